/*
 * Sends a remote vehicle command to the gateway and reports the outcome to a
 * RemoteControlListener. startRemoteControl stores the listener, names the gateway function on the
 * shared request header, and then posts the request over one of two transports chosen by
 * AppContext.IsOkHttp, each with its own callback class. Both callbacks parse the reply the same
 * way into a RemoteControlResponse. On a parse or network failure they build an error response
 * instead, so the listener receives a response whether the call succeeds or fails.
 */
package com.qualatra.ora.model.haval.control;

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

public class RemoteControlModel extends BaseModel {

    /**
     * Every callback overwrites this before handing it to the listener, so it holds only the most
     * recently delivered result.
     */
    private RemoteControlResponse remoteControlResponse;
    /**
     * Each startRemoteControl call replaces this, and callbacks read it only when they fire, so a
     * reply always goes to the listener of the latest call, even if the reply belongs to an
     * earlier request.
     */
    private RemoteControlListener remoteControlListener;

    public RemoteControlModel(Context context) {
        super(context);
    }

    /**
     * Returns at once, and the result arrives later through the listener; the request is turned
     * into a URL by initRequestUrl or initHttpUrlConnection, depending on the transport.
     */
    public void startRemoteControl(RemoteControlRequest request, RemoteControlListener remoteControlListener) {
        this.remoteControlListener = remoteControlListener;
        // The header is reached through a static accessor, so this function name is written to
        // shared state right before the URL is built below.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SEND_COMMON_COMMAND");
        // True selects HttpClient with RemoteControlCallback; false selects HttpProvider with
        // SubCallBack; both report through the same listener.
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new RemoteControlCallback(mContext));
        } else {
            String url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    /**
     * Callback for the HttpClient transport, which parses the raw reply string and maps failures
     * to ResultConstant codes.
     */
    private class RemoteControlCallback extends BaseDialogCallBack {
        public RemoteControlCallback(Context context) {
            super(context,false);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);
            // Starts from an empty response so that a reply with no body data still reaches the
            // listener, carrying only its header.
            remoteControlResponse = new RemoteControlResponse();
            try {
                JSONObject responseJsonObject = JSON.parseObject(result);
                //解析响应头
                JsonCommonResponseHeader cmdHeader = parseHeader(responseJsonObject);
                //解析响应体
                JSONObject cmdBody = parseBodyData(cmdHeader, responseJsonObject);
                // A null body leaves the empty response in place; otherwise the body JSON is bound
                // to a fresh RemoteControlResponse.
                if (cmdBody != null) {
                    remoteControlResponse = JSON.parseObject(cmdBody.toString(), RemoteControlResponse.class);
                }
                // The header is attached in both cases, so the listener sees it whether or not a
                // body came back.
                remoteControlResponse.setHeader(cmdHeader);
                remoteControlListener.onRemoteControl(remoteControlResponse);
            } catch (JSONException exception) {
                // Malformed JSON in the reply lands here and is reported to the listener as a
                // protocol error instead of being thrown.
                onRemoteControlError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);

            // Any transport failure, whatever the HttpException holds, reaches the listener only
            // as the generic NET_ERROR code and message.
            onRemoteControlError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));

        }

        /**
         * Wraps the code and message in an HttpException, catches it at once, and copies them into
         * a new response that has no header; that response replaces any partly built one and goes
         * to the listener.
         */
        private void onRemoteControlError(int code, String msg) {
            try {
                throw new HttpException(code, msg);
            } catch (HttpException e) {
                remoteControlResponse = new RemoteControlResponse();
                remoteControlResponse.setErrorCode(e.getCode());
                remoteControlResponse.setErrorMsg(e.getMessage());
                remoteControlListener.onRemoteControl(remoteControlResponse);
            }
        }
    }

    /**
     * Callback for the HttpProvider transport; its reply handling matches RemoteControlCallback,
     * with parseHeader and parseBodyData called through BaseModel.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
        public SubCallBack(Context context) {
            super(context,false);
        }

        @Override
        public void onBefore() {
            super.onBefore();
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            // Same steps as the HttpClient path: the empty response is kept when the body is null,
            // and the header is attached either way.
            remoteControlResponse = new RemoteControlResponse();
            try {
                JSONObject responseJsonObject = JSON.parseObject(response);
                //解析响应头
                JsonCommonResponseHeader cmdHeader = BaseModel.parseHeader(responseJsonObject);
                //解析响应体
                JSONObject cmdBody = BaseModel.parseBodyData(cmdHeader, responseJsonObject);
                if (cmdBody != null) {
                    remoteControlResponse = JSON.parseObject(cmdBody.toString(), RemoteControlResponse.class);
                }
                remoteControlResponse.setHeader(cmdHeader);
                remoteControlListener.onRemoteControl(remoteControlResponse);
            } catch (JSONException exception) {
                onRemoteControlError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        /**
         * Overridden with an empty body and no super call, so nothing from the base onAfter runs
         * on this transport.
         */
        @Override
        public void onAfter() {
        }

        @Override
        public void onError(String error) {
            super.onError(error);
            // The error text from HttpProvider is not passed on; the listener gets only NET_ERROR
            // and its message.
            onRemoteControlError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Same error path as RemoteControlCallback: the response carries only errorCode and
         * errorMsg, with no header.
         */
        private void onRemoteControlError(int code, String msg) {
            try {
                throw new HttpException(code, msg);
            } catch (HttpException e) {
                remoteControlResponse = new RemoteControlResponse();
                remoteControlResponse.setErrorCode(e.getCode());
                remoteControlResponse.setErrorMsg(e.getMessage());
                remoteControlListener.onRemoteControl(remoteControlResponse);
            }

        }

    }
}
