/*
 * Screen that lists the payment options and opens PayActivity with the chosen type. BaseActivity
 * supplies the layout, title bar and title through the overrides, and initViews sets which option
 * rows are visible. ButterKnife routes taps on the three rows to onClick.
 */
package com.telsario.boxrd.ui.mine.paytype;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.ui.mine.paytype.pay.PayActivity;
import com.telsario.boxreader.R;

public class PayTypeActivity extends BaseActivity {
    @BindView(R.id.rlPayWchat)
    RelativeLayout mRlPayWchat;
    @BindView(R.id.rlPayZfb)
    RelativeLayout mRlPayZfb;
    @BindView(R.id.rlPayHuawei)
    RelativeLayout mRlPayHuawei;

    /**
     * Static launcher that passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PayTypeActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_paytype;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "选择支付方式";
    }

    @Override
    protected void initViews() {
        super.initViews();
        // the Huawei option is only shown in the Huawei build flavor
        if ("boxrd".equals("beyondhuawei")) {
            mRlPayHuawei.setVisibility(View.VISIBLE);
            mRlPayWchat.setVisibility(View.VISIBLE);
            mRlPayZfb.setVisibility(View.VISIBLE);
        } else {
            mRlPayHuawei.setVisibility(View.GONE);
            mRlPayWchat.setVisibility(View.VISIBLE);
            mRlPayZfb.setVisibility(View.VISIBLE);
        }
    }




    @OnClick({R.id.rlPayWchat, R.id.rlPayZfb, R.id.rlPayHuawei})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlPayWchat:
                //微信支付
                PayActivity.start(context, PayActivity.wechatPayType);
                break;
            case R.id.rlPayZfb:
                //支付宝支付
                PayActivity.start(context, PayActivity.alipayPayType);
                break;
            case R.id.rlPayHuawei:
                //华为支付
                PayActivity.start(context, PayActivity.huaweiPayType);
                break;
            default:
                break;
        }
    }
}
