/*
 * Shows the recharge amounts for one payment type as a two-column grid and turns a tapped amount
 * into an order request. The type arrives in the intent under EXTRA_PAY_TYPE, put there by start.
 * initViews reads the type, builds the presenter and adapter, and sets the title. For the huawei
 * type it also calls a static init on a class looked up by reflection, then calls
 * loadWithNetworkCheck. onNetworkRetry asks the presenter for the list of the same type; results
 * come back through showMoneyList, which fills moneyList, the list the click handler indexes into.
 * onDestroy calls the reflected destroy whatever the type.
 */
package com.telsario.boxrd.ui.mine.paytype.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.boxrd.adapter.PayAdapter;
import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.decoration.SpaceItemDecorationNormal;
import com.telsario.boxrd.model.bean.MoneyData;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.manager.FullyGridLayoutManager;
import com.telsario.boxreader.BuildFlags;
import com.telsario.boxreader.R;
import com.bramelio.plugin.api.BramelioPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：充值界面
 */
public class PayActivity extends BaseActivity implements PayContract.PayView {

    @BindView(R.id.rvCostRecord)
    RecyclerView mRvCostRecord;
    @BindView(R.id.tvPayType)
    TextView mTvPayType;

    /**
     * Public so PayPresenterImpl compares the type it receives against the very same strings;
     * these are also the values callers pass to start.
     */
    public static String wechatPayType = "wechat";
    public static String alipayPayType = "alipay";
    public static String huaweiPayType = "huawei";

    /**
     * Intent extra key shared by start, which writes it, and initViews, which reads it.
     */
    private static String EXTRA_PAY_TYPE = "paytype";
    /**
     * Sent in place of the wechat or alipay type when the matching direct-pay build flag is off;
     * since they equal none of the three public types, the presenter handles them in its final
     * branch.
     */
    private static String paynowWechatChannel = "paynow_wechat";
    private static String paynowAlipayChannel = "paynow_alipay";

    private PayAdapter payAdapter;

    /**
     * Kept in step with the adapter's rows so a click position picks the same amount that is
     * shown; its contents are replaced in showMoneyList.
     */
    public List<MoneyData> moneyList = new ArrayList<>();

    public PayContract.PayPresenter payPresenter;

    /**
     * Null when the activity starts without the extra; then no branch matches, so initViews sets
     * no title, onNetworkRetry loads nothing and clicks do nothing.
     */
    private String payType;

    @Override
    protected void initViews() {
        super.initViews();

        mTvPayType.setVisibility(View.VISIBLE);

        payType = getIntent().getStringExtra(EXTRA_PAY_TYPE);

        payPresenter = new PayPresenterImpl(activity, context, this);

        payAdapter = new PayAdapter(context, payType);

        BramelioPlugin mBramelioPlugin = BramelioPlugin.getInstance().init(this);
        mBramelioPlugin.unCkeckEnvironment();//跳过检测

        // Two amounts per row; spacing and clHeight are handed to the item decoration.
        int spanCount = 2;
        int spacing = 30;
        int clHeight = 60;
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(context, spanCount);

        SpaceItemDecorationNormal spaceItemDecoration = new SpaceItemDecorationNormal(spacing, clHeight);
        mRvCostRecord.addItemDecoration(spaceItemDecoration);

        mRvCostRecord.setLayoutManager(manager);
        mRvCostRecord.setNestedScrollingEnabled(false);
        mRvCostRecord.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The second argument picks the presenter's payment path, the third goes into the
                // order request as paySource, and the fourth is used only on the presenter's
                // fallback path. For example, with the wechat type and useWechatDirectPay false,
                // paynowWechatChannel is sent, so the presenter takes its last branch with
                // paynowWay "13".
                if (wechatPayType.equals(payType)) {// 微信充值
                    if(BuildFlags.useWechatDirectPay) {
                        payPresenter.createOrder(moneyList.get(position), wechatPayType, "3333", "");
                    }else{
                        payPresenter.createOrder(moneyList.get(position), paynowWechatChannel, "5555", "13");
                    }
                } else if (alipayPayType.equals(payType)) {// 支付宝支付充值
                    if(BuildFlags.useAlipayDirectPay) {
                        payPresenter.createOrder(moneyList.get(position), alipayPayType, "1111", "");
                    }else{
                        payPresenter.createOrder(moneyList.get(position), paynowAlipayChannel, "5555", "12");
                    }
                } else if (huaweiPayType.equals(payType)) {// 华为支付充值
                    payPresenter.createOrder(moneyList.get(position), huaweiPayType, "1515", "");
                }
            }
        });

        if (wechatPayType.equals(payType)) {
            titleView.setText("微信支付");
        } else if (alipayPayType.equals(payType)) {
            titleView.setText("支付宝支付");
        } else if (huaweiPayType.equals(payType)) {
            titleView.setText("华为支付");

            // Reflection avoids a compile-time reference to that class; if it or its method is
            // absent, the exception is printed and the page still loads.
            try {
                Class.forName("com.huawei.pay.HwPay").getMethod("init", Activity.class).invoke(null, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        loadWithNetworkCheck();
    }

    @Override
    public void onNetworkRetry() {
        super.onNetworkRetry();

        // Each branch forwards exactly the payType string, so the listing is requested under the
        // same type the activity was started with.
        if (wechatPayType.equals(payType)) {// 微信充值
            payPresenter.loadMoneyList(wechatPayType);
        } else if (alipayPayType.equals(payType)) {// 支付宝充值
            payPresenter.loadMoneyList(alipayPayType);
        } else if (huaweiPayType.equals(payType)) {// 华为支付充值
            payPresenter.loadMoneyList(huaweiPayType);
        }
    }

    public static void start(Context context, String payType) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_PAY_TYPE, payType);
        context.startActivity(intent);
    }

    @Override
    public void showMoneyList(List<MoneyData> moneyList) {
        // An empty result shows the no-data state and leaves any earlier amounts in place;
        // otherwise the items are copied into this activity's own list, which is then handed to
        // the adapter.
        if (StringUtils.isListEmpty(moneyList)) {
            showNoData();
        } else {
            this.moneyList.clear();
            this.moneyList.addAll(moneyList);

            payAdapter.setMoneyList(this.moneyList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs for every pay type, not only huawei; a missing class or method is printed and
        // ignored.
        try {
            Class.forName("com.huawei.pay.HwPay").getMethod("destroy").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pay;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // Placeholder; initViews overwrites the title for each of the three known types.
        return "---";
    }
}
