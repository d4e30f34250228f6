/*
 * Gson reply for one chapter. The ret_result, detail and userinfo objects map onto private fields
 * that are read and replaced through getters and setters, so a caller gets the status, the Chapter
 * and the UserInfo from a single parse.
 */
package com.telsario.boxrd.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.ResultBean;
import com.telsario.boxrd.model.bean.UserInfo;

public class BookChapterData {


    @SerializedName("ret_result")//状态码
    private ResultBean result;
    @SerializedName("detail")//数据信息
    private Chapter chapterDetail;
    /**
     * Stays null when the reply has no userinfo key, as with any absent key.
     */
    @SerializedName("userinfo")//用户信息
    private UserInfo userInfoDetail;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public Chapter getChapterDetail() {
        return chapterDetail;
    }

    public void setChapterDetail(Chapter chapterDetail) {
        this.chapterDetail = chapterDetail;
    }

    public UserInfo getUserInfoDetail() {
        return userInfoDetail;
    }

    public void setUserInfoDetail(UserInfo userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }
}
