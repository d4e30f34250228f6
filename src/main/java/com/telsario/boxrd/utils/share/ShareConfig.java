/*
 * Gathers sharing, login and payment settings in one place: server addresses pass through
 * DisplayUtils.serverUrl, and the ids and keys are copied from AppConstants when this class
 * initialises.
 */
package com.telsario.boxrd.utils.share;

import com.telsario.boxrd.utils.config.AppConstants;
import com.telsario.reader.util.DisplayUtils;

public class ShareConfig {

    public static String shareSiteUrl = DisplayUtils.serverUrl("http://www.sharesdk.cn");
    //合同解约
    public static String cancelNotifyUrl = DisplayUtils.serverUrl("http://if.service.example/User/Order/WxContract/CancelNotify.aspx");

    /**
     * Comma-separated permission scope names joined into one string.
     */
    public static String weiboScope =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    /**
     * These are plain static Strings, so they hold the values AppConstants had at initialisation
     * and can be reassigned without affecting AppConstants.
     */
    public static String qqAppId = AppConstants.qqAppId;
    public static String downloadUrl = AppConstants.appDownloadUrl;
    public static String weiboAppId = AppConstants.weiboAppId;

    public static String wechatAppId = AppConstants.wechatAppId;
    public static String wechatAppSecret = AppConstants.wechatAppSecret;

    //微信支付配置
    public static String wechatMchId = AppConstants.wechatMchId;
    public static String wechatApiKey = AppConstants.wechatApiKey;
    public static String wechatCallbackUrl = DisplayUtils.serverUrl("http://if.service.example/") + AppConstants
            .wechatCallbackUrl;

}
