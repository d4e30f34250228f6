/*
 * Gson reply that combines ret_result and userinfo with three keys matched by field name:
 * clientid, version and cover, the last two parsed into the inner classes.
 */
package com.telsario.boxrd.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.boxrd.model.bean.ResultBean;
import com.telsario.boxrd.model.bean.UserInfo;

public class VersonData {
    public int clientid;

    @SerializedName("ret_result")
    public ResultBean result;

    @SerializedName("userinfo")
    public UserInfo userInfo;

    public Version version;

    public Cover cover;

    /**
     * Each string starts empty rather than null when an instance is built through its constructor.
     */
    public class Version {
        public String current = "";
        public String latest = "";
        public String comment = "";
        public String updatestatus = "";
        public String download = "";
    }

    /**
     * Package-private, unlike Version, so code outside this package cannot name this type.
     */
    class Cover {
        public String id = "";
        public String smallcover = "";
        public String largecover = "";
        public String lastupdatetime = "";
    }
}
