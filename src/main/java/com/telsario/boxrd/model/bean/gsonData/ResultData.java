/*
 * Gson reply that keeps only ret_result; Gson ignores any other keys.
 */
package com.telsario.boxrd.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.boxrd.model.bean.ResultBean;

public class ResultData {

    @SerializedName("ret_result")
    public ResultBean result;

}
