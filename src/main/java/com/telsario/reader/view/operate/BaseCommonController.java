/*
 * Panels subclass this by supplying layouts, content and animations; the constructor inflates and
 * binds the layout, then calls initViews and initAnimators, so a subclass's field initializers run
 * only after those hooks return. toggle flips the expand state first and then starts the matching
 * animation, and when that animation ends the visibility is set from the new state.
 */
package com.telsario.reader.view.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.telsario.reader.util.DisplayUtils;

/**
 * Base of the reading screen's panels: inflates the panel's layout (the landscape one when the
 * screen is turned), binds it, and shows or hides it with its animations. A panel starts hidden.
 */
public abstract class BaseCommonController extends FrameLayout implements View.OnClickListener, Animation.AnimationListener {
    protected Context context;
    protected View contentView;
    /**
     * 1 while the panel is expanded, 0 while it is collapsed.
     */
    protected int expandState = 0;
    private ControllerStatusListener statusListener;

    public BaseCommonController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is picked once, at construction, from DisplayUtils.isReverseDirection().
        contentView = LayoutInflater.from(context).inflate(DisplayUtils.isReverseDirection() ? getLayoutViewIdH() : getLayoutViewId(), this, false);
        addView(contentView);
        ButterKnife.bind(this, contentView);
        initViews();
        initAnimators();
        setVisibility(GONE);
    }

    public abstract int getLayoutViewId();

    public abstract int getLayoutViewIdH();

    public abstract void refreshLayout();

    public void initViews() {
    }

    public abstract void initAnimators();

    public abstract void collapse();

    public abstract void expand();

    public abstract void setVisibilityAfterAnimation(int visibility);

    /**
     * The state changes before collapse or expand runs, so onAnimationEnd sees the new state;
     * refreshLayout runs before expand so the content is current when the panel appears.
     */
    public void toggle() {
        if (isExpanded()) {
            expandState = 0;
            collapse();
        } else {
            expandState = 1;
            refreshLayout();
            expand();
        }
        if (statusListener != null) {
            statusListener.onExpandChanged(isExpanded());
        }
    }

    public boolean isExpanded() {
        return expandState == 1;
    }

    public void setOnControllerStatusChangeListener(ControllerStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility follows the state at the end of the animation, so a collapsing panel stays
        // visible until its out animation finishes.
        setVisibilityAfterAnimation(isExpanded() ? VISIBLE : GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public interface ControllerStatusListener {
        void onExpandChanged(boolean expanded);
    }
}
