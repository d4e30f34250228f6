/*
 * Pairs a view that displays a page of AddMoneyInfo records with a presenter that loads pages by
 * index.
 */
package com.telsario.boxrd.ui.mine.costrecord.recordrecharge;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.AddMoneyInfo;

import java.util.List;

public class RecordRechargeContract {
    interface View2 extends BaseView{
        /**
         * The view compares pageCount with pageIndex to decide whether another page can be loaded.
         */
        void showRecords(List<AddMoneyInfo> list, int pageIndex, int pageCount);
    }

    interface Presenter extends LoadingHandler{
        void loadPage(int pageIndex);
    }
}
