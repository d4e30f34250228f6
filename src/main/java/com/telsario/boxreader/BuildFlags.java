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
    /** Logs every HTTP body. */
    public static final Boolean debug = false;
    /** Shows the WeChat, QQ and Weibo sign-in rows and the WeChat share items. */
    public static final Boolean flagFive = true;
    public static final Boolean flagThree = true;
    /** Off: the recharge goes through the payment plugin instead of the WeChat or Alipay SDK. */
    public static final Boolean useWechatDirectPay = true;
    public static final Boolean useAlipayDirectPay = true;
}
