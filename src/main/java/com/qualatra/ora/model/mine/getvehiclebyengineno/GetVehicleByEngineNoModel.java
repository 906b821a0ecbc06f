/*
 * Sends the "GW.M.VERIFY_VIN" gateway request and turns its JSON reply into a
 * GetVehicleByEngineNoResponse for the caller's listener. getVehicleByEngineNo stores the
 * listener, names the gateway function on the shared request header, and then posts through either
 * HttpClient or HttpProvider, as chosen by AppContext.IsOkHttp. Both transport callbacks send a
 * reply to onGetVehicleByEngineNoResponse and a failure to onGetVehicleByEngineNoError. Each of
 * these paths ends by calling the stored listener with a response that carries either the header
 * or errorCode and errorMsg.
 */
package com.qualatra.ora.model.mine.getvehiclebyengineno;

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

public class GetVehicleByEngineNoModel extends BaseModel {

    /**
     * Holds the listener for the most recent call, since each getVehicleByEngineNo call replaces
     * it; overlapping calls on one instance all report to whoever called last.
     */
    private GetVehicleByEngineNoListener getVehicleByEngineNoListener;
    /**
     * Rebuilt on every reply or error, just before it is passed to the listener.
     */
    private GetVehicleByEngineNoResponse getVehicleByEngineNoResponse;

    public GetVehicleByEngineNoModel(Context context){
        super(context);
    }

    /**
     *获取车辆信息
     *
     * @param updateRequest
     * @param getVehicleByEngineNoListener
     */
    public void getVehicleByEngineNo(GetVehicleByEngineNoRequest updateRequest, final GetVehicleByEngineNoListener getVehicleByEngineNoListener){
        this.getVehicleByEngineNoListener = getVehicleByEngineNoListener;
        // Sets the function name on the object returned by the static JsonBaseRequest.getHeader(),
        // before either URL is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.VERIFY_VIN");
        // When true, the request goes through HttpClient.post with GetVehicleByEngineNoCallback;
        // when false, it goes through HttpProvider with SubGetVehicleByEngineNoCallBack. Both end
        // in the same two handlers.
        if(AppContext.IsOkHttp){
            //组织发送的内容
            String url = initRequestUrl(updateRequest);
            //发送请求
            HttpClient.post(mContext, url, new GetVehicleByEngineNoCallback(mContext));
        }else{
            //组织发送的内容
            String url = initHttpUrlConnection(updateRequest);
            //发送请求
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubGetVehicleByEngineNoCallBack(mContext));
        }
    }

    /**
     * OkHttp-path callback; the base class supplies progressDialog, whose waiting text is set in
     * onBefore.
     */
    private class GetVehicleByEngineNoCallback extends BaseDialogCallBack{

        public GetVehicleByEngineNoCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            progressDialog.setWaitingTv("正在发送添加车辆请求");
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);
            onGetVehicleByEngineNoResponse(t, progressDialog);
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Reports every transport failure to the listener as RETURN_PROTOCOL_ERROR with its
            // standard message; the HttpException received is not passed on.
            onGetVehicleByEngineNoError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }
    }

    /**
     * HttpURLConnection-path callback with the same flow; its onAfter is overridden empty, so the
     * base class's onAfter does not run.
     */
    private class SubGetVehicleByEngineNoCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubGetVehicleByEngineNoCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            progressDialog.setWaitingTv("正在发送添加车辆请求...");
        }

        @Override
        public void onResponse(String json) {
            super.onResponse(json);
            onGetVehicleByEngineNoResponse(json, progressDialog);
        }

        @Override
        public void onAfter() {
        }

        @Override
        public void onError(String json) {
            super.onError(json);
            onGetVehicleByEngineNoError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }
    }

    /**
     * Creates an empty response first, so that when parseBodyData yields null the listener still
     * gets an object carrying the header. For example, a reply with a valid header and no body
     * data gives a response whose other fields are unset.
     */
    private void onGetVehicleByEngineNoResponse(String response, NetProgressDialog dialog){
        getVehicleByEngineNoResponse = new GetVehicleByEngineNoResponse();
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            JsonCommonResponseHeader header = parseHeader(jsonObject);
            JSONObject body = parseBodyData(header, jsonObject);
            if (null != body) {
                // fastjson maps the body's keys onto GetVehicleByEngineNoResponse fields,
                // replacing the empty instance.
                getVehicleByEngineNoResponse = JSON.parseObject(body.toString(), GetVehicleByEngineNoResponse.class);
            }
            getVehicleByEngineNoResponse.setHeader(header);
            getVehicleByEngineNoListener.onGetVehicleByEngineNoResponse(getVehicleByEngineNoResponse, dialog);
        } catch (JSONException e) {
            // A reply fastjson cannot parse, such as non-JSON text, ends up here and reaches the
            // listener as RETURN_PROTOCOL_ERROR rather than as an exception.
            onGetVehicleByEngineNoError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), dialog);
        }
    }

    /**
     * Throws an HttpException built from the code and message and catches it on the spot, reading
     * both back through getCode() and getMessage(). The listener then gets a new response with
     * only errorCode and errorMsg set and no header.
     */
    private void onGetVehicleByEngineNoError(int errorCode, String errorMsg, NetProgressDialog dialog){
        try {
            throw new HttpException(errorCode, errorMsg);
        } catch (HttpException e1) {
            getVehicleByEngineNoResponse = new GetVehicleByEngineNoResponse();
            getVehicleByEngineNoResponse.setErrorCode(e1.getCode());
            getVehicleByEngineNoResponse.setErrorMsg(e1.getMessage());
            getVehicleByEngineNoListener.onGetVehicleByEngineNoResponse(getVehicleByEngineNoResponse, dialog);
        }
    }
}
