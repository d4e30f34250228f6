/*
 * Settings panel for the reading screen: it shows the saved reading options from the ReadConfig
 * singleton, writes each change the user makes back into ReadConfig, and then reports the change
 * to one optional ReadSettingListener. The panel slides in and out with two bottom animations
 * started by expand and collapse. Views must be bound before initViews attaches the radio-group,
 * seek-bar and press listeners. mFontSize holds the font size while the user edits it, and
 * mSuppressCheck lets clearBackgroundChecked clear the background choice without applying a theme.
 */
package com.telsario.reader.view.operate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.reader.R;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.ui.MoreActivity;
import com.telsario.reader.view.LoTView;

import skin.support.SkinCompatManager;

/**
 * 阅读页控件
 *
 */
public class BaseReadSettingController extends BaseCommonController {
    /**
     * Root of the panel; it is the view that expand and collapse animate, and
     * setVisibilityAfterAnimation hides or shows it together with the controller.
     */
    @BindView(R.id.rlRoot)
    LinearLayout mRlRoot;
    @BindView(R.id.sbLight)
    SeekBar mSbLight;
    @BindView(R.id.tvLight)
    TextView mTvLight;
    @BindView(R.id.tvSize)
    TextView mTvSize;
    @BindView(R.id.tvFontDecrease)
    LoTView mTvFontDecrease;
    @BindView(R.id.tvFontIncrease)
    LoTView mTvFontIncrease;
    @BindView(R.id.tvFontDefault)
    TextView mTvFontDefault;
    @BindView(R.id.tvI18N)
    TextView mTvI18N;
    @BindView(R.id.rgChangBg)
    RadioGroup mRgChangBg;
    @BindView(R.id.rgSpacing)
    RadioGroup mRgSpacing;
    @BindView(R.id.rgAnimation)
    RadioGroup mRgAnimation;
    @BindView(R.id.tvEye)
    TextView mTvEye;
    @BindView(R.id.rlEye)
    RelativeLayout mRlEye;
    @BindView(R.id.tvScreenChange)
    TextView mTvScreenChange;
    private Animation mInAnimation;
    private Animation mOutAnimation;
    private ReadSettingListener mListener;
    private boolean mSuppressCheck = false; // 程序清除选中标记时抑制 onCheckedChanged
    /**
     * Working font size. The +/- buttons keep it within 13..48 and only update the label while
     * pressed; applyFontSize saves it, and 18 counts as the default size.
     */
    private int mFontSize = 0;

    @Override
    public int getLayoutViewId() {
        return R.layout.layout_read_setting;
    }

    @Override
    public int getLayoutViewIdH() {
        return R.layout.layout_read_setting_h;
    }

    /**
     * Reloads the saved size and writes it back through applyFontSize, so the size label and the
     * default marker match ReadConfig again.
     */
    @Override
    public void refreshLayout() {
        mFontSize = ReadConfig.getInstance().getFontSize();
        applyFontSize();
    }

    public BaseReadSettingController(Context context) {
        this(context, null, 0);
    }

