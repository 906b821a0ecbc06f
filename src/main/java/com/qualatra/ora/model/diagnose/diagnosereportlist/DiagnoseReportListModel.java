/*
 * Requests the list of diagnosis reports and delivers it as a DiagnoseReportListResponse to a
 * DiagnoseReportListListener. getDiagnoseReportList stores the listener and names the gateway
 * function on the shared header. It picks OkHttp or HttpURLConnection from AppContext.IsOkHttp and
 * passes the caller's showDialog flag to whichever callback it creates. Both callbacks parse the
 * reply the same way, write it into the shared response field and pass it, with a progress dialog
 * that may be null, to the stored listener. JSON and network failures arrive through the same
 * listener as error-coded responses.
 */
package com.qualatra.ora.model.diagnose.diagnosereportlist;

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

/**
 * 诊断报告列表
 */
public class DiagnoseReportListModel extends BaseModel {


    /**
     * Replaced on each getDiagnoseReportList call, so any callback still pending notifies only the
     * most recent caller's listener.
     */
    private DiagnoseReportListListener diagnoseReportListListener;

    private Context context;

    /**
     * Shared by both callbacks and rebuilt on every response or error rather than updated.
     */
    private DiagnoseReportListResponse diagnoseReportListResponse;

    public DiagnoseReportListModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * showDialog goes to the callback's base class as its dialog flag, so the list can load with
     * or without a progress dialog.
     */
    public void getDiagnoseReportList(DiagnoseReportListRequest request, boolean showDialog, DiagnoseReportListListener diagnoseReportListListener){
        this.diagnoseReportListListener = diagnoseReportListListener;
        // Set on the static header before either branch builds its request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_DIAGNOSIS_REPORT_LIST");
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new DiagnoseReportListCallback(context,showDialog));
        } else {
            String requestJson = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(requestJson, true, new SubCallBack(mContext,showDialog));
        }
    }

    private class DiagnoseReportListCallback extends BaseDialogCallBack {

        public DiagnoseReportListCallback(Context activity, boolean showDialog) {
            super(activity, showDialog);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // With showDialog false the dialog may be null, hence the check before setting the
            // waiting text.
            if (null != progressDialog) {
                progressDialog.setWaitingTv("正在加载");
            }
        }

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, Response response) {
            super.onResponse(isFromCache, s, request, response);
            // Reset first so that a reply whose body parses to null still yields a response
            // carrying only the header; reportList then stays null.
            diagnoseReportListResponse = new DiagnoseReportListResponse();

            JSONObject body;
            try {
                JSONObject jsonObject = JSON.parseObject(s);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                body = parseBodyData(header, jsonObject);
                if (null != body){
                    diagnoseReportListResponse = JSON.parseObject(body.toString(), DiagnoseReportListResponse.class);
                }
                diagnoseReportListResponse.setHeader(header);
                // progressDialog is passed even when null, so the listener has to allow for a
                // missing dialog.
                diagnoseReportListListener.onDiagnoseReportListListener(diagnoseReportListResponse,progressDialog);

            } catch (JSONException e) {
                // Unparseable JSON is delivered as RETURN_PROTOCOL_ERROR instead of reaching the
                // listener as data; only JSONException is caught.
                onCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }


        }


        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Every network failure becomes NET_ERROR with its standard message, and the exception
            // e is not passed on.
            onCallBackError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Discards any partly built response, copies the code and message from an HttpException
         * made from the arguments into a new one, and notifies the listener once.
         */
        private void onCallBackError(int code, String errMsg){
            try {
                throw new HttpException(code,errMsg);
            } catch (HttpException e) {
                diagnoseReportListResponse = new DiagnoseReportListResponse();
                diagnoseReportListResponse.setErrorCode(e.getCode());
                diagnoseReportListResponse.setErrorMsg(e.getMessage());
                diagnoseReportListListener.onDiagnoseReportListListener(diagnoseReportListResponse,progressDialog);
            }
        }
    }

    private class SubCallBack extends BaseDlgHttpUrlConnCallBack{

        public SubCallBack(Context context, boolean showDialog) {
            // Forwards the caller's showDialog flag, matching the OkHttp callback.
            super(context,showDialog);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // Same null guard as the OkHttp callback, for requests made with showDialog false.
            if (null != progressDialog) {
                progressDialog.setWaitingTv("正在加载");
            }
        }

        @Override
        public void onResponse(String s) {
            super.onResponse(s);
            diagnoseReportListResponse = new DiagnoseReportListResponse();

            JSONObject body;
            try {
                JSONObject jsonObject = JSON.parseObject(s);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                body = parseBodyData(header, jsonObject);
                if (null != body){
                    diagnoseReportListResponse = JSON.parseObject(body.toString(), DiagnoseReportListResponse.class);
                }
                diagnoseReportListResponse.setHeader(header);
                diagnoseReportListListener.onDiagnoseReportListListener(diagnoseReportListResponse,progressDialog);

            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String s) {
            super.onError(s);
            onUpdateError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Left empty without calling super, so the base class's onAfter handling is skipped here.
         */
        @Override
        public void onAfter() {

        }

        /**
         * Mirrors onCallBackError for the HttpURLConnection path, reporting the code and message
         * through the stored listener.
         */
        private void onUpdateError(int code, String errMsg){
            try {
                throw new HttpException(code,errMsg);
            } catch (HttpException e) {
                diagnoseReportListResponse = new DiagnoseReportListResponse();
                diagnoseReportListResponse.setErrorCode(e.getCode());
                diagnoseReportListResponse.setErrorMsg(e.getMessage());
                diagnoseReportListListener.onDiagnoseReportListListener(diagnoseReportListResponse,progressDialog);
            }
        }
    }
}
