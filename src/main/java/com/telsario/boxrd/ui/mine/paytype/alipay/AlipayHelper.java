/*
 * Builds a signed Alipay app-payment order string and hands it to the Alipay SDK on a fresh
 * thread. pay collects the business fields into biz_content and adds the request fields. It then
 * joins them in sorted key order twice: raw, which is the text sign signs with the RSA private
 * key, and URL-encoded, which is the string sent. The encoded signature is appended last, and the
 * outcome goes to the callback from that worker thread.
 */
package com.telsario.boxrd.ui.mine.paytype.alipay;

import android.app.Activity;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.telsario.boxrd.utils.config.AppConstants;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝支付：按 alipay.trade.app.pay 组装并签名订单，在子线程调起支付宝。
 */
public class AlipayHelper {
    private Activity activity;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param money 金额，单位分
     */
    public void pay(String orderId, String subject, String body, int money, String notifyUrl, final AlipayCallback callback) {
        Map<String, String> biz = new TreeMap<>();
        biz.put("timeout_express", "30m");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        // money is in fen and becomes yuan with two decimals: 1999 gives 19.99, 100 gives 1.00 and
        // 5 gives 0.05.
        biz.put("total_amount", new BigDecimal(money).movePointLeft(2).toString());
        biz.put("subject", subject);
        biz.put("body", body);
        biz.put("out_trade_no", orderId);
        // The TreeMap keeps the keys sorted from app_id to version, so both strings below list the
        // fields in the same alphabetical order.
        Map<String, String> params = new TreeMap<>();
        params.put("biz_content", new JSONObject(biz).toString());
        params.put("app_id", AppConstants.alipayId);
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", notifyUrl);
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");

        StringBuilder content = new StringBuilder();
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The signed text uses raw values with no trailing ampersand. The sent string uses
            // encoded values and ends every pair with an ampersand, so sign= follows directly.
            content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            order.append(encode(e.getKey())).append('=').append(encode(e.getValue())).append('&');
        }
        final String orderInfo = order.append("sign=").append(encode(sign(content.toString()))).toString();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment finishes, so it runs off the main thread, and the
                // callback is then called on this same thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                callback.onResult(result.get("resultStatus"), result.get("memo"));
            }
        }).start();
    }

    private static String sign(String content) {
        try {
            PKCS8EncodedKeySpec key = new PKCS8EncodedKeySpec(Base64.decode(AppConstants.alipayRsaPrivateKey, Base64.DEFAULT));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(key));
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
