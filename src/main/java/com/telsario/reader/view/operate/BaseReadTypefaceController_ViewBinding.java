/*
 * Butter Knife binding for BaseReadTypefaceController. The constructor looks up the root layout
 * and four font bars by ID, stores them in the controller's fields, and routes clicks on the four
 * bars and the close text to onViewClicked. The binding keeps its own reference to every clicked
 * view, so unbind can detach the listeners and null the controller's fields; after that the
 * binding cannot be used again.
 */
package com.telsario.reader.view.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.reader.R;
import com.telsario.reader.view.FlikerProgressBar;

public class BaseReadTypefaceController_ViewBinding implements Unbinder {
    private BaseReadTypefaceController target;

    private View pbDefaultView;
    private View pbSongView;
    private View pbKaiView;
    private View pbHeiView;
    private View tvCloseView;

    /**
     * Each lookup throws with a message naming the field or method if the ID is missing from
     * source or the view has the wrong type, so the layout must contain all five views.
     */
    @UiThread
    public BaseReadTypefaceController_ViewBinding(BaseReadTypefaceController target, View source) {
        this.target = target;

        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mRlRoot'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.pbDefault, "field 'mPbDefault' and method 'onViewClicked'");
        target.mPbDefault = Utils.castView(view, R.id.pbDefault, "field 'mPbDefault'", FlikerProgressBar.class);
        pbDefaultView = view;
        // Debounced, so a rapid repeat tap is not delivered twice. All five listeners call the
        // same method, which tells them apart by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pbSong, "field 'mPbSong' and method 'onViewClicked'");
        target.mPbSong = Utils.castView(view, R.id.pbSong, "field 'mPbSong'", FlikerProgressBar.class);
        pbSongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pbKai, "field 'mPbKai' and method 'onViewClicked'");
        target.mPbKai = Utils.castView(view, R.id.pbKai, "field 'mPbKai'", FlikerProgressBar.class);
        pbKaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pbHei, "field 'mPbHei' and method 'onViewClicked'");
        target.mPbHei = Utils.castView(view, R.id.pbHei, "field 'mPbHei'", FlikerProgressBar.class);
        pbHeiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The close text has no field in the controller; only its listener is bound, and the view
        // is kept here just so the listener can be detached later.
        view = Utils.findRequiredView(source, R.id.tvClose, "method 'onViewClicked'");
        tvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must be called at most once: the target is cleared first, so a second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseReadTypefaceController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlRoot = null;
        target.mPbDefault = null;
        target.mPbSong = null;
        target.mPbKai = null;
        target.mPbHei = null;

        // Listeners are removed so the views no longer hold a reference to the controller.
        pbDefaultView.setOnClickListener(null);
        pbDefaultView = null;
        pbSongView.setOnClickListener(null);
        pbSongView = null;
        pbKaiView.setOnClickListener(null);
        pbKaiView = null;
        pbHeiView.setOnClickListener(null);
        pbHeiView = null;
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
    }
}
