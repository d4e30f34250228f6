// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.callback;

/** Receiver of a request's response; answers reach the handlers through RequestContract.dispatch. */
public interface ResponseCallback {
}
