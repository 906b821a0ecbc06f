/*
 * IOException that carries an integer code, a display message, an optional detail string and an
 * optional map of extra data. getErrMsg maps the code constants to fixed messages. MyOkHttp builds
 * instances with NET_ERROR for failed calls, and with INNER_ERROR for error statuses or parse
 * failures, each time passing getErrMsg's text as the message.
 */
package com.qualatra.nihttpsdk.exception;

import java.io.IOException;
import java.util.Map;

public final class HttpException extends IOException {
    private static final long serialVersionUID = 1L;
    public static final int INPUT_PARAM_ERROR = 401; // 请求参数错误
    public static final int INNER_ERROR = 500; // 程序内部错误
    public static final int NET_ERROR = 501; // 网络错误
    public static final int RETURN_EMPTY = 502; // 应答为空
    public static final int RETURN_PROTOCOL_ERROR = 503; // 应答不符合协议格式
    public static final int CREATE_ENCODING_ERROR = 504; // 创建加密服务异常
    public static final int CREATE_CERTIFICATES_ERROR = 505; // 创建证书服务异常
    /**
     * 错误码
     */
    private int code;
    /**
     * 错误信息
     */
    private String message;
    /**
     * 详细错误，通常用来保持系统发生的异常信息
     */
    private String detailMessage;
    /**
     * 额外数据，存放需要传递的额外数据
     */
    private Map<String, Object> extraData;
    /**
     * 是否记录应用日志
     */
    private static boolean isSaveException;

    /**
     * The message goes into this class's own field, not Throwable's, so only the getMessage
     * override below returns it.
     */
    public HttpException(int code, String message) {
        this.code = code;
        this.message = message;
        if (!isSaveException) {

        }
    }

    /**
     * 创建系统/运行异常
     *
     * @param code
     * @param message
     */
    public HttpException(int code, String message, String detailMessage) {
        this.code = code;
        this.message = message;
        this.detailMessage = detailMessage;
        if (!isSaveException) {

        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Overrides Throwable.getMessage to return the field set by a constructor or by setMessage.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public Object getExtraData(String key) {
        // Throws NullPointerException until setExtraMap has supplied a map.
        return extraData.get(key);
    }

    public Map<String, Object> getExtraMap() {
        return extraData;
    }

    public void setExtraMap(Map<String, Object> extraData) {
        this.extraData = extraData;
    }

    public static String getErrMsg(int errCode) {
        String errMsg = "";
        switch (errCode) {
            case INPUT_PARAM_ERROR:
                errMsg = "输入参数错误";
                break;
            case INNER_ERROR:
                errMsg = "程序内部错误";
                break;
            case NET_ERROR:
                errMsg = "网络错误，无法建立连接或连接超时";
                break;
            case RETURN_EMPTY:
                errMsg = "应答为空";
                break;
            case RETURN_PROTOCOL_ERROR:
                errMsg = "应答不符合协议格式";
                break;
            // Codes without a case get the generic server-error text. This includes
            // CREATE_ENCODING_ERROR and CREATE_CERTIFICATES_ERROR, so getErrMsg(505) lands here.
            default:
                errMsg = "服务器异常";
                break;
        }
        return errMsg;
    }
}
