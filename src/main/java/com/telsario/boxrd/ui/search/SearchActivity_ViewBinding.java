package com.telsario.boxrd.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
        target.mGlHotWords = Utils.findRequiredViewAsType(source, R.id.glHotWords, "field 'mGlHotWords'", GridLayout.class);
        target.mGlHistory = Utils.findRequiredViewAsType(source, R.id.glHistory, "field 'mGlHistory'", GridLayout.class);
        target.mTvChange = Utils.findRequiredViewAsType(source, R.id.tvChange, "field 'mTvChange'", TextView.class);
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        Utils.findRequiredView(source, R.id.ivSearchBack, "method 'onClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.tvSearch, "method 'onClick'").setOnClickListener(click);
        target.mTvChange.setOnClickListener(click);
        Utils.findRequiredView(source, R.id.tvClear, "method 'onClick'").setOnClickListener(click);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEtSearch = null;
        target.mGlHotWords = null;
        target.mGlHistory = null;
        target.mTvChange = null;
    }
}
