/*
 * Pairs the collected-books screen with its presenter. The view decides which page index to ask
 * for, and the presenter replies with either a page of books or an error signal.
 */
package com.telsario.boxrd.ui.userdetail.collected;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;

public interface CollectedContract {

    interface Presenter extends LoadingHandler {
        void loadPage(int pageIndex);
    }

    interface View extends BaseView {

        void showError();
        void showBooks(ListData<Books> data);
    }

}
