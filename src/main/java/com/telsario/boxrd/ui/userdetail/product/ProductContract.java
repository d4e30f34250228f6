/*
 * Pairs the author-works screen with a presenter that owns the page cursor. The view asks it to
 * refresh or load more and reads the current page through getPageIndex. It gets back either books
 * or an empty signal.
 */
package com.telsario.boxrd.ui.userdetail.product;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;

public class ProductContract  {
    interface Presenter extends LoadingHandler {
        void refresh();

        void loadMore();

        int getPageIndex();
    }

    interface View extends BaseView {
        void showEmpty();

        void showBooks(ListData<Books> books);
    }
}
