/*
 * Pairs the paged recommendation list's view and presenter: the presenter loads numbered pages,
 * and the view receives either a page or an error and supplies the class id for each request.
 */
package com.telsario.boxrd.ui.choiceness.recommendlist;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.RecommendBooks;

public interface ChoicenessListContract {

    interface ChoicenessListView extends BaseView {
        void showBooks(ListData<RecommendBooks> listData);
        void showError(Exception e);
        String getClassId();
    }

    interface ChoicenessListPresenter extends LoadingHandler {
        void loadNextPage(int pageIndex);
        void loadPage(int pageIndex);
    }
}
