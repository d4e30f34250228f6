package com.telsario.boxreader;

/**
 * Build-wide switches. These are boxed Booleans, not compile-time constants.
 */
public final class BuildFlags {
    public static final Boolean testAddressServer = false;
    public static final Boolean testAccountServer = true;
    public static final Boolean legacyOnlineAddressServer = false;
    public static final Boolean onlineAddressServer = true;
    public static final Boolean onlineLogEnabled = true;
}
