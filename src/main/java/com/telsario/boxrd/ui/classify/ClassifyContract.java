/*
 * Pairs the classify screen's view, which receives the complete list of rows at once, with a
 * presenter that can show cached rows before fetching fresh ones.
 */
package com.telsario.boxrd.ui.classify;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.RecommendBooks;

import java.util.List;

public interface ClassifyContract {

    interface ClassifyView extends BaseView {
        void showBooks(List<RecommendBooks> books);
    }

    interface ClassifyPresenter extends LoadingHandler {
        void loadCache();
    }
}
