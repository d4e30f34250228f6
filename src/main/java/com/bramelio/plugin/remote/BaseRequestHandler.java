/*
 * Base for request handlers that send remote-service requests through a shared RequestSender,
 * holding a Presenter and a ResponseCallback for subclasses. Each send method builds a payload,
 * either plain text or a JSON string, and hands it with a RequestType and ServiceCode to the
 * sender. Three of the four log the plaintext first. Subclasses supply the remaining
 * RequestContract methods.
 */
package com.bramelio.plugin.remote;

import com.bramelio.plugin.callback.ResponseCallback;
import com.bramelio.plugin.constant.service.RequestType;
import com.bramelio.plugin.constant.service.ServiceCode;
import com.bramelio.plugin.debug.Logger;
import com.bramelio.plugin.manager.builder.RequestBuilder;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.sender.RequestSender;
import com.bramelio.plugin.presenter.base.Presenter;
import com.bramelio.plugin.remote.contract.RequestContract;
import com.bramelio.plugin.utils.ParamsUtils;

import org.json.JSONObject;

public abstract class BaseRequestHandler implements RequestContract {

    protected ResponseCallback callback = null;
    protected Presenter presenter = null;
    protected RequestBuilder orderBuilder = null;
    protected RequestSender requestSender = null;

    public BaseRequestHandler(Presenter presenter, ResponseCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
        this.requestSender = RequestSender.getInstance();
        orderBuilder = RequestBuilder.getInstance();
        // Registration runs inside the super constructor, so the sender holds this handler before
        // any subclass constructor body has run.
        requestSender.register(this);
    }


    public void sendRequest(RequestParams params) {
        JSONObject reqDataJsonObject = new JSONObject();
        // ParamsUtils.fillJson copies the request parameters into the empty object, which is then
        // sent as its JSON string.
        ParamsUtils.fillJson(params, reqDataJsonObject);
        requestSender.send(RequestType.REMOTE_SERVICE, ServiceCode.ALIPAYISV_SK, callback, reqDataJsonObject.toString());
    }


    public void sendOrderInit(String randomKey) {
        // The payload is the key followed by query-style fields, e.g. key "abc" gives
        // "abc&funcode=" plus the ORDER_INIT code plus "&deviceType=01"; a null key is appended as
        // the text "null".
        String plainText = new StringBuffer().append(randomKey).append("&funcode=").append(ServiceCode.ORDER_INIT.getCode())
                .append("&deviceType=").append("01").toString();
        Logger.log("发送的原文:" + plainText);
        requestSender.send(RequestType.REMOTE_SERVICE, ServiceCode.ORDER_INIT, this.callback, plainText);
    }


    public void sendQuerySk001(String mhtNo, String serviceNo) {
        String plainText = orderBuilder.buildQueryRequest(mhtNo, serviceNo);
        Logger.log("发送的原文:" + plainText);
        // Unlike the other sends, this one passes null instead of the stored callback.
        requestSender.send(RequestType.REMOTE_SERVICE, ServiceCode.QUERY_SK001_RESULT, null, plainText);
    }

    public void sendVoucherGet(String mhtNo, String serviceNo, String mhtInfo, String mhtToken) {
        // RequestBuilder assembles the plaintext from all four arguments; this method only logs
        // and sends it.
        String plainText = orderBuilder.buildVoucherRequest(mhtNo, serviceNo, mhtInfo, mhtToken);
        Logger.log("发送的原文:" + plainText);
        requestSender.send(RequestType.REMOTE_SERVICE, ServiceCode.VOUCHER_GET, callback, plainText);
    }
}
