/*
 * Builds the order message for the paynow channel, signs it with MD5 and hands it to the Bramelio
 * payment plugin. The plugin's answer reaches one shared receiver, which posts PaySuccessEvent on
 * success and shows a toast either way. buildPreSignMessage must run before startPay, because it
 * stores the Activity that the receiver toasts on and returns the string that startPay signs. The
 * activity is static, so the latest buildPreSignMessage call decides where the toast appears.
 */
package com.telsario.boxrd.utils;

import android.app.Activity;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.constant.result.RespCode;
import com.bramelio.plugin.model.event.result.PayResultEvent;
import com.bramelio.plugin.presenter.base.Presenter;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.utils.config.AppConstants;
import com.telsario.boxrd.utils.resource.ResourceUtils;
import com.telsario.boxrd.view.toast.ToastManager;
import com.telsario.boxreader.R;
import com.telsario.boxreader.http.HttpComm;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.TreeMap;

import okio.ByteString;

/**
 * 现在支付（paynow 渠道）：组装预下单报文，签名后交给支付插件，插件的支付结果以 toast 告知。
 */
public class PayHelper {
    /**
     * Set by each buildPreSignMessage call and read when the payment result arrives. Nothing here
     * clears it.
     */
    private static Activity activity;

    private static final Presenter resultReceiver = new Presenter() {
        @Override
        public void onPayResult(PayResultEvent event) {
            // Only the plugin's CALL_MHT_SUCCESS code counts as success, and any other code shows
            // the failure toast.
            if (RespCode.CALL_MHT_SUCCESS.getCode().equals(event.respCode)) {
                EventBus.getDefault().post(new BookEvents.PaySuccessEvent());
                ToastManager.getInstance().showToast(activity, "充值成功", R.mipmap.ic_recharge_success);
            } else {
                ToastManager.getInstance().showToast(activity, "充值失败", R.mipmap.ic_rechare_fail);
            }
        }
    };

    /**
     * @param money   金额，单位分
     * @param channel 支付渠道：12 支付宝，13 微信
     * @param time    下单时间 yyyyMMddHHmmss
     */
    public static String buildPreSignMessage(String orderId, String money, String channel, Activity activity, String userId, String time) {
        PayHelper.activity = activity;
        // The TreeMap keeps keys in ascending order, which fixes the text that gets signed: it
        // starts appId=…&mhtCharset=UTF-8&mhtCurrencyType=156 and ends with payChannelType.
        Map<String, String> p = new TreeMap<>();
        p.put("appId", AppConstants.payAppId);
        p.put("mhtOrderNo", orderId);
        p.put("mhtOrderName", ResourceUtils.getString(R.string.app_name) + "充值");
        p.put("mhtOrderDetail", ResourceUtils.getString(R.string.app_name) + "充值");
        p.put("mhtOrderType", "01");
        p.put("mhtCurrencyType", "156");
        p.put("mhtOrderAmt", money);
        p.put("mhtOrderStartTime", time);
        p.put("notifyUrl", HttpComm.PAYNOW_NOTIFY_URL);
        p.put("mhtCharset", "UTF-8");
        p.put("payChannelType", channel);
        p.put("mhtReserved", userId);
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            // Values are appended as given, with no escaping. A null value, such as a null userId,
            // appends the text "mhtReserved=null".
            s.append(s.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return s.toString();
    }

    public static void startPay(String preSignMessage) {
        // The signature is md5(message + "&" + md5(secret)) in hex. The sign-type and signature
        // fields are appended after signing, so they are not part of the signed text.
        String signature = md5(preSignMessage + "&" + md5(AppConstants.paySecret));
        // Each call registers the same static receiver again before paying.
        BramelioPlugin.getInstance().setCallResultReceiver(resultReceiver)
                .pay(preSignMessage + "&mhtSignType=MD5&mhtSignature=" + signature);
    }

    private static String md5(String text) {
        // okio hashes the UTF-8 bytes and renders the 16-byte digest as 32 lowercase hex
        // characters.
        return ByteString.encodeUtf8(text).md5().hex();
    }
}
