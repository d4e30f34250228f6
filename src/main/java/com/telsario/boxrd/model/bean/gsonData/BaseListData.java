/*
 * Gson envelope pairing a ListData of T with ret_result.
 */
package com.telsario.boxrd.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.ResultBean;

public class BaseListData<T> {

    /**
     * No annotation, so Gson by default reads this from the key list.
     */
    public ListData<T> list;
    @SerializedName("ret_result")
    public ResultBean result;

}
