/*
 * Sends the bluetooth activation request and delivers the outcome to the caller as an
 * ActivateBluetoothResponse. activateVehicle stores the listener, puts the function name on the
 * shared request header, then sends through OkHttp's HttpClient or through HttpProvider, depending
 * on AppContext.IsOkHttp. Both callback classes parse replies the same way: they read the header,
 * extract the body, copy the body into a response and attach the header. Protocol and network
 * failures become a response that carries only an error code and message. The listener and the
 * response live in fields of the model, so a second call before the first finishes replaces the
 * listener that both callbacks report to.
 */
package com.qualatra.ora.model.bluetooth.activatekey;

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

public class ActivateBluetoothModel extends BaseModel {
    private ActivateBluetoothListener activateBluetoothListener;
    private ActivateBluetoothResponse activateBluetoothResponse;
    public ActivateBluetoothModel(Context context) {
        super(context);
    }

    public void activateVehicle(ActivateBluetoothRequest activateBluetoothRequest, ActivateBluetoothListener listener) {
        this.activateBluetoothListener = listener;
        // Set on the header from JsonBaseRequest.getHeader() before the request is built, so the
        // outgoing call carries this function name.
        JsonBaseRequest.getHeader().setFuncName("GW.M.ACTIVATE_BLUETOOTH");

        // Transport switch: true uses HttpClient with ActivateCarCallback, false uses HttpProvider
        // with SubCallBack.
        if (AppContext.IsOkHttp) {
            // 发送请求
            HttpClient.post(this, initRequestUrl(activateBluetoothRequest), new ActivateCarCallback(mContext));
        } else {
            String url = initHttpUrlConnection(activateBluetoothRequest);
            HttpProvider sh = new HttpProvider();
            sh.getDataFromServer(url, true,new SubCallBack(mContext) );
        }
    }

    private class ActivateCarCallback extends BaseDialogCallBack {

        public ActivateCarCallback(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Replaces the base dialog's waiting text with the vehicle-binding message while the
            // request runs.
            progressDialog.setWaitingTv("正在绑定车辆");

        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);

            // Starts with an empty response, so a reply without body data still reaches the
            // listener with its header attached.
            activateBluetoothResponse = new ActivateBluetoothResponse();

            try {
                JSONObject jsonResult = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonResult);
                JSONObject jsonBody = parseBodyData(header, jsonResult);
                // parseBodyData may return null; the empty response then keeps its default fields.
                if (jsonBody != null) {
                    activateBluetoothResponse = JSON.parseObject(jsonBody.toString(),
                            ActivateBluetoothResponse.class);
                }

                activateBluetoothResponse.setHeader(header);

                activateBluetoothListener.onActivateBle(activateBluetoothResponse, progressDialog);

            } catch (JSONException e) {
                // Only JSONException is caught, so malformed JSON is reported as a protocol error;
                // other exceptions from parsing or from the listener propagate.
                onActivateBluetoothError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);

            // Any transport failure is reported as NET_ERROR, whatever the HttpException carried.
            onActivateBluetoothError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds an HttpException and catches it at once to pass its code and message into a fresh
         * response. That response has no header, and the listener receives it with the same
         * dialog.
         */
        private void onActivateBluetoothError(int code, String msg) {
            try {
                throw new HttpException(code, msg);
            } catch (HttpException e) {
                activateBluetoothResponse = new ActivateBluetoothResponse();
                activateBluetoothResponse.setErrorCode(e.getCode());
                activateBluetoothResponse.setErrorMsg(e.getMessage());

                activateBluetoothListener.onActivateBle(activateBluetoothResponse,progressDialog);

                return;
            }
        }

    }

    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, true);

        }

        @Override
        public void onBefore() {
            super.onBefore();
            progressDialog.setWaitingTv("正在绑定车辆");

        }

        /**
         * Empty override with no super call, so the base class's onAfter work is not run on this
         * path.
         */
        public void onAfter() {

        }

        /**
         * Mirrors ActivateCarCallback.onResponse for replies from HttpProvider: the header is
         * parsed, the body is copied if present, and the header is attached before the listener is
         * called.
         */
        public void onResponse(String result) {
            super.onResponse(result);

            activateBluetoothResponse = new ActivateBluetoothResponse();

            try {
                JSONObject jsonResult = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonResult);
                JSONObject jsonBody = parseBodyData(header, jsonResult);
                if (jsonBody != null) {
                    activateBluetoothResponse = JSON.parseObject(jsonBody.toString(),
                            ActivateBluetoothResponse.class);
                }

                activateBluetoothResponse.setHeader(header);

                activateBluetoothListener.onActivateBle(activateBluetoothResponse,progressDialog);

            } catch (JSONException e) {
                onActivateBluetoothError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);

            // The message from HttpProvider is passed to super only; the listener always receives
            // NET_ERROR's standard text.
            onActivateBluetoothError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onActivateBluetoothError(int code, String msg) {
            try {
                throw new HttpException(code, msg);
            } catch (HttpException e) {
                activateBluetoothResponse = new ActivateBluetoothResponse();
                activateBluetoothResponse.setErrorCode(e.getCode());
                activateBluetoothResponse.setErrorMsg(e.getMessage());
                activateBluetoothListener.onActivateBle(activateBluetoothResponse,progressDialog);

                return;
            }
        }
    }

}
