// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.manager.sender;

import com.bramelio.plugin.callback.ResponseCallback;
import com.bramelio.plugin.constant.result.ErrorCode;
import com.bramelio.plugin.constant.result.RespCode;
import com.bramelio.plugin.constant.service.RequestType;
import com.bramelio.plugin.constant.service.ServiceCode;
import com.bramelio.plugin.model.event.result.PayResultEvent;
import com.bramelio.plugin.remote.contract.RequestContract;

import java.util.ArrayList;
import java.util.List;

/** Sends requests to the payment service, which answers every one: not paid. */
public class RequestSender {
    private static final RequestSender INSTANCE = new RequestSender();
    private final List<RequestContract> handlers = new ArrayList<>();

    public static RequestSender getInstance() {
        return INSTANCE;
    }

    public void register(RequestContract handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void send(RequestType type, ServiceCode code, ResponseCallback callback, String body) {
        PayResultEvent unpaid = new PayResultEvent(RespCode.CALL_MHT_FAIL.getCode(), ErrorCode.PE004.name(),
                ErrorCode.PE004.getMessage());
        for (RequestContract handler : new ArrayList<>(handlers)) {
            handler.dispatch(unpaid);
        }
    }
}
