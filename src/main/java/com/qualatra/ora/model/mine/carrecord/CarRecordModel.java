/*
 * Fetches the car-usage record list from the gateway and hands every outcome, success or failure,
 * to one CarRecordListener. doGetCarRecord sets the function name on the shared request header,
 * then sends through either the OkHttp client or HttpProvider, as AppContext.IsOkHttp selects.
 * Each transport has its own inner callback, but both route into the same two outer methods:
 * onGetCarRecordResponse parses the reply and onGetCarRecordError builds an error-only response.
 * The listener is held in a field, so whichever listener was passed to the latest doGetCarRecord
 * call receives every later callback.
 */
package com.qualatra.ora.model.mine.carrecord;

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
 * 用车记录
 */
public class CarRecordModel extends BaseModel {
    /**
     * Rebuilt on every reply or error, so it only ever holds the most recent result.
     */
    private CarRecordResponse carRecordResponse;
    /**
     * Assigned at the start of doGetCarRecord, before any request is sent, because both inner
     * callbacks read it when the reply arrives.
     */
    private CarRecordListener carRecordListener;

    public CarRecordModel(Context context) {
        super(context);
    }

    /**
     * 用车记录请求
     */
    public void doGetCarRecord(CarRecordRequest request, CarRecordListener carRecordListener, boolean isShowDlg){
        this.carRecordListener = carRecordListener;
        // The header is static and shared by all models, so the function name is set here, before
        // the URL is built, replacing whatever the previous request left there.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_RECORD");

        // Both branches end in the same outer handlers, so the listener receives the same kind of
        // response whichever transport is used.
        if (AppContext.IsOkHttp){
            String url = initRequestUrl(request);
            HttpClient.post(mContext, url, new GetCarRecordCallback(mContext, isShowDlg));
        }else {
            String url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubGetCarRecordCallBack(mContext, isShowDlg));
        }
    }

    /** 用车记录回调 */
    private class GetCarRecordCallback extends BaseDialogCallBack {
        public GetCarRecordCallback(Context context, boolean isShowDlg) {
            super(context, isShowDlg);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Guarded so a callback without a dialog, as may happen when isShowDlg is false, skips
            // the waiting text instead of throwing a NullPointerException.
            if (progressDialog != null) {
                progressDialog.setWaitingTv("\u6b63\u5728\u83b7\u53d6\u7528\u8f66\u8bb0\u5f55\u4fe1\u606f");
            }
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);

            onGetCarRecordResponse(t, progressDialog);
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response,
                HttpException e) {
            super.onError(isFromCache, call, response, e);

            // A transport failure is reported as RETURN_PROTOCOL_ERROR, the same code as an
            // unparseable reply, so the listener cannot tell the two apart.
            onGetCarRecordError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant
                    .getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }
    }

    /** 用车记录HttpUrlCom回调 */
    private class SubGetCarRecordCallBack extends BaseDlgHttpUrlConnCallBack {
        public SubGetCarRecordCallBack(Context context, boolean isShowDlg) {
            super(context, isShowDlg);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            if (progressDialog != null) {
                progressDialog.setWaitingTv("\u6b63\u5728\u83b7\u53d6\u7528\u8f66\u8bb0\u5f55\u4fe1\u606f");
            }
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);

            onGetCarRecordResponse(response, progressDialog);
        }

        @Override
        public void onError(String errMsg) {
            super.onError(errMsg);

            onGetCarRecordError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant
                    .getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }

        /**
         * Overridden with an empty body and no super call, so the base class's onAfter does not
         * run on this transport.
         */
        @Override
        public void onAfter() {

        }
    }

    /** 处理用车记录数据 */
    private void onGetCarRecordResponse(String response, NetProgressDialog progressDialog){
        // Starts from an empty response so a reply whose body parses to null still reaches the
        // listener with its header attached.
        carRecordResponse = new CarRecordResponse();

        try {
            JSONObject responseJson = JSON.parseObject(response);
            // 解析响应头
            JsonCommonResponseHeader responseHeader = BaseModel
                    .parseHeader(responseJson);
            // 解析响应Body
            JSONObject responseBody = BaseModel.parseBodyData(responseHeader,
                    responseJson);
            if (responseBody != null) {
                carRecordResponse = JSON.parseObject(
                        responseBody.toString(), CarRecordResponse.class);
            }
            // Set after body parsing because JSON.parseObject creates a new object, which would
            // not carry the header otherwise.
            carRecordResponse.setHeader(responseHeader);

            carRecordListener.onGetCarRecordResponse(carRecordResponse, progressDialog);
        } catch (JSONException e) {
            onGetCarRecordError(ResultConstant.RETURN_PROTOCOL_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }
    }

    /** 用车记录失败 */
    private void onGetCarRecordError(int code, String msg, NetProgressDialog progressDialog){
        // The exception is thrown and caught at once only to carry code and message; the listener
        // gets a fresh response with errorCode and errorMsg set and no header.
        try {
            throw new HttpException(code, msg);
        } catch (HttpException e1) {
            carRecordResponse = new CarRecordResponse();
            carRecordResponse.setErrorCode(e1.getCode());
            carRecordResponse.setErrorMsg(e1.getMessage());
            carRecordListener.onGetCarRecordResponse(carRecordResponse, progressDialog);
        }
    }

}
