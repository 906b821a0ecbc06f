/*
 * Sends an app log request over one of two HTTP stacks, chosen by AppContext.IsOkHttp, and passes
 * the parsed reply to a listener. sendAppLog stores the listener and sets the function name on the
 * header shared through JsonBaseRequest before the BaseModel URL builders read that header. Both
 * inner callbacks parse the reply the same way: they read the header, map an optional body onto
 * AppLogResponse, then call the listener. Unparseable replies and network errors become an
 * AppLogResponse that carries only an error code and message. The listener and the last response
 * live in instance fields, so a second send on the same model replaces the listener that earlier
 * callbacks report to.
 */
package com.qualatra.ora.model.applog;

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

public class AppLogModel extends BaseModel {
    /**
     * Last response built by a callback; each reply or error replaces it.
     */
    private AppLogResponse appLogResponse;
    private AppLogListener appLogListener;

    public AppLogModel(Context context) {
        super(context);
    }

    /**
     * 发送日志
     */
    public void sendAppLog(AppLogRequest request, AppLogListener listener) {
        // Stored before the request starts because the callbacks read this field when the reply
        // arrives.
        this.appLogListener = listener;
        // Must run before the URL is built, since initRequestUrl and initHttpUrlConnection read
        // the function name from this shared header.
        JsonBaseRequest.getHeader().setFuncName("GW.M.APP_LOG");
        if (AppContext.IsOkHttp) {
            // initRequestUrl returns the full URL with its query, while initHttpUrlConnection
            // below returns only the encoded "p=..." query.
            HttpClient.post(this, initRequestUrl(request),
                    new AppLogCallback(mContext));
        } else {
            String mUrl = initHttpUrlConnection(request);
            HttpProvider mHttpProvider = new HttpProvider();
            mHttpProvider.getDataFromServer(mUrl,
                    true, new SubCallBack(mContext));
        }
    }

    private class AppLogCallback extends BaseDialogCallBack {
        public AppLogCallback(Context context) {
            // false means the base class neither shows nor keeps a progress dialog for this call.
            super(context, false);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, Response response) {
            // The base call hides the dialog, logs the reply and runs the account conflict check
            // before this parsing.
            super.onResponse(isFromCache, s, request, response);
            // Starts as an empty response so the header can still be attached when the reply has
            // no body.
            appLogResponse = new AppLogResponse();
            try {
                JSONObject json = JSON.parseObject(s);
                JsonCommonResponseHeader header = BaseModel.parseHeader(json);
                JSONObject bodyObj = BaseModel.parseBodyData(header, json);
                if (bodyObj != null) {
                    // The body's fields replace the empty response; the header is set afterwards
                    // so it is not lost.
                    appLogResponse = JSON.parseObject(bodyObj.toString(), AppLogResponse.class);
                }
                appLogResponse.setHeader(header);
                appLogListener.onAppLogeResponse(appLogResponse);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Every network failure maps to NET_ERROR, whatever the exception holds.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * 返回错误码
         */
        private void onUpdateError(int code, String message) {
            // Builds a fresh response holding only the code and message taken from the
            // HttpException, then hands it to the listener.
            try {
                throw new HttpException(code, message);
            } catch (HttpException e) {
                appLogResponse = new AppLogResponse();
                appLogResponse.setErrorCode(e.getCode());
                appLogResponse.setErrorMsg(e.getMessage());
                appLogListener.onAppLogeResponse(appLogResponse);
            }
        }
    }


    /**
     * Callback for the HttpURLConnection path; it parses and reports exactly as AppLogCallback
     * does.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
        public SubCallBack(Context context) {
            super(context, false);
        }

        @Override
        public void onBefore() {
            super.onBefore();
        }

        @Override
        public void onAfter() {

        }

        @Override
        public void onResponse(String s) {
            super.onResponse(s);
            appLogResponse = new AppLogResponse();
            try {
                JSONObject json = JSON.parseObject(s);
                JsonCommonResponseHeader header = BaseModel.parseHeader(json);
                JSONObject bodyObj = BaseModel.parseBodyData(header, json);
                if (bodyObj != null) {
                    appLogResponse = JSON.parseObject(bodyObj.toString(), AppLogResponse.class);
                }
                appLogResponse.setHeader(header);
                appLogListener.onAppLogeResponse(appLogResponse);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(String error) {
            // Any error string maps to NET_ERROR; the string itself is not passed to the listener.
            super.onError(error);
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * 返回错误码
         */
        private void onUpdateError(int code, String message) {
            try {
                throw new HttpException(code, message);
            } catch (HttpException e) {
                appLogResponse = new AppLogResponse();
                appLogResponse.setErrorCode(e.getCode());
                appLogResponse.setErrorMsg(e.getMessage());
                appLogListener.onAppLogeResponse(appLogResponse);
            }
        }

       
    }

}
