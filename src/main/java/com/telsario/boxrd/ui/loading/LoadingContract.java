/*
 * Pairs the loading presenter, which requests version data, with the view that receives that data
 * through onVersionLoaded.
 */
package com.telsario.boxrd.ui.loading;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.gsonData.VersonData;

public class LoadingContract {
    interface Presenter extends LoadingHandler {
        void requestVersion();
    }

    interface View2 extends BaseView {
        void onVersionLoaded(VersonData data);
    }

}
