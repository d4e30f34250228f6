// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.debug.arrays;

public final class ObjectFormatter {
    /** Debug text of a value; arrays as "[a,\tb]". */
    public static String format(Object value) {
        if (value != null && value.getClass().isArray()) {
            return (String) ArrayFormatter.format1DArray(value).second;
        }
        return String.valueOf(value);
    }
}
