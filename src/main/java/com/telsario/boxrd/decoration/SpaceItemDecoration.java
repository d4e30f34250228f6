/*
 * Spaces a grid list that may begin with header items: positions below headerCount get no offsets,
 * the rest get space above and a right offset, and with a span count of 3 the items of the last
 * row also get space below. The setters change fields that are read again on each layout pass.
 */
package com.telsario.boxrd.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能:推荐页面中书籍Recyclerview的分割线
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;
    /**
     * -1 means unset, so the right offset falls back to space; any value of 0 or more replaces it.
     */
    private int rightSpace = -1;
    private int extraSpace = -1;
    private int headerCount;

    private boolean enabled=true;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    public void setRightSpace(int rightSpace) {
        this.rightSpace = rightSpace;
    }

    /**
     * The first headerCount items get no offsets.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) < headerCount) {
            return;
        }
        //距上方空间
        outRect.top = space;

        if(!enabled){
            return;
        }

        //距右方空间
        if (rightSpace > -1) {
            outRect.right = rightSpace;
        } else {
            outRect.right = space;
        }

        //判断item所在行，若是最后一行，底部添加额外空白
        int listSize = state.getItemCount();
        if(spanCount==3) {
            // With 2 headers and 10 items, (10 - 2) % 3 = 2, so positions 8 and 9 get bottom
            // space; a remainder of 0 means a full last row of 3.
            int extraItemCount = (listSize - headerCount) % spanCount;
            extraItemCount = extraItemCount == 0 ? spanCount : extraItemCount;
            if (parent.getChildAdapterPosition(view) >= listSize - extraItemCount) {
                outRect.bottom = space;
            } else {
                outRect.bottom = 0;
            }
        }
    }
}
