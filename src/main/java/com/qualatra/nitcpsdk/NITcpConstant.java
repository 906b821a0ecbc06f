/*
 * Holds the SDK's numeric error codes and getErrMsg, which maps each known code to a fixed message
 * string; 4xx covers bad input and 5xx covers network, reply and internal errors.
 */
package com.qualatra.nitcpsdk;

public final class NITcpConstant {

    public final static int NET_ERROR = 501;// 网络错误，无法建立连接或连接超时
    public final static int RETURN_EMPTY = 502;// 应答为空
    public final static int RETURN_PROTOCOL_ERROR = 503;// 应答不符合协议格式

    public final static int INNER_ERROR = 500;// 程序内部错误

    public final static int INPUT_PARAM_ERROR = 401;// 输入参数错误

    public static String getErrMsg(int resultCode) {
        // Default message, returned for any code not listed below.
        String msg = "\u670d\u52a1\u5668\u5f02\u5e38";
        switch (resultCode) {
            case NET_ERROR:
                msg = "\u7f51\u7edc\u9519\u8bef\uff0c\u65e0\u6cd5\u5efa\u7acb\u8fde\u63a5\u6216\u8fde\u63a5\u8d85\u65f6";
                break;
            case RETURN_EMPTY:
                msg = "\u5e94\u7b54\u4e3a\u7a7a";
                break;
            case RETURN_PROTOCOL_ERROR:
                msg = "\u5e94\u7b54\u4e0d\u7b26\u5408\u534f\u8bae\u683c\u5f0f";
                break;
            // The literal 401 equals INPUT_PARAM_ERROR.
            case 401:
                msg = "\u8f93\u5165\u53c2\u6570\u9519\u8bef";
                break;
            case INNER_ERROR:
                msg = "\u7a0b\u5e8f\u5185\u90e8\u9519\u8bef";
                break;
            default:
                break;
        }
        return msg;
    }
}
