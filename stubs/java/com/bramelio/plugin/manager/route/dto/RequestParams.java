// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.manager.route.dto;

import java.util.LinkedHashMap;

/** Request fields by name. */
public class RequestParams extends LinkedHashMap<String, String> {
}
