/*
 * Static holder for the type, target and extra parsed from the latest push payload; each parsed
 * payload overwrites them.
 */
package com.telsario.boxrd.getui;

public class PushExtras {
    public static int type = 0;
    public static String target = "";
    public static String extra = "";
}
