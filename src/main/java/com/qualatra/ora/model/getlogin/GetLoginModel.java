/*
 * Fetches login information over one of two transports and reports it through GetLoginListener.
 * getLoginInfo sets the gateway function name. Depending on AppContext.IsOkHttp, it either posts
 * through HttpClient with LoginCallback or fetches through HttpProvider with SubCallBack. Both
 * callbacks parse the reply the same way. Like the shared onLoginError, they write into the
 * model's getLoginResponse field and call the model's listener, so the caller sees the same result
 * shape whichever transport ran.
 */
package com.qualatra.ora.model.getlogin;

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
import com.qualatra.ora.view.dialog.NetProgressDialog;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录Model
 */

public class GetLoginModel extends BaseModel {
    /**
     * Replaced by each getLoginInfo call and read by whichever callback answers.
     */
    private GetLoginListener getLoginListener;
    private GetLoginResponse getLoginResponse;

    public GetLoginModel(Context context) {
        super(context);
    }

    public void getLoginInfo(GetLoginRequest request, GetLoginListener getLoginListener) {
        this.getLoginListener = getLoginListener;
        String funcName = "GW.M.GET_LOGIN_INFO";
        JsonBaseRequest.getHeader().setFuncName(funcName);
        // IsOkHttp is read at each call, so the transport is chosen per request.
        if (AppContext.IsOkHttp) {//如果走okhttp
            String url = initRequestUrl(request);
            HttpClient.post(this, url, new LoginCallback(mContext));
        } else {
            // Each transport builds its URL from the same request with its own helper,
            // initRequestUrl or initHttpUrlConnection.
            String url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    private class LoginCallback extends BaseDialogCallBack {

        /**
         * Uses the single-argument base constructor, unlike SubCallBack, which passes true
         * explicitly.
         */
        public LoginCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest baseRequest) {
            super.onBefore(baseRequest);
        }

        @Override
        public void onResponse(boolean cache, String s, Request request, Response response) {
            super.onResponse(cache, s, request, response);
            // The default response is kept when parseBodyData returns no body, so the listener
            // still receives the header.
            getLoginResponse = new GetLoginResponse();
            try {
                JSONObject vehicleJSONObject = JSON.parseObject(s);
                JsonCommonResponseHeader jsonHeader = parseHeader(vehicleJSONObject);
                JSONObject jsonBodyData = parseBodyData(jsonHeader, vehicleJSONObject);
                if (jsonBodyData != null) {
                    getLoginResponse = JSON.parseObject(jsonBodyData.toString(), GetLoginResponse.class);
                }
                getLoginResponse.setHeader(jsonHeader);
                getLoginListener.onGetLoginListener(getLoginResponse);
            } catch (JSONException e) {
                // Parsing failures are reported as RETURN_PROTOCOL_ERROR instead of escaping the
                // callback.
                onLoginError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Runs the base error handling first, then reports NET_ERROR to the listener.
            onLoginError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * Builds an error-only response and sends it to the listener. The listener is not null-checked
     * and must already be set by
     * getLoginInfo.
     */
    private void onLoginError(int errorCode, String errorMsg, NetProgressDialog dialog) {
        try {
            // The code and message pass through an HttpException and are read back with getCode
            // and getMessage.
            throw new HttpException(errorCode, errorMsg);
        } catch (HttpException e) {
            getLoginResponse = new GetLoginResponse();
            getLoginResponse.setErrorCode(e.getCode());
            getLoginResponse.setErrorMsg(e.getMessage());
            getLoginListener.onGetLoginListener(getLoginResponse);
        }
    }


    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
        }

        @Override
        public void onResponse(String s) {

            // Mirrors LoginCallback.onResponse, so any change to parsing must be made in both
            // callbacks to keep the two transports consistent.
            super.onResponse(s);
            getLoginResponse = new GetLoginResponse();
            try {
                JSONObject vehicleJSONObject = JSON.parseObject(s);
                JsonCommonResponseHeader jsonHeader = parseHeader(vehicleJSONObject);
                JSONObject jsonBodyData = parseBodyData(jsonHeader, vehicleJSONObject);
                if (jsonBodyData != null) {
                    getLoginResponse = JSON.parseObject(jsonBodyData.toString(), GetLoginResponse.class);
                }
                getLoginResponse.setHeader(jsonHeader);
                getLoginListener.onGetLoginListener(getLoginResponse);
            } catch (JSONException e) {
                onLoginError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
            }
        }


        @Override
        public void onAfter() {

        }

        @Override
        public void onError(String errMsg) {

            super.onError(errMsg);
            // Failures on this transport map to NET_ERROR, the same code the OkHttp path uses.
            onLoginError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);

        }
    }

}
