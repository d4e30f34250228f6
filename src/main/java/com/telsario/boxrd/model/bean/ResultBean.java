package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The "ret_result" block of every response: "1" is success, any other code a failure.
 */
public class ResultBean {

    @SerializedName("ret_code")
    private String retCode;
    @SerializedName("ret_message")
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
