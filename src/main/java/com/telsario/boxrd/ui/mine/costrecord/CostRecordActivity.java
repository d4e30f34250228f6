package com.telsario.boxrd.ui.mine.costrecord;

import android.content.Context;
import android.content.Intent;

import com.telsario.boxrd.base.BaseActivity;

public class CostRecordActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CostRecordActivity.class);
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
