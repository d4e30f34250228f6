package com.telsario.boxrd.ui.reward;

import android.content.Context;
import android.content.Intent;

import com.telsario.boxrd.base.BaseActivity;

public class RewardActivity extends BaseActivity {

    public static void launch(Context context, String bookId, String launchType) {
        Intent intent = new Intent(context, RewardActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("launchType", launchType);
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
