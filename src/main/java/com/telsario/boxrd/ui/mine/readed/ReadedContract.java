/*
 * Pairs the reading-record screen with its presenter: the presenter loads pages and clears
 * records, and the view shows a page, the empty state or a load failure.
 */
package com.telsario.boxrd.ui.mine.readed;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.BookReadRecord;

import java.util.List;

public class ReadedContract {

    interface View2 extends BaseView {
        void showRecords(List<BookReadRecord> records, int pageIndex, int pageCount);

        void showEmpty();

        void showLoadFailed();
    }

    interface Presenter extends LoadingHandler {
        void loadPage(int pageIndex);

        void clearRecords();
    }
}
