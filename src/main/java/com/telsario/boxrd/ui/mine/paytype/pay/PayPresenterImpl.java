/*
 * Loads recharge amounts and creates orders through UserService, running each request on the io
 * scheduler and handling its result on the main thread. loadMoneyList passes the amounts to the
 * view's showMoneyList. createOrder sends the order and then starts payment with the returned
 * order id along one of four paths chosen by the payType string: the reflected huawei call,
 * AlipayHelper, payer 1 from PayManager, or PayHelper's pre-sign message for any other value.
 * view, context and activity are held from construction, and view is checked for null before each
 * request and before each result is used.
 */
package com.telsario.boxrd.ui.mine.paytype.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.RequiresApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.MoneyData;
import com.telsario.boxrd.model.bean.gsonData.OrderInfoData;
import com.telsario.boxrd.ui.mine.paytype.alipay.AlipayCallback;
import com.telsario.boxrd.ui.mine.paytype.alipay.AlipayHelper;
import com.telsario.boxrd.ui.mine.paytype.payment.PayManager;
import com.telsario.boxrd.utils.PayHelper;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.resource.ResourceUtils;
import com.telsario.boxrd.view.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.R;

/**
 * 类说明：充值界面
 */
public class PayPresenterImpl implements PayContract.PayPresenter {
    private PayContract.PayView view;

    private List<MoneyData> moneyList = new ArrayList<>();

    private Context context;
    private Activity activity;

    public PayPresenterImpl(Activity activity, Context context, PayContract.PayView view) {
        this.view = view;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void loadMoneyList(String payWay) {
        if (view == null) {
            return;
        }

        // The listing kind is fixed to "recharge"; payWay is forwarded unchanged.
        UserService.getInstance().listMoneyData("recharge", view.getRequestOwner(), payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        handleMoneyList((ListData<MoneyData>) data);
                    }

                    public void handleMoneyList(ListData<MoneyData> moneyData) {
                        if (view == null) {
                            return;
                        }
                        view.showMoneyList(moneyData.list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error is shown only as its toString text in a toast; the view is not
                        // called, so the grid keeps what it had.
                        ToastUtils.showToast(context, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void createOrder(final MoneyData moneyData, final String payType, String paySource, final String paynowWay) {
        if (view == null) {
            return;
        }

        // The order title is the app_name string plus "充值"; the amount is sent as its string form.
        UserService.getInstance().createOrder(view.getRequestOwner(), moneyData.id, payType, ResourceUtils.getString(skin.support.R.string.app_name) + "充值", moneyData.money + "", paySource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onNext(Object data) {
                        handleOrder((OrderInfoData) data);
                    }

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void handleOrder(OrderInfoData orderInfoData) {
                        if (view == null) {
                            return;
                        }

                        // payType is the second argument PayActivity passed, so the two paynow
                        // channel strings fall through to the final else.
                        if (payType.equals(PayActivity.huaweiPayType)) {// 华为支付
                            payByHuawei(orderInfoData.getPayOrderInfo().orderId, moneyData.money + "");
                        } else if (payType.equals(PayActivity.alipayPayType)) {// 支付宝支付
                            AlipayHelper alipayHelper = new AlipayHelper(activity);
                            // The same title text is given as both the second and third argument,
                            // and the amount is passed as moneyData.money without string
                            // conversion.
                            alipayHelper.pay(orderInfoData.getPayOrderInfo().orderId, ResourceUtils.getString(skin.support.R.string.app_name) + "充值", ResourceUtils.getString(skin.support.R.string.app_name) + "充值",
                                    moneyData.money, "http://if.payment-notify.example/User/Order/Alipay/Notify_2_0.aspx"
                                    , new AlipayCallback() {
                                        @Override
                                        public void onResult(String resultStatus, String memo) {
                                            // prepare gives the current thread a looper for the
                                            // toasts; loop then runs that thread's message queue
                                            // and does not return until the looper quits.
                                            Looper.prepare();
                                            // Statuses "9000" and "8000" both post PaySuccessEvent
                                            // and differ only in toast text; any other status
                                            // shows the failure toast and posts no event.
                                            if ("9000".equals(resultStatus)) {
                                                EventBus.getDefault().post(new BookEvents.PaySuccessEvent());

                                                ToastManager.getInstance().showToast(activity, "充值成功", com.telsario.boxreader.R.mipmap.ic_recharge_success);
                                            } else if ("8000".equals(resultStatus)) {
                                                EventBus.getDefault().post(new BookEvents.PaySuccessEvent());

                                                ToastManager.getInstance().showToast(activity, "结果正在确认中,请稍后手动刷新确认!", com.telsario.boxreader.R.mipmap.ic_recharge_success);
                                            } else {
                                                ToastManager.getInstance().showToast(activity, "充值失败", com.telsario.boxreader.R.mipmap.ic_rechare_fail);
                                            }

                                            Looper.loop();
                                        }
                                    });
                        } else if (payType.equals(PayActivity.wechatPayType)) {
                            // The payer is initialised with the activity on every order, right
                            // before pay.
                            PayManager.getPayer(1).init(activity);
                            PayManager.getPayer(1).pay(orderInfoData.getPayOrderInfo().orderId, moneyData.money, "");
                        } else {
                            PayHelper payHelper = new PayHelper();
                            String dateTime = orderInfoData.getPayOrderInfo().addTime;
                            // Dashes, colons and spaces are stripped from addTime, so a value
                            // shaped "a-b c:d" becomes "abcd" before it is passed to the pre-sign
                            // message.
                            String nDateTime = dateTime.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
                            PayHelper.startPay(PayHelper.buildPreSignMessage(orderInfoData.getPayOrderInfo().orderId, moneyData.money + ""
                                    , paynowWay, activity, view.getRequestOwner(), nDateTime));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ApiException produces a message: code "0" shows a fixed
                        // order-failure toast, and any other code shows the text of
                        // getErrorMessage; other errors show nothing.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;

                            if ("0".equals(apiException.getCode())) {
                                ToastUtils.showToast(context, "生成订单失败!");
                            } else {
                                ToastUtils.showToast(context, apiException.getErrorMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Any failure, including the class or its pay method being absent, is only printed, and the
     * user sees nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void payByHuawei(String orderId, String totalAmount) {
        try {
            Class.forName("com.huawei.pay.HwPay")
                    .getMethod("pay", String.class, String.class, Context.class).invoke(null, orderId, totalAmount, context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show and dismiss from LoadingHandler are empty, so this presenter shows no loading state.
     */
    @Override
    public void show() {

    }

    @Override
    public void dismiss() {

    }
}
