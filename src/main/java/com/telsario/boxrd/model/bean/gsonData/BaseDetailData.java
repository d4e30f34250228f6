/*
 * Gson envelope that parses the detail object as T and ret_result as a ResultBean.
 */
package com.telsario.boxrd.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.boxrd.model.bean.ResultBean;

public class BaseDetailData<T> {
    @SerializedName("detail")
    public T detail;
    @SerializedName("ret_result")
    public ResultBean result;

}
