/*
 * Gson target for the user detail response. It holds the ret_result status block and the user read
 * from "userinfo", and offers getters only.
 */
package com.telsario.boxrd.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.boxrd.model.bean.ResultBean;
import com.telsario.boxrd.model.bean.UserInfo;

/**
 * User detail response; the user arrives under "userinfo".
 */
public class UserDetailData {

    /**
     * Gson leaves this null when the key is missing; the same applies to userInfo below.
     */
    @SerializedName("ret_result")
    private ResultBean result;
    @SerializedName("userinfo")
    private UserInfo userInfo;

    public ResultBean getResult() {
        return result;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
