package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class Adverts {

    @SerializedName("ad_id")
    public String adId; //广告id
    @SerializedName("ad_title")
    public String adTitle; //广告名称
    @SerializedName("ad_cover")
    public String adCover; //广告封面
    @SerializedName("onlinetime")
    public String onlineTime; //上线时间
    @SerializedName("offlinetime")
    public String offlineTime; //下线时间
    @SerializedName("linkurl")
    public String linkUrl; //广告链接地址(当func_type=0的时候使用)
    /**
     * Kept as the raw server string. FuncId and linkUrl only make sense after this value has been
     * checked.
     */
    @SerializedName("func_type")
    public String funcType; //广告链接去向：0=>外链 1=>分区 2=>分类 3=>频道5=> H5 6=>精选 7=>原创 8=>活动
    @SerializedName("func_id")
    public String funcId; //广告跳转id 需要根据func_type类型解析

}
