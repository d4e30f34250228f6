/*
 * A RecyclerView that can attach a custom fast-scroll thumb styled from XML attributes. The
 * three-argument constructor reads an enable flag, four thumb and track drawables and a thumb
 * height. When enabled, it passes them to initFastScroll, which checks the drawables.
 * initFastScroll then builds a CustomFastScroll using the recycler library's default thickness,
 * minimum range and margin dimensions.
 */
package com.telsario.reader.view.recycle;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.telsario.reader.R;

public class CustomScrollbarRecycleView extends RecyclerView {

    private boolean customScrollEnabled = true;

    public CustomScrollbarRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read from the theme with no default style attribute or resource, so only
        // values from the XML or the theme apply.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomScrollbarRecycleView, 0, 0);
        try {
            // The custom thumb is on by default when attributes are given. With it on, all four
            // drawables must be given, or initFastScroll makes construction fail.
            customScrollEnabled = a.getBoolean(R.styleable.CustomScrollbarRecycleView_customScrollThumbEnabled, attrs != null);
            if (customScrollEnabled) {
                // Thumbs are cast to StateListDrawable, so a thumb given as another drawable type
                // throws ClassCastException. The thumb height defaults to 25 pixels when unset.
                initFastScroll((StateListDrawable) a.getDrawable(R.styleable.CustomScrollbarRecycleView_customScrollVerticalThumbDrawable),
                        a.getDrawable(R.styleable.CustomScrollbarRecycleView_customScrollVerticalTrackDrawable),
                        (StateListDrawable) a.getDrawable(R.styleable.CustomScrollbarRecycleView_customScrollHorizontalThumbDrawable),
                        a.getDrawable(R.styleable.CustomScrollbarRecycleView_customScrollHorizontalTrackDrawable),
                        a.getDimensionPixelOffset(R.styleable.CustomScrollbarRecycleView_customScrollThumbHeight, 25));
            }
        } finally {
            // Placed in finally so the TypedArray is released even when initFastScroll throws.
            a.recycle();
        }
    }
    /**
     * Passes no attributes, so the custom thumb defaults to off here.
     */
    public CustomScrollbarRecycleView(Context context) {
        this(context, null);
    }
    public CustomScrollbarRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Package-private; throws IllegalArgumentException if any of the four drawables is null,
     * before any resource is read.
     */
    void initFastScroll(StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable,
                        StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int thumbHeight) {

        if (verticalThumbDrawable == null || verticalTrackDrawable == null
                || horizontalThumbDrawable == null || horizontalTrackDrawable == null) {
            throw new IllegalArgumentException("Trying to set fast scroller without"
                    + " both required drawables.");
        }
        Resources resources = getContext().getResources();
        CustomFastScroll fastScroll = new CustomFastScroll(this, verticalThumbDrawable, verticalTrackDrawable,
                horizontalThumbDrawable, horizontalTrackDrawable,
                resources.getDimensionPixelSize(android.support.v7.recyclerview.R.dimen.fastscroll_default_thickness),
                resources.getDimensionPixelSize(android.support.v7.recyclerview.R.dimen.fastscroll_minimum_range),
                resources.getDimensionPixelOffset(android.support.v7.recyclerview.R.dimen.fastscroll_margin), thumbHeight);

    }

}
