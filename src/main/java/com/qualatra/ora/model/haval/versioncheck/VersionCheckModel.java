/*
 * Sends a version-check request and hands a VersionCheckResponse to the caller's listener.
 * getVersionCheck first puts the function name on the request header, then picks the transport
 * from AppContext.IsOkHttp: either an HttpClient post answered by GetVersionCheckCallBack, or an
 * HttpProvider request answered by SubCallBack. Both callbacks parse the reply the same way
 * through BaseModel's parseHeader and parseBodyData. Both route failures through
 * onVersionCheckError, so the listener gets a response object on success and on failure alike. The
 * listener and the latest response live in fields that the callbacks read when the reply arrives.
 */
package com.qualatra.ora.model.haval.versioncheck;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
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

public class VersionCheckModel extends BaseModel {

    /**
     * Replaced on each getVersionCheck call, and read only when a reply arrives, so overlapping
     * calls on one model all notify the listener stored last.
     */
    private VersionCheckListener versionCheckListener;
    private VersionCheckResponse versionCheckResponse;
    public VersionCheckModel(Context context) {
        super(context);
    }

    public void getVersionCheck(VersionCheckRequest request, Context ctx, VersionCheckListener versionCheckListener) {
        this.versionCheckListener = versionCheckListener;
        JsonBaseRequest.getHeader().setFuncName("GW.M.VER.CHECK");

        // The OkHttp path uses the ctx argument and shows no progress dialog; the other path
        // ignores ctx and uses the model's own mContext.
        if (AppContext.IsOkHttp) {
            String url = initRequestUrl(request);

            HttpClient.post(ctx, url, new GetVersionCheckCallBack(ctx,false));
        } else {
            // HttpProvider sends whatever initHttpUrlConnection returns as the POST body, not as
            // an address.
            String url = initHttpUrlConnection(request);

            HttpProvider httpProvider = new HttpProvider();

            // isHttps is true, so the request goes over HTTPS with the configured certificate; the
            // one-argument SubCallBack constructor asks for a progress dialog.
            httpProvider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    /**
     * Raises an HttpException and catches it at once, copying its code and message into a fresh
     * response, so the listener gets a response object on failure rather than a thrown exception.
     */
    private void onVersionCheckError(int errorCode, String errorMsg) {
        try {
            throw new HttpException(errorCode, errorMsg);
        } catch (HttpException e) {
            versionCheckResponse = new VersionCheckResponse();
            versionCheckResponse.setErrorCode(e.getCode());
            versionCheckResponse.setErrorMsg(e.getMessage());
            versionCheckListener.onVersionCheckResponse(versionCheckResponse);
        }
    }

    private class GetVersionCheckCallBack extends BaseDialogCallBack {

        public GetVersionCheckCallBack(Context ctx, Boolean showDialog) {
            super(ctx, showDialog);

        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request r, Response response) {
            super.onResponse(isFromCache, result, r, response);
            // Starts from an empty response, so the listener still gets an object carrying the
            // header when parseBodyData yields no body.
            versionCheckResponse = new VersionCheckResponse();

            try {
                JSONObject json = JSON.parseObject(result);

                JsonCommonResponseHeader header = parseHeader(json);

                JSONObject body = parseBodyData(header, json);

                if (body != null) {
                    versionCheckResponse =
                            JSON.parseObject(body.toString(), VersionCheckResponse.class);
                }
                versionCheckResponse.setHeader(header);

                versionCheckListener.onVersionCheckResponse(versionCheckResponse);
            } catch (JSONException e) {
                onVersionCheckError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            // Every transport failure reaches the listener as NET_ERROR, whatever the cause.
            super.onError(isFromCache, call, response, e);
            onVersionCheckError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }
    }

    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponse(String response) {
            // The base class hides the progress dialog and logs the raw reply before it is parsed
            // below.
            super.onResponse(response);
            versionCheckResponse = new VersionCheckResponse();
            try {
                JSONObject json = JSON.parseObject(response);

                JsonCommonResponseHeader header = parseHeader(json);

                JSONObject body = parseBodyData(header, json);

                if (body != null) {
                    versionCheckResponse =
                            JSON.parseObject(body.toString(), VersionCheckResponse.class);
                }
                versionCheckResponse.setHeader(header);

                versionCheckListener.onVersionCheckResponse(versionCheckResponse);
            } catch (JSONException e) {
                onVersionCheckError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String response) {
            super.onError(response);
            // The text HttpProvider passes, either error or time out, is only logged by the base
            // class; the listener always sees NET_ERROR.
            onVersionCheckError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Left empty, as in the base class, so HttpProvider's start and finish stages do nothing
         * here.
         */
        @Override
        public void onBefore() {

        }

        @Override
        public void onAfter() {

        }
    }
}
