/*
 * Holds app-wide configuration that is mostly read from string resources while the class
 * initialises: cache directories, the home-page section id keys with their titles and layout
 * types, rank and gender keys with display names and icons, and login, sharing and payment
 * settings. Static fields and static blocks run top to bottom, so each block sees only the fields
 * declared above it. Every resource field goes through getResString, which dereferences the
 * application singleton. That singleton must therefore be set before anything first touches this
 * class, or initialisation fails and the class cannot be used afterwards.
 */
package com.telsario.boxrd.utils.config;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.reader.storage.CachePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppConstants {

    /**
     * Mutable shared state with no initial value here, so flag starts false and the ints start at
     * 0 until a caller assigns them; nothing in this class reads them.
     */
    public static boolean flag;
    public static int primaryIndex;
    public static int secondaryIndex;
    public static int screenWidth, screenHeight;

    /**
     * Root under the external cache path; novelCacheDir is built on top of it, while cacheDir uses
     * a different root from ToastUtils.getRootDir with the same .pread folder name.
     */
    public static final String readRootDir = CachePaths.externalCacheRoot() + ".pread" + File.separator;
    /**
     * Ends with a separator after the resource-named folder; UserManager appends "/user/" to it
     * for its user.xml file.
     */
    public static final String cacheDir = ToastUtils.getRootDir() + ".pread" + File
            .separator + getResString(com.telsario.reader.R.string.app_cach_name) + File.separator;
    public static final String novelCacheDir = readRootDir + "NovelReadCache/";

    /**
     * 首页Id和对应的Title
     */
    public static final String bannerManIdKey = getResString(com.telsario.reader.R.string.key_banner_man_id);
    /**
     * Banner and image sections share one title value for both genders, while hot, new, recommend
     * and sell-well each have a separate male and female title.
     */
    public static final String bannerGirlIdKey = getResString(com.telsario.reader.R.string.key_banner_girl_id);
    public static final String bannerValueKey = getResString(com.telsario.reader.R.string.value_banner);

    public static final String hotManIdKey = getResString(com.telsario.reader.R.string.key_hot_man_id);
    public static final String hotGirlIdKey = getResString(com.telsario.reader.R.string.key_hot_girl_id);
    public static final String hotManValue = getResString(com.telsario.reader.R.string.value_man_hot);
    public static final String hotGirlValue = getResString(com.telsario.reader.R.string.value_girl_hot);


    public static final String newManIdKey = getResString(com.telsario.reader.R.string.key_new_man_id);
    public static final String newGirlIdKey = getResString(com.telsario.reader.R.string.key_new_girl_id);
    public static final String newManValue = getResString(com.telsario.reader.R.string.value_man_new);
    public static final String newGirlValue = getResString(com.telsario.reader.R.string.value_girl_new);


    public static final String imageManIdKey = getResString(com.telsario.reader.R.string.key_image_man_id);
    public static final String imageGirlIdKey = getResString(com.telsario.reader.R.string.key_image_girl_id);
    public static final String imageValue = getResString(com.telsario.reader.R.string.value_image);

    public static final String recommendManIdKey = getResString(com.telsario.reader.R.string.key_recommend_man_id);
    public static final String recommendGirlIdKey = getResString(com.telsario.reader.R.string.key_recommend_girl_id);
    public static final String recommendManValue = getResString(com.telsario.reader.R.string.value_man_recommend);
    public static final String recommendGirlValue = getResString(com.telsario.reader.R.string.value_girl_recommend);

    public static final String sellwellManIdKey = getResString(com.telsario.reader.R.string.key_sellwell_man_id);
    public static final String  sellwellGirlIdKey = getResString(com.telsario.reader.R.string.key_sellwell_girl_id);
    public static final String sellwellManValue = getResString(com.telsario.reader.R.string.value_man_sellwell);
    public static final String  sellwellGirlValue = getResString(com.telsario.reader.R.string.value_girl_sellwell);

    /**
     * Both lists are filled in the first static block in the same section order (hot, new,
     * recommend, sell-well, banner, image), so the same index names the same section for each
     * gender.
     */
    public static final List<String> maleIdKeys = new ArrayList<>();
    public static final List<String> femaleIdKeys;

    /**
     * Both maps are keyed by the section id keys; if two key resources held the same text, the
     * later put would overwrite the earlier entry.
     */
    public static final Map<String, String> idToTitleMap;
    public static final Map<String, Integer> idToSectionType;

    static {
        // This block must stay below the section key fields: moved above them, it would add null
        // keys because those fields would not yet be assigned.
        maleIdKeys.add(hotManIdKey);
        maleIdKeys.add(newManIdKey);
        maleIdKeys.add(recommendManIdKey);
        maleIdKeys.add(sellwellManIdKey);
        maleIdKeys.add(bannerManIdKey);
        maleIdKeys.add(imageManIdKey);

        femaleIdKeys = new ArrayList<>();
        femaleIdKeys.add(hotGirlIdKey);
        femaleIdKeys.add(newGirlIdKey);
        femaleIdKeys.add(recommendGirlIdKey);
        femaleIdKeys.add(sellwellGirlIdKey);
        femaleIdKeys.add(bannerGirlIdKey);
        femaleIdKeys.add(imageGirlIdKey);

        idToTitleMap = new ArrayMap<>();
        idToTitleMap.put(bannerManIdKey, bannerValueKey);
        idToTitleMap.put(hotManIdKey, hotManValue);
        idToTitleMap.put(newManIdKey, newManValue);
        idToTitleMap.put(imageManIdKey, imageValue);
        idToTitleMap.put(recommendManIdKey, recommendManValue);
        idToTitleMap.put(sellwellManIdKey, sellwellManValue);
        idToTitleMap.put(bannerGirlIdKey, bannerValueKey);
        idToTitleMap.put(hotGirlIdKey, hotGirlValue);
        idToTitleMap.put(newGirlIdKey, newGirlValue);
        idToTitleMap.put(imageGirlIdKey, imageValue);
        idToTitleMap.put(recommendGirlIdKey, recommendGirlValue);
        idToTitleMap.put(sellwellGirlIdKey, sellwellGirlValue);

        // layout type of each home section
        idToSectionType = new ArrayMap<>();
        // The male and female key of each section get the same layout number; hot and sell-well
        // share 1, new and recommend share 0, banner is 3 and image 4.
        idToSectionType.put(bannerManIdKey, 3);
        idToSectionType.put(hotManIdKey, 1);
        idToSectionType.put(newManIdKey, 0);
        idToSectionType.put(imageManIdKey, 4);
        idToSectionType.put(recommendManIdKey, 0);
        idToSectionType.put(sellwellManIdKey, 1);
        idToSectionType.put(bannerGirlIdKey, 3);
        idToSectionType.put(hotGirlIdKey, 1);
        idToSectionType.put(newGirlIdKey, 0);
        idToSectionType.put(imageGirlIdKey, 4);
        idToSectionType.put(recommendGirlIdKey, 0);
        idToSectionType.put(sellwellGirlIdKey, 1);
    }

    /**
     * 性别ID和对应Title
     */
    public static final String maleIdKey = getResString(com.telsario.reader.R.string.key_male_id);
    public static final String maleValue = getResString(com.telsario.reader.R.string.value_male);

    public static final String femaleIdKey = getResString(com.telsario.reader.R.string.key_female_id);
    public static final String femaleValue = getResString(com.telsario.reader.R.string.value_female);

    /**
     * 榜单ID和对应的名称
     */

    public static final Map<String, String> rankNames;

    /**
     * Lists the same four keys as rankNames and rankIcons in a fixed order; ArrayMap iterates by
     * key hash rather than insertion order, so only this array carries a chosen order.
     */
    public static final String[] rankKeys = new String[]{"hot", "end", "favorite", "wordsize"};

    static {
        rankNames = new ArrayMap<>();
        rankNames.put("hot", "人气榜");
        rankNames.put("end", "完结榜");
        rankNames.put("favorite", "收藏榜");
        rankNames.put("wordsize", "字数榜");
    }

    /**
     * 男生、女生和对应的显示名称
     */
    public static final Map<String, String> genderNames;

    static {
        // Placed after maleIdKey and femaleIdKey are assigned; above them the map would receive
        // null keys.
        genderNames = new ArrayMap<>();
        genderNames.put(maleIdKey, maleValue);
        genderNames.put(femaleIdKey, femaleValue);
    }

    public static final Map<String, Integer> rankIcons;

    static {
        // Values are mipmap resource ids; the keys mirror rankKeys, so a new rank needs an entry
        // here, in rankNames and in rankKeys.
        rankIcons = new ArrayMap<>();
        rankIcons.put("hot", com.telsario.boxreader.R.mipmap.rank_hot);
        rankIcons.put("end", com.telsario.boxreader.R.mipmap.rank_finish);
        rankIcons.put("favorite", com.telsario.boxreader.R.mipmap.rank_collection);
        rankIcons.put("wordsize", com.telsario.boxreader.R.mipmap.rank_number);
    }

    /**
     * 老用户的存放目录
     */
    public static final String oldUserDir = "/." + getResString(com.telsario.boxreader.R.string.old_file_name) + "_reader_user/";

    public static final String bookshelfRecommendIdKey = getResString(com.telsario.reader.R.string.key_bookshelf_recommend_id);


    public static final String wechatWebUrl = getResString(com.telsario.reader.R.string.wechat_web);
    public static final String qqWebUrl = getResString(com.telsario.reader.R.string.qq_web);

    /*****************************第三方登陆*************************************/
    public static final String qqAppId = getResString(com.telsario.reader.R.string.app_id_qq);
    /**
     * These login ids and secrets, the payment settings and the download URL are copied once by
     * ShareConfig into its own fields when that class initialises.
     */
    public static final String weiboAppId = getResString(com.telsario.reader.R.string.app_id_weibo);
    public static final String wechatAppId = getResString(com.telsario.reader.R.string.app_id_wechat);
    public static final String wechatAppSecret = getResString(com.telsario.reader.R.string.app_secret_wechat);

    /*****************************微信支付**************************************/
    public static final String wechatMchId = getResString(com.telsario.boxreader.R.string.app_mch_id);
    public static final String wechatApiKey = getResString(com.telsario.boxreader.R.string.app_api_key);

    /****************************支付宝支付*************************************/
    public static final String alipayId = getResString(com.telsario.reader.R.string.alipay_id);
    public static final String alipayRsaPrivateKey = getResString(com.telsario.reader.R.string.alipay_rsa_prvate);
    /**************************APk下载地址*************************************/
    public static final String appDownloadUrl = getResString(com.telsario.reader.R.string.app_download_url);


    public static final String payAppId = getResString(com.telsario.reader.R.string.app_id_pay);
    public static final String paySecret = getResString(com.telsario.reader.R.string.app_secret_pay);

    /**
     * Holds only a path part; ShareConfig prefixes it with a server base before use.
     */
    public static final String wechatCallbackUrl = getResString(com.telsario.boxreader.R.string.wechat_callback_url);


    /**
     * 动态根据Key获取Map中的Value
     */
    public static String getMapValue(Map<String, String> map, String key) {
        // Returns null when StringUtils reports the map null or the key empty; otherwise null also
        // comes back for a key the map does not contain.
        if (StringUtils.isNull(map) || StringUtils.isEmpty(key)) return null;
        return map.get(key);
    }

    @NonNull
    public static final String getResString(int resId) {
        // Resources.getString throws NotFoundException for an unknown id instead of returning
        // null, which matches the NonNull annotation.
        return BoxrdApplication.instance.getResources().getString(resId);
    }
}
