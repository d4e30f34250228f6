/*
 * Pairs the home screen's view, which receives version-check results, with the presenter that
 * starts the check.
 */
package com.telsario.boxrd.ui.home;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.gsonData.VersonData;

public class HomeContract {
    interface View2 extends BaseView {

        void showVersion(VersonData data);
    }

    interface Presenter extends LoadingHandler {

        void checkVersion();

    }
}
