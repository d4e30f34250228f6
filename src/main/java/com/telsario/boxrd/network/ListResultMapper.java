/*
 * RxJava step that unwraps a list response. A missing body or result raises ApiException "9999",
 * and a retCode other than "1" raises ApiException with the server's code and message. Otherwise
 * the list is returned, or an empty ListData when none was sent.
 */
package com.telsario.boxrd.network;

import io.reactivex.functions.Function;

import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;

public class ListResultMapper<T> implements Function<BaseListData<T>, ListData<T>> {

    @Override
    public ListData<T> apply(BaseListData<T> result) throws Exception {
        if (result == null || result.result == null) {
            throw new ApiException("9999", "网络错误");
        }
        if (!"1".equals(result.result.getRetCode())) {
            throw new ApiException(result.result.getRetCode(), result.result.getRetMsg());
        }
        if (result.list == null) {
            return new ListData<>();
        }
        return result.list;
    }


}
