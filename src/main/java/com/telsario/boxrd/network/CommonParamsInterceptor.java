/*
 * Adds device and client identity headers to every request sent through the client. Before each
 * request, a shared client id of "0" or empty is replaced by the logged-in user's id, so requests
 * after login carry that id.
 */
package com.telsario.boxrd.network;

import okhttp3.Interceptor;
import okhttp3.Response;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.manager.UserManager;

import java.io.IOException;

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // 请求定制：添加请求头
        if ((BoxrdApplication.cid.equals("0") || StringUtils.isEmpty(BoxrdApplication.cid))
                && !StringUtils.isEmpty(UserManager.getInstance().getCid())) {
            BoxrdApplication.cid = UserManager.getInstance().getCid();
        }
        // The same device-info value goes under both IMSI and IMEI; headers are added to a rebuilt
        // copy of the request.
        Response response = chain.proceed(chain.request().newBuilder()
                .addHeader("IMSI", ToastUtils.getDeviceInfo(BoxrdApplication.appContext))
                .addHeader("IMEI", ToastUtils.getDeviceInfo(BoxrdApplication.appContext))
                .addHeader("ClientId", BoxrdApplication.cid)
                .addHeader("ChannelId", BoxrdApplication.channelId)
                .addHeader("TEL", BoxrdApplication.tel)
                .addHeader("V", BoxrdApplication.version)
                .build());

        return response;
    }

}
