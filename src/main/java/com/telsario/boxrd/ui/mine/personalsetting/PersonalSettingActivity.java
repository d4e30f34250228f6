package com.telsario.boxrd.ui.mine.personalsetting;

import android.content.Context;
import android.content.Intent;

import com.telsario.boxrd.base.BaseActivity;

public class PersonalSettingActivity extends BaseActivity {

    public static void start(Context context, String userName, boolean editable) {
        Intent intent = new Intent(context, PersonalSettingActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("editable", editable);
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
