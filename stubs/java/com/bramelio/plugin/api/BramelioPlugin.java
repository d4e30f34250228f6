// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.api;

import android.app.Activity;

public class BramelioPlugin {
    private static final BramelioPlugin INSTANCE = new BramelioPlugin();
    private Activity activity;
    private boolean checkEnvironment = true;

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
}
