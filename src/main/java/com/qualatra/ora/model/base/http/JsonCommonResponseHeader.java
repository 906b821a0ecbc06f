/*
 * Reads the header object of a server JSON reply. The status code comes from "c", the message from
 * "m", the function name from "fn", and the request time from "reqTs", parsed with pattern
 * yyyyMMddHHmmss. Absent keys leave their defaults: code 0 and null for the rest. When the code
 * equals ResultConstant.NAVINFO_TOKENID_INVALID, the message is also stored in AppConfig as the
 * quit reason.
 */
package com.qualatra.ora.model.base.http;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.model.base.exception.ResultConstant;

import java.util.Date;

public class JsonCommonResponseHeader {

    private int code;
    private String message;
    private String funcName;
    private Date requestTimeStamp;

    public JsonCommonResponseHeader(JSONObject jsonObjectHeader) {

        // 状态码
        if (jsonObjectHeader.containsKey("c")) {
            // A non-numeric "c" makes parseInt throw NumberFormatException; a null value becomes
            // the text "null" through String.valueOf and fails the same way.
            code = Integer.parseInt((String.valueOf(jsonObjectHeader.getString("c"))));
        }

        // Runs after the code is parsed, so the token-invalid check below sees the real code; a
        // reply with "m" but no "c" compares against 0.
        if (jsonObjectHeader.containsKey("m")) {
            message = jsonObjectHeader.getString("m");

            // code为-101时记录退出原因
            if (code == ResultConstant.NAVINFO_TOKENID_INVALID) {
                AppConfig.getInstance().setQuitReason(message);
            }
        }

        if (jsonObjectHeader.containsKey("fn")) {
            funcName = jsonObjectHeader.getString("fn");
        }

        if (jsonObjectHeader.containsKey("reqTs")) {
            requestTimeStamp = TimeUtils.stringToDate((jsonObjectHeader.getString("reqTs")), "yyyyMMddHHmmss");
        }
    }

    /**
     * Empty constructor for building a header by hand through the setters.
     */
    public JsonCommonResponseHeader() {

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public Date getRequestTimeStamp() {
        return requestTimeStamp;
    }

    public void setRequestTimeStamp(Date requestTimeStamp) {
        this.requestTimeStamp = requestTimeStamp;
    }
}
