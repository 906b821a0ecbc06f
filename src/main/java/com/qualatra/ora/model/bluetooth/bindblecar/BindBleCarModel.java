/*
 * Sends a vehicle-bind request over one of two HTTP stacks and delivers one BindBleCarResponse to
 * the caller's listener. bindVehicle stores the listener and sets the function name on the shared
 * request header. It then posts through OkHttp or HttpProvider, chosen by AppContext.IsOkHttp.
 * Both inner callbacks run the same steps: relabel the progress dialog, parse header and body into
 * the response, and hand it with the dialog to the listener. JSON or network failures produce a
 * response holding only an error code and message.
 */
package com.qualatra.ora.model.bluetooth.bindblecar;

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

public class BindBleCarModel extends BaseModel {
    /**
     * Replaced on every callback event; kept on the model so both inner callbacks write the same
     * slot.
     */
    private BindBleCarResponse bindBleCarResponse;
    /**
     * Read by the callbacks when they deliver, so a later bindVehicle call replaces the listener
     * that still-pending requests report to.
     */
    private BindBleCarListener bindBleCarListener;

    public BindBleCarModel(Context context) {
        super(context);
    }

    public void bindVehicle(BindBleCarRequest bindBleCarRequest, BindBleCarListener bindBleCarListener) {
        this.bindBleCarListener = bindBleCarListener;
        // Set on the header from JsonBaseRequest.getHeader() before either URL is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.VEHICLE_BIND");
        if (AppContext.IsOkHttp) { //okhttp获取数据
            // The OkHttp path builds its URL with initRequestUrl; the other path uses
            // initHttpUrlConnection.
            HttpClient.post(this, initRequestUrl(bindBleCarRequest), new BindBleCarCallback(mContext));
        } else {
            String url = initHttpUrlConnection(bindBleCarRequest);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    //okhttp
    private class BindBleCarCallback extends BaseDialogCallBack {
        public BindBleCarCallback(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Runs after the base onBefore, then relabels the inherited progressDialog.
            progressDialog.setWaitingTv("正在添加车辆");
        }

        @Override
        public void onResponse(boolean isFromCache, String response, Request request, Response response2) {
            super.onResponse(isFromCache, response, request, response2);
            // Starts from an empty response so that, when parseBodyData returns null, the header
            // still has an object to land on.
            bindBleCarResponse = new BindBleCarResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject bodyEData = parseBodyData(header, jsonObject);
                if (null != bodyEData) {
                    // The body is turned back into text and reparsed into the response type, which
                    // replaces the empty object.
                    bindBleCarResponse = JSON.parseObject(bodyEData.toString(), BindBleCarResponse.class);
                }
                // The header is attached after the body parse; if it were set earlier, it would be
                // lost when the body replaces the object.
                bindBleCarResponse.setHeader(header);
                bindBleCarListener.onBindBle(bindBleCarResponse, progressDialog);
            } catch (JSONException e) {
                // Only JSONException is caught here; it is reported as a protocol error, with the
                // message taken from ResultConstant.
                onBindBleCarError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Every transport failure maps to NET_ERROR; the call, response and exception are not
            // inspected.
            onBindBleCarError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds a fresh response carrying only errorCode and errorMsg, read back from the thrown
         * HttpException, with no header. It passes that response to the listener together with the
         * dialog.
         */
        private void onBindBleCarError(int errorCode, String msg) {
            try {
                throw new HttpException(errorCode, msg);
            } catch (HttpException e) {
                bindBleCarResponse = new BindBleCarResponse();
                bindBleCarResponse.setErrorCode(e.getCode());
                bindBleCarResponse.setErrorMsg(e.getMessage());
                bindBleCarListener.onBindBle(bindBleCarResponse, progressDialog);
            }
        }
    }

    //httpUrlConnection
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // Same label as the OkHttp callback.
            progressDialog.setWaitingTv("正在添加车辆");
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            // Same parse as BindBleCarCallback.onResponse: an empty response first, then the body
            // reparse, then the header.
            bindBleCarResponse = new BindBleCarResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject bodyEData = parseBodyData(header, jsonObject);
                if (null != bodyEData) {
                    bindBleCarResponse = JSON.parseObject(bodyEData.toString(), BindBleCarResponse.class);
                }
                bindBleCarResponse.setHeader(header);
                bindBleCarListener.onBindBle(bindBleCarResponse, progressDialog);
            } catch (JSONException e) {
                onBindBleCarError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String ex) {
            super.onError(ex);
            // Any error string becomes NET_ERROR; ex is used only by the base call.
            onBindBleCarError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Overridden with an empty body and no super call, so the base onAfter does not run on
         * this path.
         */
        @Override
        public void onAfter() {

        }

        /**
         * Builds the same error-only response as the OkHttp callback.
         */
        private void onBindBleCarError(int errorCode, String msg) {
            try {
                throw new HttpException(errorCode, msg);
            } catch (HttpException e) {
                bindBleCarResponse = new BindBleCarResponse();
                bindBleCarResponse.setErrorCode(e.getCode());
                bindBleCarResponse.setErrorMsg(e.getMessage());
                bindBleCarListener.onBindBle(bindBleCarResponse, progressDialog);
            }
        }
    }
}
