/*
 * Sends the login-password request under the GW.M.UPDATE_PWD function name and delivers the
 * result, or an error-only response, to one ChangePasswordListener. The value given to setType
 * only changes the waiting text in the progress dialog, not the request itself.
 * AppContext.IsOkHttp selects between the OkHttp callback and the HttpProvider callback; each
 * callback has its own copy of the parsing and error code, tied to its own progressDialog. Network
 * failures are reported as NET_ERROR and unparseable replies as RETURN_PROTOCOL_ERROR.
 */
package com.qualatra.ora.model.mine.changepwd;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;
import com.qualatra.ora.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.ora.model.httpurlconn.HttpProvider;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 修改登录密码
 */
public class ChangePasswordModel extends BaseModel {
    /**
     * Replaced by each reply or error; the listener always receives the newest instance.
     */
    private ChangePasswordResponse changePasswordResponse;
    private ChangePasswordListener changePasswordListener;
    /** 1 校验登录密码 2 修改登录密码 */
    private int type;

    /**
     * Call before changePassword for the dialog text to change; only 1 and 2 are acted on, and any
     * other value, including the default 0, leaves the text as the base class set it.
     */
    public void setType(int type) {
        this.type = type;
    }

    public ChangePasswordModel(Context context) {
        super(context);
    }

    /**
     * 修改登录密码
     */
    public void changePassword(ChangePasswordRequest request, ChangePasswordListener changePasswordListener) {
        this.changePasswordListener = changePasswordListener;
        // Writes to the static shared header, replacing the previous request's value, before the
        // URL is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.UPDATE_PWD");

        if (AppContext.IsOkHttp){
            String url = initRequestUrl(request);
            // Uses the one-argument BaseDialogCallBack constructor, so whether a dialog is shown
            // is left to that base class's default.
            HttpClient.post(mContext, url, new ChangePasswordCallback(mContext));
        }else {
            String url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            // SubCallBack passes true to its base, so the HttpProvider path always asks for a
            // dialog.
            provider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    /** 修改登录密码回调 */
    private class ChangePasswordCallback extends BaseDialogCallBack {
        public ChangePasswordCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // progressDialog is used without a null check here, so this path relies on the base
            // class having created the dialog.
            if (type == 1) {
                progressDialog.setWaitingTv("\u6b63\u5728\u6821\u9a8c\u767b\u5f55\u5bc6\u7801");
            }else if (type == 2) {
                progressDialog.setWaitingTv("\u6b63\u5728\u4fee\u6539\u767b\u5f55\u5bc6\u7801");
            }
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);

            // Pre-filled so a reply whose body parses to null still reaches the listener carrying
            // its header.
            changePasswordResponse = new ChangePasswordResponse();

            try {
                JSONObject responseJson = JSON.parseObject(t);
                // 解析响应头
                JsonCommonResponseHeader responseHeader = BaseModel
                        .parseHeader(responseJson);
                // 解析响应Body
                JSONObject responseBody = BaseModel.parseBodyData(responseHeader,
                        responseJson);
                if (responseBody != null) {
                    changePasswordResponse = JSON.parseObject(
                            responseBody.toString(), ChangePasswordResponse.class);
                }
                // Attached last because a parsed body produces a fresh object without the header.
                changePasswordResponse.setHeader(responseHeader);
                changePasswordListener.onChangePassword(changePasswordResponse, progressDialog);
            } catch (JSONException e) {
                onChangeError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Transport failures map to NET_ERROR, while malformed JSON above maps to
            // RETURN_PROTOCOL_ERROR, so the listener can tell them apart by errorCode.
            onChangeError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds an error-only response: the HttpException is thrown and caught only to hold code
         * and message, and the result has errorCode and errorMsg but no header. Each callback
         * defines its own copy because it hands over that callback's progressDialog.
         */
        private void onChangeError(int code, String msg) {
            try {
                throw new HttpException(code, msg);
            } catch (HttpException e1) {
                changePasswordResponse = new ChangePasswordResponse();
                changePasswordResponse.setErrorCode(e1.getCode());
                changePasswordResponse.setErrorMsg(e1.getMessage());
                changePasswordListener.onChangePassword(changePasswordResponse, progressDialog);
            }
        }
    }

    /** 修改登录密码HttpUrlConn回调 */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            if (type == 1) {
                progressDialog.setWaitingTv("\u6b63\u5728\u6821\u9a8c\u767b\u5f55\u5bc6\u7801");
            } else if (type == 2) {
                progressDialog.setWaitingTv("\u6b63\u5728\u4fee\u6539\u767b\u5f55\u5bc6\u7801");
            }
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);

            // Same parsing as in the OkHttp callback; a change to the reply format has to be made
            // in both places.
            changePasswordResponse = new ChangePasswordResponse();

            try {
                JSONObject responseJson = JSON.parseObject(response);
                // 解析响应头
                JsonCommonResponseHeader responseHeader = BaseModel
                        .parseHeader(responseJson);
                // 解析响应Body
                JSONObject responseBody = BaseModel.parseBodyData(responseHeader,
                        responseJson);
                if (responseBody != null) {
                    changePasswordResponse = JSON.parseObject(
                            responseBody.toString(), ChangePasswordResponse.class);
                }
                changePasswordResponse.setHeader(responseHeader);
                changePasswordListener.onChangePassword(changePasswordResponse, progressDialog);
            } catch (JSONException e) {
                onChangeError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String errMsg) {
            super.onError(errMsg);
            onChangeError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Same as the OkHttp callback's onChangeError, but bound to this callback's dialog.
         */
        private void onChangeError(int code, String msg) {
            try {
                throw new HttpException(code, msg);
            } catch (HttpException e1) {
                changePasswordResponse = new ChangePasswordResponse();
                changePasswordResponse.setErrorCode(e1.getCode());
                changePasswordResponse.setErrorMsg(e1.getMessage());
                changePasswordListener.onChangePassword(changePasswordResponse, progressDialog);
            }
        }

        /**
         * Empty and without a super call, so the base class's onAfter does not run on this path.
         */
        @Override
        public void onAfter() {

        }
    }
}
