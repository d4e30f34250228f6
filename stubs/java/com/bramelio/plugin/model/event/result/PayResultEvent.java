// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.model.event.result;

public class PayResultEvent {
    public final String respCode;
    public final String errorCode;
    public final String respMsg;

    public PayResultEvent(String respCode, String errorCode, String respMsg) {
        this.respCode = respCode;
        this.errorCode = errorCode;
        this.respMsg = respMsg;
    }
}
