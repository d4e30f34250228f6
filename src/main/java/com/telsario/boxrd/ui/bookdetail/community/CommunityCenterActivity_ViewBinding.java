/*
 * Connects CommunityCenterActivity to its layout. The constructor finds each view id in source,
 * casts it to the field's type and stores it in the activity's field. btnSee, btnCancel and tvSend
 * each get a debouncing listener that forwards the click to the activity's onClick. Those three
 * views are also kept here so that unbind can remove their listeners. unbind clears every field
 * and may run only once.
 */
package com.telsario.boxrd.ui.bookdetail.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.telsario.boxreader.R;

public class CommunityCenterActivity_ViewBinding implements Unbinder {
  private CommunityCenterActivity target;

  /**
   * Kept only so that unbind can take this view's listener off again.
   */
  private View viewBtnSee;

  private View viewBtnCancel;

  private View viewTvSend;

  @UiThread
  public CommunityCenterActivity_ViewBinding(final CommunityCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'mTvFans'", TextView.class);
    // findRequiredView fails with the quoted description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnSee, "field 'mBtnSee' and method 'onClick'");
    target.mBtnSee = Utils.castView(view, R.id.btnSee, "field 'mBtnSee'", Button.class);
    viewBtnSee = view;
    // DebouncingOnClickListener lets a rapid repeat click through only after the pending one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBooks = Utils.findRequiredViewAsType(source, R.id.llBooks, "field 'mLlBooks'", LinearLayout.class);
    target.mTrlComment = Utils.findRequiredViewAsType(source, R.id.trlComment, "field 'mTrlComment'", TwinklingRefreshLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'mRvComment'", RecyclerView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'mEtComment'", EditText.class);
    // tvSend fills no field in the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tvSend, "method 'onClick'");
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCenterActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvFans = null;
    target.mBtnSee = null;
    target.mBtnCancel = null;
    target.mLlBooks = null;
    target.mTrlComment = null;
    target.mRvComment = null;
    target.mEtComment = null;

    // The listeners are removed so the views no longer call into the activity after unbind.
    viewBtnSee.setOnClickListener(null);
    viewBtnSee = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
