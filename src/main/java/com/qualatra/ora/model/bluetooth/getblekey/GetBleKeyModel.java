/*
 * Requests a Bluetooth key from the server under the function name GW.M.GET_BLUETOOTH_KEY and
 * delivers a GetBleKeyResponse to one listener. getKey records the listener, labels the statically
 * held request header, and sends the request over OkHttp or through HttpProvider, depending on
 * AppContext.IsOkHttp. Both inner callbacks parse the reply header, map any body onto
 * GetBleKeyResponse, attach the header and call onGetBleKey. JSON errors and transport failures
 * become a response that carries only an error code and message, sent through the same method.
 */
package com.qualatra.ora.model.bluetooth.getblekey;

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

public class GetBleKeyModel extends BaseModel {
    /**
     * Overwritten on each getKey call; the callbacks read it only when a reply or error arrives,
     * so overlapping calls both report to the latest listener.
     */
    private GetBleKeyListener getBleKeyListener;
    /**
     * Shared slot for the result under construction; every callback path assigns a new instance
     * before using it.
     */
    private GetBleKeyResponse getBleKeyResponse;

    public GetBleKeyModel(Context context) {
        super(context);
    }

    /**
     * Does not block or return the key; the outcome comes back later through listener.onGetBleKey.
     */
    public void getKey(GetBleKeyRequest request, GetBleKeyListener listener) {
        this.getBleKeyListener = listener;
        // Runs before the request is built below; the name is set on a header obtained statically,
        // not on the request object.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_BLUETOOTH_KEY");
        // True selects HttpClient with GetBleKeyCallback, and false selects HttpProvider with
        // SubCallBack; the listener sees the same result type either way.
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new GetBleKeyCallback(mContext));
        } else {
            String data = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(data, true, new SubCallBack(mContext));
        }
    }

    private class GetBleKeyCallback extends BaseDialogCallBack {

        public GetBleKeyCallback(Context context) {
            super(context, false);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);
            // Starting from an empty instance means a missing body (parseBodyData returning null)
            // still produces a response with its header set.
            getBleKeyResponse = new GetBleKeyResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(t);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject bodyObject = parseBodyData(header, jsonObject);
                if (bodyObject != null) {
                    getBleKeyResponse = JSON.parseObject(bodyObject.toString(), GetBleKeyResponse.class);
                }
                // The header is attached after mapping because the body-mapped object is a new
                // instance that would not carry it.
                getBleKeyResponse.setHeader(header);
                getBleKeyListener.onGetBleKey(getBleKeyResponse);
            } catch (JSONException ex) {
                // Malformed JSON at any step ends here as RETURN_PROTOCOL_ERROR rather than
                // escaping the callback.
                onGetBleKeyError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException error) {
            super.onError(isFromCache, call, response, error);
            // The details in error and response are dropped; for a transport failure the listener
            // only ever sees NET_ERROR.
            onGetBleKeyError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Creates the exception and catches it at once, copying its code and message into a new
         * response; the listener gets no header in this case.
         */
        private void onGetBleKeyError(int code, String errorMsg) {
            try {
                throw new HttpException(code, errorMsg);
            } catch (HttpException e1) {
                getBleKeyResponse = new GetBleKeyResponse();
                getBleKeyResponse.setErrorCode(e1.getCode());
                getBleKeyResponse.setErrorMsg(e1.getMessage());
                getBleKeyListener.onGetBleKey(getBleKeyResponse);
            }

        }

    }


    /**
     * Callback for the non-OkHttp path; it parses replies exactly as GetBleKeyCallback does.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, false);
        }

        @Override
        public void onBefore() {
            super.onBefore();
        }

        /**
         * Left empty without a call to super, so whatever the base onAfter does is skipped here.
         */
        @Override
        public void onAfter() {
        }

        @Override
        public void onResponse(String t) {
            super.onResponse(t);
            // As on the OkHttp path, the empty instance lets a header-only reply reach the
            // listener.
            getBleKeyResponse = new GetBleKeyResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(t);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject bodyObject = parseBodyData(header, jsonObject);
                if (bodyObject != null) {
                    getBleKeyResponse = JSON.parseObject(bodyObject.toString(), GetBleKeyResponse.class);
                }
                getBleKeyResponse.setHeader(header);
                getBleKeyListener.onGetBleKey(getBleKeyResponse);
            } catch (JSONException ex) {
                onGetBleKeyError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(String error) {
            super.onError(error);
            // Only the fixed NET_ERROR code and message are reported; the error text goes to super
            // alone.
            onGetBleKeyError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onGetBleKeyError(int code, String errorMsg) {
            try {
                throw new HttpException(code, errorMsg);
            } catch (HttpException e1) {
                getBleKeyResponse = new GetBleKeyResponse();
                getBleKeyResponse.setErrorCode(e1.getCode());
                getBleKeyResponse.setErrorMsg(e1.getMessage());
                getBleKeyListener.onGetBleKey(getBleKeyResponse);
            }
        }

    }
}
