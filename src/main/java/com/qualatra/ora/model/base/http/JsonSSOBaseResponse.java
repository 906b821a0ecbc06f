/*
 * Base class for single-sign-on responses. It holds the result-code constants, the server error
 * code and message, an app-level error code and message, and a paging total. The error getters and
 * setters are bound to the JSON keys errcode and errmsg through JSONField, so the Java property
 * names differ from the wire names. isAppSuccess is computed from appErrcode alone, so a value
 * passed to setAppSuccess does not change its result.
 */
package com.qualatra.ora.model.base.http;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public abstract class JsonSSOBaseResponse implements Serializable {


    /**
     * ssoapi 返回 根据api定义
     */
    public static final int SSO_NAVINFO_RESULT_SUCCESS = 0;//成功
    /**
     * Local result codes are zero or negative, which keeps them apart from the positive server
     * codes below.
     */
    public static final int SSO_NAVINFO_RESULT_UNKNOWN_ERROR = -1; //未定义错误
    public static final int SSO_NAVINFO_RESULT_NOHAVE = -2;      //无用户登录信息
    public static final int SSO_NAVINFO_RESULT_ANALYZE_ERROR = -3;    //数据解析异常
    public static final int SSO_NAVINFO_RESULT_ERROR = -4;       //返回错误

    /**
     * Server-side ssoToken codes, checked against the errcode read into this class.
     */
    public static final int SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR = 60001;//ssoToken不合法
    public static final int SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT = 60002;// ssoToken刷新超时
    public static final int SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT = 60003;// ssoToken登录超时

    /**
     * 翻页数据
     */
    private int total;

    /**
     * Stored by setAppSuccess but not read by isAppSuccess.
     */
    private boolean appSuccess;
    private int appErrcode;
    private String appErrmsg;


    public int getAppErrcode() {
        return appErrcode;
    }

    public void setAppErrcode(int appErrcode) {
        this.appErrcode = appErrcode;
    }

    public String getAppErrmsg() {
        return appErrmsg;
    }

    public void setAppErrmsg(String appErrmsg) {
        this.appErrmsg = appErrmsg;
    }

    public boolean isAppSuccess() {
        // appErrcode defaults to 0, so a new object reports success until a nonzero code is set.
        return appErrcode == SSO_NAVINFO_RESULT_SUCCESS;
    }

    public void setAppSuccess(boolean appSuccess) {
        this.appSuccess = appSuccess;
    }

    /**
     * 错误码
     */
    private int errcode;

    /**
     * 错误信息
     */
    private String errmsg;


    /**
     * 错误码
     */
    @JSONField(name = "errcode")
    public int getErrorCode() {
        return errcode;
    }

    /**
     * 错误码
     */
    @JSONField(name = "errcode")
    public void setErrorCode(int errorCode) {
        this.errcode = errorCode;
    }

    /**
     * 错误信息
     */
    @JSONField(name = "errmsg")
    public String getErrorMsg() {
        return errmsg;
    }

    /**
     * 错误信息
     */
    @JSONField(name = "errmsg")
    public void setErrorMsg(String errorMsg) {
        this.errmsg = errorMsg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
