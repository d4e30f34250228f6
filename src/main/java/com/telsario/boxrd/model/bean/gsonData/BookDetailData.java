/*
 * Gson target for the book detail response. It holds the ret_result status block and the book read
 * from "detail", and offers getters only.
 */
package com.telsario.boxrd.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ResultBean;

/**
 * Book detail response; the book arrives under "detail".
 */
public class BookDetailData {

    /**
     * Gson leaves this null when the response has no "ret_result" key, so readers must check it
     * before calling getRetCode.
     */
    @SerializedName("ret_result")
    private ResultBean result;
    @SerializedName("detail")
    private Books bookDetail;

    public ResultBean getResult() {
        return result;
    }

    public Books getBookDetail() {
        return bookDetail;
    }
}
