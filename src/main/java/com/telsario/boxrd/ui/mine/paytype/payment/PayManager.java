/*
 * Starts a WeChat Pay charge in two steps. WechatPayer.pay runs unifiedOrder on an I/O thread,
 * which posts a signed XML order and pulls prepay_id out of the reply. Back on the main thread,
 * pay builds a second signed request around that id and sends it through the WeChat API. init must
 * be called before pay, because the success handler uses the api and the error handler uses the
 * activity that init sets; any failure along the way ends in a recharge-failed toast.
 */
package com.telsario.boxrd.ui.mine.paytype.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.telsario.boxrd.utils.resource.ResourceUtils;
import com.telsario.boxrd.utils.share.ShareConfig;
import com.telsario.boxrd.view.toast.ToastManager;
import com.telsario.boxreader.R;
import com.telsario.reader.util.DisplayUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.ByteString;

/**
 * 支付方式：1 为微信支付。
 */
public class PayManager {
    private static WechatPayer wechatPayer;

    /**
     * Every payType gets the same lazily created WechatPayer, and synchronized keeps two
     * concurrent first calls from building two.
     */
    public static synchronized WechatPayer getPayer(int payType) {
        if (wechatPayer == null) {
            wechatPayer = new WechatPayer();
        }
        return wechatPayer;
    }

    /**
     * 微信支付：向微信支付统一下单取得 prepay_id，再调起微信；支付结果由 WXPayEntryActivity 接收。
     */
    public static class WechatPayer {
        private IWXAPI api;
        private Activity activity;

        public void init(Activity activity) {
            this.activity = activity;
            api = WXAPIFactory.createWXAPI(activity, ShareConfig.wechatAppId);
            api.registerApp(ShareConfig.wechatAppId);
        }

        /**
         * @param money 金额，单位分
         */
        public void pay(final String orderId, final int money, final String attach) {
            Observable.fromCallable(() -> unifiedOrder(orderId, money, attach))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(prepayId -> {
                        // The TreeMap sorts the six keys as appid, noncestr, package, partnerid,
                        // prepayid, timestamp for sign. The same map also supplies the PayReq
                        // fields, so what is signed and what is sent match.
                        Map<String, String> p = new TreeMap<>();
                        p.put("appid", ShareConfig.wechatAppId);
                        p.put("partnerid", ShareConfig.wechatMchId);
                        p.put("prepayid", prepayId);
                        p.put("package", "Sign=WXPay");
                        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                        // Seconds, not milliseconds: 1500000000123 ms becomes 1500000000.
                        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        PayReq req = new PayReq();
                        req.appId = p.get("appid");
                        req.partnerId = p.get("partnerid");
                        req.prepayId = prepayId;
                        req.packageValue = p.get("package");
                        req.nonceStr = p.get("noncestr");
                        req.timeStamp = p.get("timestamp");
                        req.sign = sign(p);
                        api.sendReq(req);
                    }, e -> ToastManager.getInstance().showToast(activity, "充值失败", R.mipmap.ic_rechare_fail));
        }

        /**
         * Runs on the I/O thread and blocks on the HTTP call; its return value or thrown exception
         * is what reaches the subscriber in pay.
         */
        private static String unifiedOrder(String orderId, int money, String attach) throws IOException {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", ShareConfig.wechatAppId);
            p.put("mch_id", ShareConfig.wechatMchId);
            p.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            p.put("body", ResourceUtils.getString(R.string.app_name) + "充值");
            p.put("out_trade_no", orderId);
            p.put("total_fee", String.valueOf(money));
            p.put("spbill_create_ip", "127.0.0.1");
            p.put("notify_url", ShareConfig.wechatCallbackUrl);
            p.put("trade_type", "APP");
            // attach is left out entirely when null or empty, so in that case it takes no part in
            // the signature either.
            if (!TextUtils.isEmpty(attach)) {
                p.put("attach", attach);
            }
            // sign is computed before the sign entry exists, so it covers every other field. The
            // XML then carries all of them, sign included, in sorted order.
            p.put("sign", sign(p));
            StringBuilder xml = new StringBuilder("<xml>");
            for (Map.Entry<String, String> e : p.entrySet()) {
                xml.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
            }
            Request request = new Request.Builder()
                    .url(DisplayUtils.serverUrl("https://api.mch.weixin.qq.com/pay/unifiedorder"))
                    .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), xml.append("</xml>").toString()))
                    .build();
            String reply = new OkHttpClient().newCall(request).execute().body().string();
            // Captures the id whether or not it is wrapped in CDATA, stopping at the first < or ].
            // For example, both <prepay_id><![CDATA[abc]]></prepay_id> and
            // <prepay_id>abc</prepay_id> give abc.
            Matcher m = Pattern.compile("<prepay_id>(?:<!\\[CDATA\\[)?([^<\\]]+)").matcher(reply);
            if (!m.find()) {
                // With no prepay_id, the whole reply becomes the exception message, which lands in
                // pay's error handler.
                throw new IOException(reply);
            }
            return m.group(1);
        }

        private static String sign(Map<String, String> sorted) {
            StringBuilder s = new StringBuilder();
            for (Map.Entry<String, String> e : sorted.entrySet()) {
                s.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            // Pairs are joined as key=value& and the API key is appended as key=...; for {a=1,
            // b=2} the hashed text is a=1&b=2&key= followed by the key. The MD5 of that UTF-8 text
            // comes back as 32 uppercase hex digits.
            return ByteString.encodeUtf8(s.append("key=").append(ShareConfig.wechatApiKey).toString()).md5().hex().toUpperCase();
        }
    }
}
