/*
 * Connects the layout's views to BaseReadSettingController: it looks up each view by id, stores it
 * in the matching field, and sends clicks on seven views to the controller's onClick. unbind
 * reverses this by clearing the controller's fields, detaching the click listeners and dropping
 * its own references. Calling unbind a second time throws.
 */
package com.telsario.reader.view.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.reader.R;
import com.telsario.reader.view.LoTView;

public class BaseReadSettingController_ViewBinding implements Unbinder {
  private BaseReadSettingController target;

  /**
   * Clickable views kept here only so that unbind can remove their click listeners.
   */
  private View lightView;
  private View fontDefaultView;
  private View i18nView;
  private View eyeView;
  private View secondView;
  private View thirdView;
  private View screenChangeView;

  /**
   * Every lookup is required: a missing id, or a view of the wrong type, fails here with an error
   * that names the field or method. Lookups and listener wiring follow one another, so the
   * controller's fields are set before any click can reach onClick.
   */
  @UiThread
  public BaseReadSettingController_ViewBinding(BaseReadSettingController target, View source) {
    this.target = target;

    View view;
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", LinearLayout.class);
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sbLight, "field 'mSbLight'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tvLight, "field 'mTvLight' and method 'onClick'");
    target.mTvLight = Utils.castView(view, R.id.tvLight, "field 'mTvLight'", TextView.class);
    lightView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'mTvSize'", TextView.class);
    target.mTvFontDecrease = Utils.findRequiredViewAsType(source, R.id.tvFontDecrease, "field 'mTvFontDecrease'", LoTView.class);
    target.mTvFontIncrease = Utils.findRequiredViewAsType(source, R.id.tvFontIncrease, "field 'mTvFontIncrease'", LoTView.class);
    view = Utils.findRequiredView(source, R.id.tvFontDefault, "field 'mTvFontDefault' and method 'onClick'");
    target.mTvFontDefault = Utils.castView(view, R.id.tvFontDefault, "field 'mTvFontDefault'", TextView.class);
    fontDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvI18N, "field 'mTvI18N' and method 'onClick'");
    target.mTvI18N = Utils.castView(view, R.id.tvI18N, "field 'mTvI18N'", TextView.class);
    i18nView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRgChangBg = Utils.findRequiredViewAsType(source, R.id.rgChangBg, "field 'mRgChangBg'", RadioGroup.class);
    target.mRgSpacing = Utils.findRequiredViewAsType(source, R.id.rgSpacing, "field 'mRgSpacing'", RadioGroup.class);
    target.mRgAnimation = Utils.findRequiredViewAsType(source, R.id.rgAnimation, "field 'mRgAnimation'", RadioGroup.class);
    target.mTvEye = Utils.findRequiredViewAsType(source, R.id.tvEye, "field 'mTvEye'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlEye, "field 'mRlEye' and method 'onClick'");
    target.mRlEye = Utils.castView(view, R.id.rlEye, "field 'mRlEye'", RelativeLayout.class);
    eyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvScreenChange = Utils.findRequiredViewAsType(source, R.id.tvScreenChange, "field 'mTvScreenChange'", TextView.class);

    // tvTypeface, rlMore and rlScreenChange have only a click binding, with no controller field;
    // rlScreenChange is separate from the mTvScreenChange field.
    view = Utils.findRequiredView(source, R.id.tvTypeface, "method 'onClick'");
    secondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rlMore, "method 'onClick'");
    thirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rlScreenChange, "method 'onClick'");
    screenChangeView = view;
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
    // The target is cleared first, so a second unbind finds null and throws instead of touching
    // the released views.
    BaseReadSettingController target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRlRoot = null;
    target.mSbLight = null;
    target.mTvLight = null;
    target.mTvSize = null;
    target.mTvFontDecrease = null;
    target.mTvFontIncrease = null;
    target.mTvFontDefault = null;
    target.mTvI18N = null;
    target.mRgChangBg = null;
    target.mRgSpacing = null;
    target.mRgAnimation = null;
    target.mTvEye = null;
    target.mRlEye = null;
    target.mTvScreenChange = null;

    // Listeners are removed from the stored views so they no longer call into the detached
    // controller after unbind.
    lightView.setOnClickListener(null);
    lightView = null;
    fontDefaultView.setOnClickListener(null);
    fontDefaultView = null;
    i18nView.setOnClickListener(null);
    i18nView = null;
    eyeView.setOnClickListener(null);
    eyeView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
    screenChangeView.setOnClickListener(null);
    screenChangeView = null;
  }
}
