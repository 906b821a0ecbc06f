/*
 * Sends the request with function name GW.M.TBOX_WAKE_UP and delivers a WakeupTboxResponse to the
 * caller's listener. wakeupTbox picks the transport from AppContext.IsOkHttp. It posts through
 * HttpClient with the inner GetVersionCheckCallBack, or through HttpProvider with SubCallBack.
 * Both callbacks build the response from the JSON header and optional body. They send protocol and
 * network failures through onWakeupTboxError, so the listener receives a response object either
 * way. The listener and the last response are fields that the callbacks read when the reply
 * arrives.
 */
package com.qualatra.ora.model.haval.wakeuptbox;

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

public class WakeupTboxModel extends BaseModel {

    /**
     * Set on each wakeupTbox call and read only when a reply arrives, so overlapping calls on one
     * model all notify the listener stored last.
     */
    private WakeupTboxListener wakeupTboxListener;
    private WakeupTboxResponse wakeupTboxResponse;
    public WakeupTboxModel(Context context) {
        super(context);
    }

    public void wakeupTbox(WakeupTboxRequest request, WakeupTboxListener wakeupTboxListener) {
        this.wakeupTboxListener = wakeupTboxListener;

        JsonBaseRequest.getHeader().setFuncName("GW.M.TBOX_WAKE_UP");

        // Both transports use the model's mContext, and neither shows a progress dialog.
        if (AppContext.IsOkHttp) {
            String url = initRequestUrl(request);

            HttpClient.post(mContext, url, new GetVersionCheckCallBack(mContext, false));

        } else {
            // HttpProvider sends the returned string as the POST body, not as an address.
            String url = initHttpUrlConnection(request);

            HttpProvider httpProvider = new HttpProvider();

            // isHttps is true, so this goes through the certificate-pinned HTTPS path.
            httpProvider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    private class GetVersionCheckCallBack extends BaseDialogCallBack {

        public GetVersionCheckCallBack(Context ctx, Boolean showDialog) {
            super(ctx, showDialog);

        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request r, Response response) {
            super.onResponse(isFromCache, result, r, response);
            // Starts from an empty response, so the listener still gets the header when
            // parseBodyData yields no body.
            wakeupTboxResponse = new WakeupTboxResponse();

            try {
                JSONObject json = JSON.parseObject(result);

                JsonCommonResponseHeader header = parseHeader(json);

                JSONObject body = parseBodyData(header, json);

                if (body != null) {
                    wakeupTboxResponse =
                            JSON.parseObject(body.toString(), WakeupTboxResponse.class);
                }
                wakeupTboxResponse.setHeader(header);

                wakeupTboxListener.onWakeupTbox(wakeupTboxResponse);
            } catch (JSONException e) {
                onWakeupTboxError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            // Any transport failure reaches the listener as NET_ERROR.
            super.onError(isFromCache, call, response, e);
            onWakeupTboxError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }
    }

    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            // false stops the base class from showing a dialog; its hideDialog still runs on reply
            // whenever mContext is a BaseActivity.
            super(context, false);

        }

        @Override
        public void onResponse(String response) {
            // The base class hides any dialog and logs the raw text before parsing starts.
            super.onResponse(response);
            wakeupTboxResponse = new WakeupTboxResponse();

            try {
                JSONObject json = JSON.parseObject(response);

                JsonCommonResponseHeader header = parseHeader(json);

                JSONObject body = parseBodyData(header, json);

                if (body != null) {
                    wakeupTboxResponse =
                            JSON.parseObject(body.toString(), WakeupTboxResponse.class);
                }
                wakeupTboxResponse.setHeader(header);

                wakeupTboxListener.onWakeupTbox(wakeupTboxResponse);
            } catch (JSONException e) {
                onWakeupTboxError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String response) {
            // The error text from HttpProvider is only logged; the listener always sees NET_ERROR.
            super.onError(response);
            onWakeupTboxError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        @Override
        public void onBefore() {

        }

        @Override
        public void onAfter() {

        }
    }

    /**
     * Raises an HttpException and catches it at once, copying its code and message into a fresh
     * response for the listener, so callers never see an exception.
     */
    private void onWakeupTboxError(int errorCode, String errorMsg) {
        try {
            throw new HttpException(errorCode, errorMsg);
        } catch (HttpException e) {
            wakeupTboxResponse = new WakeupTboxResponse();
            wakeupTboxResponse.setErrorCode(e.getCode());
            wakeupTboxResponse.setErrorMsg(e.getMessage());
            wakeupTboxListener.onWakeupTbox(wakeupTboxResponse);
        }
    }
}
