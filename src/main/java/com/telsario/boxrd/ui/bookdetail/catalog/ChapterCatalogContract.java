/*
 * Pairs a chapter-catalog presenter, which takes a sort order and loads numbered pages, with a
 * view that receives each page or an error signal.
 */
package com.telsario.boxrd.ui.bookdetail.catalog;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.ListData;

public interface ChapterCatalogContract {
    interface Presenter extends LoadingHandler {
        void setSortOrder(String sortOrder);
        void loadChapters(int pageIndex);
    }
    
    interface View2 extends BaseView {
        void showChapters(ListData<Chapter> chapters);

        void showError();
    }
}
