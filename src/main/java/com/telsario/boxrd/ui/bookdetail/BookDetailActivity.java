package com.telsario.boxrd.ui.bookdetail;

import android.content.Context;
import android.content.Intent;

import com.telsario.boxrd.base.BaseActivity;

public class BookDetailActivity extends BaseActivity {

    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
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
