// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.constant.service;

public enum RequestType {
    REMOTE_SERVICE
}
