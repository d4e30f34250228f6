/*
 * Adds space above only the first item of a RecyclerView: getItemOffsets gives adapter position 0
 * a top offset of topSpace and leaves every other position at zero.
 */
package com.telsario.boxrd.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能: 分类页面中书籍Recyclerview的分割线
 */
public class ClassifyDetailDecoration extends RecyclerView.ItemDecoration {

    private boolean enabled=true;
    /**
     * Top gap in pixels for position 0, set once in the constructor.
     */
    private int topSpace;

    public ClassifyDetailDecoration(int topSpace) {
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 顶部space
        if(parent.getChildAdapterPosition(view)==0){
            outRect.top=topSpace;
        }else {
            outRect.top=0;
        }
    }
}
