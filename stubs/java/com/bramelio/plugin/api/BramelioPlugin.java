// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.api;

import android.app.Activity;

import com.bramelio.plugin.presenter.base.Presenter;
import com.bramelio.plugin.remote.ResultHandler;

public class BramelioPlugin {
    private static final BramelioPlugin INSTANCE = new BramelioPlugin();
    private Activity activity;
    private boolean checkEnvironment = true;
    private Presenter receiver;
    private ResultHandler handler;

    public static BramelioPlugin getInstance() {
        return INSTANCE;
    }

    public BramelioPlugin init(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** Skips the check of the payment apps installed. */
    public BramelioPlugin unCkeckEnvironment() {
        checkEnvironment = false;
        return this;
    }

    public BramelioPlugin setCallResultReceiver(Presenter receiver) {
        this.receiver = receiver;
        return this;
    }

    /** Sends the signed order to the payment service; its answer goes to the result receiver. */
    public void pay(String signedOrder) {
        if (handler == null) {
            handler = new ResultHandler(event -> receiver.onPayResult(event), null);
        }
        handler.sendOrderInit(signedOrder);
    }
}
