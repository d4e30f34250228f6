/*
 * Connects BookDetailPropDialog's view fields to the inflated layout and routes clicks on the
 * blank area, the close icon and the give button to onViewClicked. The constructor does every
 * lookup and sets up every listener at once, and unbind reverses it. The three clickable views are
 * kept in private fields so that unbind can still detach their listeners after the dialog's own
 * fields are nulled.
 */
package com.telsario.boxrd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class BookDetailPropDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private BookDetailPropDialog target;

    private View vBlankView;
    private View ivClosePropView;
    private View tvGivePropView;

    @UiThread
    public BookDetailPropDialog_ViewBinding(final BookDetailPropDialog target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an error naming the field and method if the layout lacks the id.
        // vBlank needs no cast because its field is a plain View.
        view = Utils.findRequiredView(source, R.id.vBlank, "field 'vBlank' and method 'onViewClicked'");
        target.vBlank = view;
        vBlankView = view;
        // ButterKnife's debouncing listener filters rapid repeat taps before forwarding them to
        // the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCloseProp, "field 'ivCloseProp' and method 'onViewClicked'");
        target.ivCloseProp = Utils.castView(view, R.id.ivCloseProp, "field 'ivCloseProp'", ImageView.class);
        ivClosePropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvProp = Utils.findRequiredViewAsType(source, R.id.rvProp, "field 'rvProp'", RecyclerView.class);
        target.tvPropHint = Utils.findRequiredViewAsType(source, R.id.tvPropHint, "field 'tvPropHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvGiveProp, "field 'tvGiveProp' and method 'onViewClicked'");
        target.tvGiveProp = Utils.castView(view, R.id.tvGiveProp, "field 'tvGiveProp'", TextView.class);
        tvGivePropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDetailPropDialog target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBlank = null;
        target.ivCloseProp = null;
        target.rvProp = null;
        target.tvPropHint = null;
        target.tvGiveProp = null;

        // Listeners are detached through the kept references, since the dialog's own fields were
        // just nulled.
        vBlankView.setOnClickListener(null);
        vBlankView = null;
        ivClosePropView.setOnClickListener(null);
        ivClosePropView = null;
        tvGivePropView.setOnClickListener(null);
        tvGivePropView = null;
    }
}
