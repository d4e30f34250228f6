package com.telsario.boxrd.utils;

public class TextFormatter {

    /** The text, or "" for null. */
    public static String format(String text) {
        return text == null ? "" : text;
    }
}
