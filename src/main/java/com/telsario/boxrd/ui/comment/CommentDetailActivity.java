package com.telsario.boxrd.ui.comment;

import android.content.Context;
import android.content.Intent;

import com.telsario.boxrd.base.BaseActivity;

public class CommentDetailActivity extends BaseActivity {

    public static void start(Context context, String commentId, int position) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
