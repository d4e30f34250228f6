/*
 * Pull-to-refresh that shifts the one list child by half the drag; release past 60 dp calls the
 * listener until finishRefreshing or finishLoadmore. Unlike the library, the edge views keep a
 * fixed size instead of growing with the pull.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * Stand-in for the unserved TwinklingRefreshLayout library: only the members this app calls.
 * Holds one list child; pulling it down at its top calls onRefresh, pulling it up at its end
 * calls onLoadMore (each when enabled) until finishRefreshing / finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private View child;
    private SinaRefreshView header;
    private LoadingView bottom;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true, enableLoadmore = true, busy;
    private final int touchSlop, trigger;
    private float downY, offset;
    private int mode; // 1 pulling down, -1 pulling up

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        child = getChildAt(0);
    }

    /**
     * Takes only a SinaRefreshView, where the library accepts any IHeaderView; setBottomView
     * likewise takes only a LoadingView, not any IBottomView.
     */
    public void setHeaderView(SinaRefreshView view) {
        removeView(header);
        header = view;
        addEdge(view, Gravity.TOP);
    }

    public void setBottomView(LoadingView view) {
        removeView(bottom);
        bottom = view;
        addEdge(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void addEdge(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(gravity == Gravity.TOP ? LayoutParams.MATCH_PARENT : trigger, trigger, gravity));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void finishRefreshing() {
        if (mode == 1) reset();
    }

    public void finishLoadmore() {
        if (mode == -1) reset();
    }

    /**
     * The list jumps back at once, unlike the library, which animates it back.
     */
    private void reset() {
        busy = false;
        mode = 0;
        offset = 0;
        if (child != null) child.setTranslationY(0);
        if (header != null) {
            header.reset();
            header.setVisibility(GONE);
        }
        if (bottom != null) bottom.setVisibility(GONE);
    }

    /** Starts a pull when the list is at the matching edge and the move passes the touch slop. */
    private boolean startPull(float dy) {
        if (busy || child == null) return false;
        if (dy > touchSlop && enableRefresh && !child.canScrollVertically(-1)) mode = 1;
        else if (dy < -touchSlop && enableLoadmore && !child.canScrollVertically(1)) mode = -1;
        else return false;
        View edge = mode == 1 ? header : bottom;
        if (edge != null) edge.setVisibility(VISIBLE);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 0 && !startPull(dy)) return true;
                if (busy) return true;
                offset = mode == 1 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2;
                child.setTranslationY(offset);
                if (header != null && mode == 1) header.onPulling(offset >= trigger);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == 0 || busy) return true;
                if (Math.abs(offset) < trigger || listener == null) {
                    reset();
                    return true;
                }
                busy = true;
                child.setTranslationY(mode * trigger);
                if (mode == 1) {
                    if (header != null) header.startAnim();
                    listener.onRefresh(this);
                } else {
                    listener.onLoadMore(this);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
