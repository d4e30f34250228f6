/*
 * Binds a PersonalSettingActivity to its layout. The constructor fills the avatar, nickname, sex
 * and introduction fields and sets debounced listeners on the four row views that forward taps to
 * the activity's onClick, which switches on the row id. unbind clears the fields and detaches the
 * listeners, and it can run only once per construction.
 */
package com.telsario.boxrd.ui.mine.personalsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  /**
   * The four rows are kept only so unbind can remove their listeners; the activity does not hold
   * them.
   */
  private View headView;
  private View nickNameView;
  private View sexView;
  private View introduceView;

  @UiThread
  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted member if the id is missing or
    // the view has another type, so all eight ids must be in the layout.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlHead, "method 'onClick'");
    headView = view;
    // The listener captures the final target parameter, so it keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNickName, "method 'onClick'");
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSex, "method 'onClick'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlIntroduce, "method 'onClick'");
    introduceView = view;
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
    PersonalSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.ivHead = null;
    target.tvNickName = null;
    target.tvSex = null;
    target.tvIntroduce = null;
    headView.setOnClickListener(null);
    headView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
  }
}
