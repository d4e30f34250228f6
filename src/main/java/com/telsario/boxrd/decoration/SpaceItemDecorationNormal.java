/*
 * Spaces a two-column list: every item gets space above as the row gap, and even and odd adapter
 * positions get right and left offsets that together make the column gap.
 */
package com.telsario.boxrd.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能: 等间距Recycleview item分割线
 */
public class SpaceItemDecorationNormal extends RecyclerView.ItemDecoration {
    private int space;

    private int oddLeftSpace = -1;
    private int evenRightSpace = -1;
    private int gridSpace=-1;

    /**
     *
     * @param space 行间距
     * @param gridSpace 列间距
     */
    public SpaceItemDecorationNormal(int space, int gridSpace) {
        this.space = space;
        this.gridSpace = gridSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //距上方空间
        outRect.top = space;
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            // A negative gridSpace makes the half come from space once and stay cached, e.g. space
            // 12 gives 6 per side; a positive gridSpace is halved on every call, e.g. 15 gives
            // (int) 7.5 = 7.
            if (evenRightSpace < 0 && gridSpace < 0) evenRightSpace = (int) (space / 2f);
            if(gridSpace>0) evenRightSpace=(int) (gridSpace/2f);
            outRect.right = evenRightSpace;
        }
        if (parent.getChildAdapterPosition(view) % 2 == 1) {
            if (oddLeftSpace < 0 && gridSpace < 0) oddLeftSpace = (int) (space / 2f);
            if(gridSpace>0) oddLeftSpace=(int) (gridSpace/2f);
            outRect.left = oddLeftSpace;
        }
    }
}
