// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.remote.contract;

import com.bramelio.plugin.model.event.result.PayResultEvent;

public interface RequestContract {
    void dispatch(PayResultEvent event);
}
