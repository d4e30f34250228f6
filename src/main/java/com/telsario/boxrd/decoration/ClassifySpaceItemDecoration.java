/*
 * Spaces a two-column RecyclerView: every item gets space above, even adapter positions get a
 * right offset and odd positions a left offset, so the two halves meet to form the column gap.
 */
package com.telsario.boxrd.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能: 分类页面中热门浏览列表Recycleview的分割线
 */
public class ClassifySpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    private int oddLeftSpace = -1;
    private int evenRightSpace = -1;
    private int gridSpace=-1;

    public ClassifySpaceItemDecoration(int space, int gridSpace) {
        this.space = space;
        this.gridSpace = gridSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //距上方空间
        outRect.top = space;
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            // With gridSpace 10 each side gets (int) 5.0 = 5, a 10 px column gap; with gridSpace 0
            // or less the half comes from space, e.g. space 9 gives (int) 4.5 = 4, worked out once
            // and kept in the field.
            if (evenRightSpace < 0 && gridSpace <= 0) evenRightSpace = (int) (space / 2f);
            if(gridSpace>0) evenRightSpace=(int) (gridSpace/2f);
            outRect.right = evenRightSpace;
        }
        if (parent.getChildAdapterPosition(view) % 2 == 1) {
            if (oddLeftSpace < 0 && gridSpace <= 0) oddLeftSpace = (int) (space / 2f);
            if(gridSpace>0) oddLeftSpace=(int) (gridSpace/2f);
            outRect.left = oddLeftSpace;
        }
    }
}
