/*
 * Pairs a view that shows a page of CostInfo records with a presenter that loads a page by index
 * and handles LoadingHandler calls.
 */
package com.telsario.boxrd.ui.mine.costrecord.recordreward;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.CostInfo;

import java.util.List;

public class RecordRewardContract {
    interface View2 extends BaseView{
        void showRecords(List<CostInfo> list, int pageIndex, int pageCount);
    }

    interface Presenter extends LoadingHandler{
        void loadPage(int pageIndex);
    }
}
