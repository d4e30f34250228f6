package com.telsario.boxrd.ui.userdetail.userFeed;

import android.content.Context;
import android.content.Intent;

import com.telsario.boxrd.base.BaseActivity;

public class FeedActivity extends BaseActivity {

    public static void start(Context context, String userId, String nickName) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickName);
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
