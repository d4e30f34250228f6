/*
 * Adds spacing around RecyclerView items. Every item gets space above it. When edges are included,
 * items also get right spacing, and in three-column grids the last row gets bottom spacing. The
 * span count is read from the GridLayoutManager on each offset pass.
 */
package com.telsario.reader.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Recyclerview item 间隔
 *
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean includeEdge = true;
    private int spanCount;
    private int bottomSpace = -1;
    /**
     * Right offset override; while it stays -1, the right offset falls back to space.
     */
    private int rightSpace = -1;

    public SpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = space;
        // Without edges only the top offset is set; right and bottom stay as the superclass left
        // them.
        if (!includeEdge) return;

        if (rightSpace > -1) {
            outRect.right = rightSpace;
        } else {
            outRect.right = space;
        }

        int childCount = state.getItemCount();
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Example: 10 items in 3 columns gives 10 % 3 = 1, so only position 9 gets bottom space.
        // With 9 items the remainder is 0, which counts as a full row of 3, so positions 6 to 8
        // get it.
        if (spanCount == 3) {
            // 最后一行的条目数
            int lastLineItemCount = childCount % spanCount;
            if (lastLineItemCount == 0) {
                lastLineItemCount = spanCount;
            }
            if (parent.getChildAdapterPosition(view) >= childCount - lastLineItemCount) {
                outRect.bottom = space;
            } else {
                outRect.bottom = 0;
            }
        }


    }

}
