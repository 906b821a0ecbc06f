/*
 * Sends a charge-settings command and reports the parsed result to a listener. sengChargeSetting
 * sets the function name on the request header, then posts through either the OkHttp-based
 * HttpClient or HttpProvider's URL-connection path, chosen by AppContext.IsOkHttp. The two inner
 * callbacks parse the reply the same way: header first, then an optional body into
 * ChargingSettingResponse, with the header attached. Parse errors and transport errors both go
 * through onChargeSettingError, which replaces the shared response field with an error-only
 * response.
 */
package com.qualatra.ora.model.haval.chargesetting;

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
 * 充电设置
 *
 */
public class ChargingSettingsModel extends BaseModel {

    /**
     * Shared by both callbacks and the error path; each response or error rebuilds it before the
     * listener sees it.
     */
    private ChargingSettingResponse chargingSettingResponse;
    /**
     * Called with no null check on every path, so sengChargeSetting must be given a non-null
     * listener.
     */
    private ChargingSettingsListener chargingSettingsListener;

    public ChargingSettingsModel(Context context) {
        super(context);
    }

    public void sengChargeSetting(ChargingSettingsRequest chargingSettingsRequest, ChargingSettingsListener chargingSettingsListener) {
        this.chargingSettingsListener = chargingSettingsListener;
        // Set before the request is built on either path.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SEND_CHARGE_SETTINGS");
        // Both branches end in the same parsing and error handling; only the transport and how the
        // request is built differ.
        if(AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(chargingSettingsRequest), new ChargeSettingCallBack(mContext));
        }else{
            String postBody = initHttpUrlConnection(chargingSettingsRequest);
            HttpProvider httpProvider = new HttpProvider();
            // The body comes from initHttpUrlConnection here, while the OkHttp branch uses
            // initRequestUrl instead.
            httpProvider.getDataFromServer(postBody,true,new SubChargeSettingCallBack(mContext));
        }
    }
    /**
     * 回调处理
     */
    private class ChargeSettingCallBack extends BaseDialogCallBack {

        public ChargeSettingCallBack(Context context) {
            super(context,false);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isFromCache, String responseString, Request request, Response response) {
            // The base onResponse runs before any parsing.
            super.onResponse(isFromCache, responseString, request, response);
            chargingSettingResponse = new ChargingSettingResponse();
            try {
                //获取报文解析成json需要的数据
                JSONObject jsonObject = JSON.parseObject(responseString);
                // A reply that is not valid JSON throws JSONException from the line above and ends
                // up as RETURN_PROTOCOL_ERROR.
                JsonCommonResponseHeader commonResponseHeader = parseHeader(jsonObject);

                // parseBodyData can return null when the reply has no body; the listener then gets
                // an empty response that still carries the header.
                JSONObject body = parseBodyData(commonResponseHeader, jsonObject);
                if (body != null) { //返回的报文中有body内容
                    chargingSettingResponse = JSON.parseObject(body.toString(), ChargingSettingResponse.class);
                }

                // The header is attached whether or not a body was parsed, so the listener always
                // has it.
                chargingSettingResponse.setHeader(commonResponseHeader);
                chargingSettingsListener.onBatterySettingResponse(chargingSettingResponse);
            } catch (JSONException e) {
                // Only JSON parse errors reach this branch; transport failures take the NET_ERROR
                // path in onError.
                onChargeSettingError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Every transport error maps to NET_ERROR; the HttpException e is not forwarded to the
            // listener.
            onChargeSettingError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * sub 回调处理
     */
    private class SubChargeSettingCallBack extends BaseDlgHttpUrlConnCallBack {

        /**
         * Handles the URL-connection transport the same way ChargeSettingCallBack handles OkHttp,
         * receiving only the reply text.
         */
        public SubChargeSettingCallBack(Context context) {
            super(context,false);
        }

        @Override
        public void onBefore() {
            super.onBefore();
        }

        @Override
        public void onResponse(String jsonStr) {
            super.onResponse(jsonStr);
            // The parsing below mirrors ChargeSettingCallBack.onResponse, so a change to one
            // should be made to both.
            chargingSettingResponse = new ChargingSettingResponse();
            try {
                //获取报文解析成json需要的数据
                JSONObject jsonObject = JSON.parseObject(jsonStr);
                JsonCommonResponseHeader commonResponseHeader = parseHeader(jsonObject);

                JSONObject body = parseBodyData(commonResponseHeader, jsonObject);
                if (body != null) { //返回的报文中有body内容
                    chargingSettingResponse = JSON.parseObject(body.toString(), ChargingSettingResponse.class);
                }

                chargingSettingResponse.setHeader(commonResponseHeader);
                chargingSettingsListener.onBatterySettingResponse(chargingSettingResponse);
            } catch (JSONException e) {
                onChargeSettingError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
            }
        }

        /**
         * Overridden with an empty body, so the base class's onAfter does not run for this
         * transport.
         */
        @Override
        public void onAfter() {

        }

        @Override
        public void onError(String jsonStr) {
            super.onError(jsonStr);
            // The jsonStr passed to onError is not parsed; the listener only sees NET_ERROR.
            onChargeSettingError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * 有异常，通知监听者
     */
    private void onChargeSettingError(int errCode, String msg, NetProgressDialog progressDialog) {
        // Throws and catches an HttpException at once to package the code and message. It then
        // builds a response holding only those two values, with no header set.
        try {
            throw new HttpException(errCode, msg);
        } catch (HttpException e) {
            chargingSettingResponse = new ChargingSettingResponse();
            chargingSettingResponse.setErrorCode(e.getCode());
            chargingSettingResponse.setErrorMsg(e.getMessage());

            chargingSettingsListener.onBatterySettingResponse(chargingSettingResponse);

        }
    }
}
