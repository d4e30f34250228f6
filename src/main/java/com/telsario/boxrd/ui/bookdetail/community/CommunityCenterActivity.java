package com.telsario.boxrd.ui.bookdetail.community;

import android.content.Context;
import android.content.Intent;

import com.telsario.boxrd.base.BaseActivity;

public class CommunityCenterActivity extends BaseActivity {

    public static void start(Context context, String authorId, String bookId) {
        Intent intent = new Intent(context, CommunityCenterActivity.class);
        intent.putExtra("authorId", authorId);
        intent.putExtra("bookId", bookId);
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
