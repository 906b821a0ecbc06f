package com.qualatra.ora.model.base.http;

/**
 * Base class for gateway replies. The reply header's code and message become the error code and
 * message, so a reply is successful when getErrorCode() is 0. Failed calls set them directly.
 */
public abstract class JsonBaseResponse {

    /**
     * 错误码
     */
    private int errorCode;

    /**
     * 错误信息
     */
    private String errorMsg;

    public void setHeader(JsonCommonResponseHeader header) {
        if (header != null) {
            errorCode = header.getCode();
            errorMsg = header.getMessage();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
