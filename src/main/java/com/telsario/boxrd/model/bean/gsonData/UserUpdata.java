/*
 * Gson reply holding the status plus two UnReadCount objects, one read from the item key and one
 * from the info key.
 */
package com.telsario.boxrd.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.boxrd.model.bean.ResultBean;
import com.telsario.boxrd.model.bean.UnReadCount;

public class UserUpdata {
    @SerializedName("ret_result")//状态码
    public ResultBean result;
    @SerializedName("item")//未读信息
    public UnReadCount mUnReadCount;
    /**
     * Has no getter or setter, so callers read this public field directly.
     */
    @SerializedName("info")//头像
    public UnReadCount mUserIcon;

    /**
     * The accessors cover only the object read from item.
     */
    public UnReadCount getUnReadCount() {
        return mUnReadCount;
    }

    public void setUnReadCount(UnReadCount mUnReadCount) {
        this.mUnReadCount = mUnReadCount;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