    public BaseReadSettingController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * applyFontSize touches mTvSize and mTvFontDefault, so those views must already be bound when
     * this constructor reaches it.
     */
    public BaseReadSettingController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mFontSize = ReadConfig.getInstance().getFontSize();
        applyFontSize();
    }

    public interface ReadSettingListener {
        void onBrightnessChanged();

        void onAnimationChanged(String anim);
        void onEyeChanged(boolean isEyeProtected);
        void onBackgroundChanged();
        void onDismissed();
        void onFontSizeChanged();
        void onTypefaceClicked();
        void onSpacingChanged();
        void onI18nChanged();

        void onScreenChanged();
    }

    /**
     * The dismissal is reported as soon as the out animation starts, not when it ends.
     */
    @Override
    public void collapse() {
        mRlRoot.startAnimation(mOutAnimation);
        if (mListener != null) {
            mListener.onDismissed();
        }
    }

    @Override
    public void expand() {
        mRlRoot.startAnimation(mInAnimation);
    }

    @Override
    public void setVisibilityAfterAnimation(int visibility) {
        setVisibility(visibility);
        mRlRoot.setVisibility(visibility);
    }

    /**
     * setFillAfter keeps the last frame after each animation ends; this controller is the listener
     * for both animations.
     */
    @Override
    public void initAnimators() {
        mInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        mOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);
        mInAnimation.setFillAfter(true);
        mOutAnimation.setFillAfter(true);
        mInAnimation.setAnimationListener(this);
        mOutAnimation.setAnimationListener(this);
    }

    @Override
    public void initViews() {
        // On a first run the group listeners below are not attached yet, so these checks only
        // restore the selection and do not write ReadConfig or notify.
        updateAnimationChecked();
        updateSpacingChecked();
        if (!ReadConfig.getInstance().isNightMode()) { // 夜间模式下不显示选中状态
            updateBackgroundChecked();
        }
        mTvI18N.setSelected(ReadConfig.getInstance().isFontStyle());
        mSbLight.setOnSeekBarChangeListener(new BrightnessSeekListener());
        // Maps each background button to a colour name; rbBgNormal maps to "", which setDayMode
        // treats as the default theme.
        mRgChangBg.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (!mSuppressCheck) {
                if (checkedId == R.id.rbBgWhite) {
                    setDayMode("white");
                } else if (checkedId == R.id.rbBgYellow) {
                    setDayMode("yellow");
                } else if (checkedId == R.id.rbBgGreen) {
                    setDayMode("green");
                } else if (checkedId == R.id.rbBgPink) {
                    setDayMode("pink");
                } else if (checkedId == R.id.rbBgNormal) {
                    setDayMode("");
                } else if (checkedId == R.id.rbBgBrown) {
                    setDayMode("brown");
                } else if (checkedId == R.id.rbBgBlue) {
                    setDayMode("blue");
                }
            }else {
                // While suppressed, a change is ignored; the flag is reset only when the group
                // reports -1, meaning no button is checked, as clearCheck causes.
                if(checkedId == -1){
                    mSuppressCheck = false;
                }
            }
        });
        // Large, medium and small map to 85, 60 and 35, the same values updateSpacingChecked maps
        // back. Any other id, including -1 after a clear, writes nothing but still notifies.
        mRgSpacing.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (checkedId == R.id.rbLarge) {
                ReadConfig.getInstance().setSpace(85);
            } else if (checkedId == R.id.rbMedium) {
                ReadConfig.getInstance().setSpace(60);
            } else if (checkedId == R.id.rbSmall) {
                ReadConfig.getInstance().setSpace(35);
            } 
            notifySpacingChanged();
        });
        // rbSlide is saved as "curr", so updateAnimationChecked must map "curr" back to rbSlide.
        mRgAnimation.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (checkedId == R.id.rbSim) {
                ReadConfig.getInstance().setAnim("sim");
                notifyAnimationChanged("sim");
            } else if (checkedId == R.id.rbCover) {
                ReadConfig.getInstance().setAnim("cover");
                notifyAnimationChanged("cover");
            } else if (checkedId == R.id.rbSlide) {
                ReadConfig.getInstance().setAnim("curr");
                notifyAnimationChanged("curr");
            } else if (checkedId == R.id.rbNone) {
                ReadConfig.getInstance().setAnim("none");
                notifyAnimationChanged("none");
            }
        });
        // While held, the size only rises to at most 48 and the label is updated. Saving and
        // notifying happen once, on release.
        mTvFontIncrease.setListener(new LoTView.PressListener() {
            @Override
            public void onPress(LoTView v) {
                if (mFontSize < 48) {
                    mFontSize++;
                    mTvSize.setText(mFontSize + "");
                }
            }

            // Runs even when the press changed nothing, for example at 48, so the same size is
            // saved again and listeners are still notified.
            @Override
            public void onRelease(LoTView v) {
                applyFontSize();
                notifyFontSizeChanged();
            }
        });
        mTvFontDecrease.setListener(new LoTView.PressListener() {
            @Override
            public void onPress(LoTView v) {
                // The floor is 13; at 13 a press leaves mFontSize unchanged.
                if (mFontSize > 13) {
                    mFontSize--;
                    mTvSize.setText(mFontSize + "");
                }
            }

            @Override
            public void onRelease(LoTView v) {
                applyFontSize();
                notifyFontSizeChanged();
            }
        });

        mTvEye.setSelected(ReadConfig.getInstance().isProtectEye());
        mRlEye.setSelected(ReadConfig.getInstance().isProtectEye());
        // Sets the seek bar and the auto-brightness marker from saved values; the seek listener
        // ignores this programmatic setProgress.
        getHandBright();
    }

    @Override
    @OnClick({R.id.tvLight, R.id.tvFontDefault, R.id.tvI18N, R.id.tvTypeface, R.id.rlEye,R.id.rlMore,R.id.rlScreenChange})
    public void onClick(View view) {
        int id = view.getId();
        // Flips the auto-brightness flag and then refreshes the seek bar and marker from
        // ReadConfig before telling the listener.
        if (id == R.id.tvLight) {
            boolean isAuto = ReadConfig.getInstance().isAutoScreenBrightness();
            ReadConfig.getInstance().setAutoScreenBrightness(!isAuto);
            getHandBright();
            if (mListener != null) {
                mListener.onBrightnessChanged();
            }
        } else if (id == R.id.tvFontDefault) {
            // If the size is not marked as default, it is reset to 18. If it is already marked
            // (size 18), the saved size is reloaded instead.
            if (mTvFontDefault.isSelected()) {
                mFontSize = ReadConfig.getInstance().getFontSize();
            } else {
                mFontSize = 18;
            }
            applyFontSize();
            notifyFontSizeChanged();

        } else if (id == R.id.tvI18N) {
            // Flips the saved font-style flag and mirrors it onto the button's selected state.
            boolean b = !ReadConfig.getInstance().isFontStyle();
            ReadConfig.getInstance().setFontStyle(b);
            mTvI18N.setSelected(b);
            if (mListener != null) {
                mListener.onI18nChanged();
            }
        } else if (id == R.id.tvTypeface) {
            mListener.onTypefaceClicked();
        } else if(id == R.id.rlEye){
            // Each of these three lines reads mRlEye's old selection, so all three use the new
            // value; mRlEye is flipped last. For example, if it was not selected, true is saved,
            // reported and shown.
            ReadConfig.getInstance().setProtectEye(!mRlEye.isSelected());
            mListener.onEyeChanged(!mRlEye.isSelected());
            mTvEye.setSelected(!mRlEye.isSelected());
            mRlEye.setSelected(!mRlEye.isSelected());
        }  else if (id == R.id.rlMore) {
            toggle();
            MoreActivity.launch();
        } else if(id == R.id.rlScreenChange){
            // Saves 1 when DisplayUtils reports a reversed direction and 0 otherwise, shows that
            // state on the label, notifies, then toggles the panel.
            int screenDirection = DisplayUtils.isReverseDirection() ? 1 : 0;
            ReadConfig.getInstance().setScreenDirection(screenDirection);
            mTvScreenChange.setSelected(DisplayUtils.isReverseDirection());
            if (mListener != null) {
                mListener.onScreenChanged();
            }
            toggle();
        }
    }

    /**
     * Unknown animation names match no case and leave the group's checked button unchanged.
     */
    private void updateAnimationChecked() {
        String anim = ReadConfig.getInstance().getAnim();
        switch (anim) {
            case "sim":
                mRgAnimation.check(R.id.rbSim);
                break;

            case "cover":
                mRgAnimation.check(R.id.rbCover);
                break;

            case "curr":
                mRgAnimation.check(R.id.rbSlide);
                break;

            case "none":
                mRgAnimation.check(R.id.rbNone);
                break;
        }
    }

    /**
     * Only 85, 60 and 35 select a button; any other saved spacing leaves the group as it is.
     */
    private void updateSpacingChecked() {
        int space = ReadConfig.getInstance().getSpace();
        switch (space) {
            case 85: {
                mRgSpacing.check(R.id.rbLarge);
                break;
            }
            case 60: {
                mRgSpacing.check(R.id.rbMedium);
                break;
            }

            case 35: {
                mRgSpacing.check(R.id.rbSmall);
                break;
            }

        }


    }

    /**
     * Reverse of the background listener's mapping, with "" selecting rbBgNormal. Checking a
     * button fires that listener if it is attached and not suppressed, which reapplies the colour.
     */
    public void updateBackgroundChecked() {
        String backColor = ReadConfig.getInstance().getContentColor();
        switch (backColor) {
            case "blue": {
                mRgChangBg.check(R.id.rbBgBlue);
                break;
            }
            case "brown": {
                mRgChangBg.check(R.id.rbBgBrown);
                break;
            }
            case "": {
                mRgChangBg.check(R.id.rbBgNormal);
                break;
            }
            case "green": {
                mRgChangBg.check(R.id.rbBgGreen);
                break;
            }
            case "pink": {
                mRgChangBg.check(R.id.rbBgPink);
                break;
            }
            case "white": {
                mRgChangBg.check(R.id.rbBgWhite);
                break;
            }
            case "yellow": {
                mRgChangBg.check(R.id.rbBgYellow);
                break;
            }
        }
    }

    /**
     * Choosing any background turns night mode off first. An empty name restores the default skin;
     * any other name is loaded as a skin under that name.
     */
    private void setDayMode(String contentColor) {
        ReadConfig.getInstance().setNightMode(false);
        ReadConfig.getInstance().setContentColor(contentColor);
        if(TextUtils.isEmpty(contentColor)){
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else {
            SkinCompatManager.getInstance().loadSkin(contentColor, 1);
        }
        notifyBackgroundChanged();
    }

    private void notifyAnimationChanged(String anim) {
        if (mListener != null) {
            mListener.onAnimationChanged(anim);
        }
    }

    /**
     * Single place that saves mFontSize, updates the label and marks the default-size button when
     * the size equals 18.
     */
    private void applyFontSize() {
        ReadConfig.getInstance().setFontSize(mFontSize);
        mTvSize.setText(mFontSize + "");
        mTvFontDefault.setSelected(mFontSize == 18);
    }

    private void notifyFontSizeChanged() {
        if (mListener != null) {
            mListener.onFontSizeChanged();
        }
    }

    private void notifyBackgroundChanged() {
        if (mListener != null) {
            mListener.onBackgroundChanged();
        }
    }

    private void notifySpacingChanged() {
        if (mListener != null) {
            mListener.onSpacingChanged();
        }
    }

    /**
     * Saves brightness live while the user drags, and again with the final value when the drag
     * ends.
     */
    private class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ReadConfig.getInstance().setScreenBrightness(seekBar.getProgress());
            getHandBright();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touching the bar switches auto brightness off, so the manual value takes effect.
            ReadConfig.getInstance().setAutoScreenBrightness(false);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic progress changes, such as the one from getHandBright, are ignored, so
            // refreshing the bar neither saves nor notifies.
            if (!fromUser) {
                return;
            }

            ReadConfig.getInstance().setScreenBrightness(progress);
            if (mListener != null) {
                mListener.onBrightnessChanged();
            }
        }
    }

    /**
     * The light button's selected state shows whether auto brightness is on.
     */
    private void getHandBright() {
        mSbLight.setProgress(ReadConfig.getInstance().getScreenBrightness());
        if (ReadConfig.getInstance().isAutoScreenBrightness()) {
            mTvLight.setSelected(true);
        } else {
            mTvLight.setSelected(false);
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setReadSettingControllerInterface(ReadSettingListener readSettingListener) {
        mListener = readSettingListener;
    }

    /**
     * Does nothing when the group is not bound. The flag is set before clearing so the listener
     * skips setDayMode and only resets the flag on the resulting -1.
     */
    public void clearBackgroundChecked() {
        if(mRgChangBg ==  null)
            return;
        mSuppressCheck = true;
        mRgChangBg.clearCheck();
    }
}
