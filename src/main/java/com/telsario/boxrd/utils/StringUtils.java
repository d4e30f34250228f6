package com.telsario.boxrd.utils;

import java.util.List;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return isListEmpty(list);
    }

    public static boolean isEmpty(Object object) {
        return object == null;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /** The value with the given number of decimals, e.g. (12.345, 1) gives "12.3". */
    public static String formatDecimal(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /** A count for display: from ten thousand on in 万 with one decimal, e.g. "12345" gives "1.2万". */
    public static String formatCount(String count) {
        try {
            long value = Long.parseLong(count.trim());
            return value < 10000 ? String.valueOf(value) : formatDecimal(value / 10000.0, 1) + "万";
        } catch (RuntimeException e) {
            return isEmpty(count) ? "0" : count;
        }
    }
}
