package com.telsario.boxrd.ui.read;

import android.content.Context;
import android.content.Intent;

import com.telsario.boxrd.base.BaseActivity;

public class ReadActivity extends BaseActivity {

    public static void start(Context context, String bookId, String chapterCode, String title, boolean searchRecord) {
        start(context, bookId, chapterCode, title, searchRecord, 0);
    }

    public static void start(Context context, String bookId, String chapterCode, String title, boolean searchRecord, int position) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("chapterCode", chapterCode);
        intent.putExtra("title", title);
        intent.putExtra("searchRecord", searchRecord);
        intent.putExtra("position", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
