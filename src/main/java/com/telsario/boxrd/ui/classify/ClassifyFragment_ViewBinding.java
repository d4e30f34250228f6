/*
 * Binds the fragment's title, search icon, refresh layout, list and network-error views, and sends
 * clicks on the search icon to ClassifyFragment.onClick through a debouncing listener. The search
 * view is also kept here so that unbind can remove its listener. unbind nulls each bound field and
 * throws if it is called a second time.
 */
package com.telsario.boxrd.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.reader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ClassifyFragment_ViewBinding implements Unbinder {
    private ClassifyFragment target;

    private View searchView;

    @UiThread
    public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
        this.target = target;

        View view;
        // tvTitle is looked up through the imported com.telsario.reader.R and the rest through
        // com.telsario.boxreader.R. This matches the fragment's @BindView annotations.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        // The icon is looked up and cast in two steps, because the uncast view also receives the
        // click listener.
        view = Utils.findRequiredView(source, com.telsario.boxreader.R.id.ivSearch, "field 'mIvSearch' and method 'onClick'");
        target.mIvSearch = Utils.castView(view, com.telsario.boxreader.R.id.ivSearch, "field 'mIvSearch'", ImageView.class);
        // Kept only so unbind can detach the listener later.
        searchView = view;
        // Butterknife's DebouncingOnClickListener drops clicks that come too close together before
        // they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTrlClassify = Utils.findRequiredViewAsType(source, com.telsario.boxreader.R.id.trlClassify, "field 'mTrlClassify'", TwinklingRefreshLayout.class);
        target.mRvClassify = Utils.findRequiredViewAsType(source, com.telsario.boxreader.R.id.rvClassify, "field 'mRvClassify'", RecyclerView.class);
        target.llNetError = Utils.findRequiredViewAsType(source, com.telsario.boxreader.R.id.llNetError, "field 'llNetError'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any repeated unbind throw.
        this.target = null;

        target.mTvTitle = null;
        target.mIvSearch = null;
        target.mTrlClassify = null;
        target.mRvClassify = null;
        target.llNetError = null;

        // Detaching the listener stops later clicks from calling into the unbound fragment.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
