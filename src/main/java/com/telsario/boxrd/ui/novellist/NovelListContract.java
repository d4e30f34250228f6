/*
 * Defines the view/presenter pair for the paged book list; the presenter loads a page and the view
 * gets either the page data or an exception.
 */
package com.telsario.boxrd.ui.novellist;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;

/**
 * NovelListContract的接口定义
 */
public interface NovelListContract {
    interface NovelListView extends BaseView {
        void showBooks(ListData<Books> data);
        void showError(Exception e);
    }

    interface NovelListPresenter extends LoadingHandler {
        /**
         * pageIndex is 1-based, as used by refresh and show.
         */
        void loadPage(int pageIndex);
    }
}
