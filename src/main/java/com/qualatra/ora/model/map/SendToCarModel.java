/*
 * Posts a send-to-car request and reports the outcome to a SendToCarListener. doSendToCar stores
 * the listener, sets the header function name and posts with the Context as tag through a callback
 * that sets a waiting label on the progress dialog before the request goes out. Replies are parsed
 * into the NothingResponse from the elecfence listener package with the header attached, while
 * parse or network failures produce one holding only an error code and message.
 */
package com.qualatra.ora.model.map;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;
import com.qualatra.ora.listener.map.SendToCarListener;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class SendToCarModel extends BaseModel {

    /**
     * Read by the callback when the reply arrives, so a second doSendToCar before the first reply
     * redirects that reply to the newer listener.
     */
    private SendToCarListener sendToCarListener;

    /**
     * Fully qualified because this package declares its own NothingResponse, which the simple name
     * would resolve to.
     */
    private com.qualatra.ora.listener.elecfence.NothingResponse nothingResponse;

    public SendToCarModel(Context context) {
        super(context);
    }

    public void doSendToCar(SendToCarRequest request, Context context, SendToCarListener sendToCarListener) {
        this.sendToCarListener = sendToCarListener;
        // Set on the header from the static JsonBaseRequest.getHeader() before the request URL is
        // built from request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SENDTOCAR");
        SendToCarCallBack sendToCarCallBack = new SendToCarCallBack(context);
        HttpClient.post(context, initRequestUrl(request), sendToCarCallBack);
    }

    private class SendToCarCallBack extends BaseDialogCallBack {

        public SendToCarCallBack(Context context) {
            // Uses the single-argument BaseDialogCallBack constructor, unlike the search models,
            // which pass a dialog flag.
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            // Called first so the base class has done its setup; when progressDialog is null the
            // label is skipped.
            super.onBefore(request);
            if (progressDialog != null){
                progressDialog.setWaitingTv("正在发送");
            }
        }

        @Override
        public void onResponse(boolean isCache, String result, Request request, Response response) {
            super.onResponse(isCache, result, request, response);
            // Starts empty so the header is still delivered when parseBodyData returns null.
            nothingResponse = new com.qualatra.ora.listener.elecfence.NothingResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);

                // 解析头部
                JsonCommonResponseHeader header = parseHeader(jsonObject);

                // 解析Body Data
                JSONObject bodyData = parseBodyData(header, jsonObject);
                if (bodyData != null) {
                    nothingResponse = JSON.parseObject(
                            bodyData.toString(), com.qualatra.ora.listener.elecfence.NothingResponse.class);
                }
                nothingResponse.setHeader(header);
                sendToCarListener.onSendToCarResponse(nothingResponse, progressDialog);
            } catch (JSONException e) {
                // A JSONException from any parsing step is reported as RETURN_PROTOCOL_ERROR.
                onSendToCarError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Network failures are reported after the base class's own onError handling.
            onSendToCarError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds an HttpException from the code and message, reads them back into a fresh response
         * with no header, and passes it with the progress dialog to the listener.
         */
        private void onSendToCarError(int code, String errMsg) {
            try {
                throw new HttpException(code, errMsg);
            } catch (HttpException e1) {
                nothingResponse = new com.qualatra.ora.listener.elecfence.NothingResponse();
                nothingResponse.setErrorCode(e1.getCode());
                nothingResponse.setErrorMsg(e1.getMessage());
                sendToCarListener.onSendToCarResponse(nothingResponse, progressDialog);
            }
        }
    }
}
