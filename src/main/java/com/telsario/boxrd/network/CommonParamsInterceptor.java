package com.telsario.boxrd.network;

import c.ac;
import c.u;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.manager.UserManager;

import java.io.IOException;

public class CommonParamsInterceptor implements u {

    @Override
    public ac a(u.a chain) throws IOException {
        // 请求定制：添加请求头
        if ((BoxrdApplication.clientId.equals("0") || StringUtils.isEmpty(BoxrdApplication.clientId))
                && !StringUtils.isEmpty(UserManager.getInstance().getCid())) {
            BoxrdApplication.clientId = UserManager.getInstance().getCid();
        }
        ac response = chain.a(chain.a().e()
                .b("IMSI", ToastUtils.getDeviceInfo(BoxrdApplication.appContext))
                .b("IMEI", ToastUtils.getDeviceInfo(BoxrdApplication.appContext))
                .b("ClientId", BoxrdApplication.clientId)
                .b("ChannelId", BoxrdApplication.channelId)
                .b("TEL", BoxrdApplication.tel)
                .b("V", BoxrdApplication.version)
                .a());

        return response;
    }

}
