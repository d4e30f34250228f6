/*
 * Server error carrying its result code; getErrorMessage() returns the ErrorMessages text for that
 * code, or defaultMessage when there is none.
 */
package com.telsario.boxrd.network;

import com.telsario.boxrd.utils.StringUtils;

public class ApiException extends IllegalArgumentException {

    private String code;
    private String message;

    public ApiException(String code, String defaultMessage) {
        // getMessage() still returns defaultMessage, so it can differ from getErrorMessage().
        super(defaultMessage);
        this.code = code;
        String msg = ErrorMessages.messages.get(this.code);
        if (StringUtils.isEmpty(msg)) {
            message = defaultMessage;
        } else {
            message = msg;
        }
    }

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
