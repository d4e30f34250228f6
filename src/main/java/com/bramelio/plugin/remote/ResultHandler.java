/*
 * Turns a raw payment result map into response fields and forwards payment result events to the
 * presenter. dispatch needs the presenter given at construction. parseResultMap is static and
 * decides by the resultStatus entry alone: it chooses a RespCode and, for failed and unknown
 * outcomes, adds an ErrorCode's name and message.
 */
package com.bramelio.plugin.remote;

import android.text.TextUtils;

import com.bramelio.plugin.callback.ResponseCallback;
import com.bramelio.plugin.constant.result.ErrorCode;
import com.bramelio.plugin.constant.result.RespCode;
import com.bramelio.plugin.debug.Logger;
import com.bramelio.plugin.model.event.result.PayResultEvent;
import com.bramelio.plugin.presenter.base.Presenter;

import java.util.HashMap;
import java.util.Map;

public class ResultHandler extends BaseRequestHandler {

    public ResultHandler(Presenter presenter, ResponseCallback callback) {
        super(presenter, callback);
    }


    /**
     * 将支付结果交给 presenter
     * @param resultEvent
     */
    @Override
    public void dispatch(PayResultEvent resultEvent) {
        presenter.onPayResult(resultEvent);
    }


    /**
     * 按 resultStatus 生成 respCode / errorCode / respMsg
     */
    public static HashMap parseResultMap(Map<String, String> result) {
        String resultStatus;
        String ret;
        Logger.log(result);
        if (result == null) {
            // A null map yields null, not an empty map, so callers must check for it.
            return null;
        } else {
            HashMap resultMap = new HashMap();
            // When the key is absent the status stays "0", which reaches the default branch and
            // reports unknown with PE010.
            resultStatus = "0";
            ret = "";
            String memo = "";

            for (String key : result.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    // Keys are matched by exact, case-sensitive comparison, so a key such as
                    // "ResultStatus" is ignored.
                    resultStatus = (String) result.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    ret = (String) result.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = (String) result.get(key);
                }
            }

            RespCode respCode;
            ErrorCode errorCode;
            // A non-numeric status, or a null value stored under resultStatus, makes
            // Integer.valueOf throw NumberFormatException, which propagates to the caller.
            int reusltStatusInt = Integer.valueOf(resultStatus);
            // Success and cancel put only respCode, while each failure branch also puts errorCode
            // as the enum name and respMsg from its message; e.g. "6002" gives the CALL_MHT_FAIL
            // code, errorCode "PE002" and PE002's message.
            switch (reusltStatusInt) {
                case 9000:
                    respCode = RespCode.CALL_MHT_SUCCESS;
                    resultMap.put("respCode", respCode.getCode());
                    break;
                case 8000:
                // Status 8000 and 4000 produce the same result: a failure with PE004.
                case 4000:
                    respCode = RespCode.CALL_MHT_FAIL;
                    resultMap.put("respCode", respCode.getCode());
                    errorCode = ErrorCode.PE004;
                    resultMap.put("errorCode", errorCode.name());
                    resultMap.put("respMsg", errorCode.getMessage());
                    break;
                case 6001:
                    respCode = RespCode.CALL_MHT_CANCEL;
                    resultMap.put("respCode", respCode.getCode());
                    break;
                case 6002:
                    respCode = RespCode.CALL_MHT_FAIL;
                    resultMap.put("respCode", respCode.getCode());
                    errorCode = ErrorCode.PE002;
                    resultMap.put("errorCode", errorCode.name());
                    resultMap.put("respMsg", errorCode.getMessage());
                    break;
                default:
                    respCode = RespCode.CALL_MHT_UNKNOWN;
                    resultMap.put("respCode", respCode.getCode());
                    errorCode = ErrorCode.PE010;
                    resultMap.put("errorCode", errorCode.name());
                    resultMap.put("respMsg", errorCode.getMessage());
            }
            return resultMap;
        }
    }


}
