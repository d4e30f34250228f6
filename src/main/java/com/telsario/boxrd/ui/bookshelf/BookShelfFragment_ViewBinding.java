/*
 * Binds BookShelfFragment's view fields to views in the inflated layout and routes their events to
 * the fragment's handlers. The constructor looks up each required id and casts it to the field's
 * type. For the five clickable ids it installs a DebouncingOnClickListener that forwards to
 * onClick, and the select-all checkbox forwards to onCheckedChanged. The views that carry
 * listeners are kept, so unbind can detach those listeners after nulling every field. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.telsario.boxrd.ui.bookshelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class BookShelfFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private BookShelfFragment target;

  /**
   * These views are kept apart from the target's fields because unbind nulls those fields before
   * it clears the listeners.
   */
  private View ivBackView;

  private View tvRightView;

  private View ivRightView;

  private View cbAllView;

  private View tvDeleteBookView;

  private View tvShareView;

  @UiThread
  public BookShelfFragment_ViewBinding(final BookShelfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another view type;
    // the string names the field in that error.
    target.mRvBookShelf = Utils.findRequiredViewAsType(source, R.id.rvBookShelf, "field 'mRvBookShelf'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // ivBack, tvRight, ivRight, tvDeleteBook and tvShare all forward to the single onClick, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = Utils.castView(view, R.id.tvRight, "field 'mTvEdit'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = Utils.castView(view, R.id.ivRight, "field 'mIvSearch'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'mRlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cbAll, "field 'mCbAll' and method 'onCheckedChanged'");
    target.mCbAll = Utils.castView(view, R.id.cbAll, "field 'mCbAll'", CheckBox.class);
    cbAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeleteBook, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tvDeleteBook, "field 'mTvDelete'", TextView.class);
    tvDeleteBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'mTvShare' and method 'onClick'");
    target.mTvShare = Utils.castView(view, R.id.tvShare, "field 'mTvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBookShelf = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mTvEdit = null;
    target.mIvSearch = null;
    target.mRlBottom = null;
    target.mCbAll = null;
    target.mTvDelete = null;
    target.mTvShare = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which hold
    // the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ((CompoundButton) cbAllView).setOnCheckedChangeListener(null);
    cbAllView = null;
    tvDeleteBookView.setOnClickListener(null);
    tvDeleteBookView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
