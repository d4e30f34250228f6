/*
 * Pairs the list screen with its presenter: the view asks for a page by index, and the presenter
 * answers with the rows plus the server's pageIndex and pageCount through one of the two show
 * methods.
 */
package com.telsario.boxrd.ui.mine.fans;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxrd.model.bean.RemindInfo;

import java.util.List;

public class FansContract {

    interface FansPresenter extends LoadingHandler {
        void loadPage(int pageIndex);
    }

    interface FansView extends BaseView {
        void showFans(List<Fans> fans, int pageIndex, int pageCount);

        void showRemind(List<RemindInfo> reminds, int pageIndex, int pageCount);
    }
}
