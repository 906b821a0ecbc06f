/*
 * Requests one diagnosis report from the gateway and turns the reply into a ManualDiagnoseResponse
 * for a DiagnoseReportDetailListener. getDiagnoseReportDetail stores the listener and names the
 * gateway function on the shared request header. It then sends the request over OkHttp or over
 * HttpURLConnection, depending on AppContext.IsOkHttp. Each transport has its own inner callback,
 * and both parse the JSON the same way, write the result into the shared response field and hand
 * it, with the progress dialog, to the stored listener. Parse and network failures reach the same
 * listener as a response carrying an error code and message.
 */
package com.qualatra.ora.model.diagnose.diagnosereportdetail;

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
import com.qualatra.ora.model.diagnose.manualdiagnose.ManualDiagnoseResponse;
import com.qualatra.ora.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.ora.model.httpurlconn.HttpProvider;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 诊断报告
 */
public class DiagnoseReportDetailModel extends BaseModel {

    /**
     * Overwritten on every call to getDiagnoseReportDetail, and callbacks read it only when they
     * finish, so overlapping requests all report to the listener of the latest call.
     */
    private DiagnoseReportDetailListener diagnoseReportDetailListener;

    private Context context;

    /**
     * Written by whichever callback finishes last, and replaced rather than reused on each
     * response or error.
     */
    private ManualDiagnoseResponse manualDiagnoseResponse;

    public DiagnoseReportDetailModel(Context context) {
        super(context);
        this.context = context;
    }

    public void getDiagnoseReportDetail(DiagnoseReportDetailRequest request, DiagnoseReportDetailListener diagnoseReportDetailListener){
        this.diagnoseReportDetailListener = diagnoseReportDetailListener;
        // Sets the function name on the header returned by the static JsonBaseRequest.getHeader(),
        // before either branch builds its request from the request object.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_DIAGNOSIS_REPORT");
        // The OkHttp branch uses the context saved in this class and the HttpURLConnection branch
        // uses the inherited mContext; both callbacks are created with true as the dialog flag.
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new DiagnoseReportDetailCallback(context));
        } else {
            String requestJson = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(requestJson, true, new SubCallBack(mContext));
        }
    }

    private class DiagnoseReportDetailCallback extends BaseDialogCallBack {

        public DiagnoseReportDetailCallback(Context activity) {
            super(activity, true);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Relies on the dialog set up by the base class, since this callback always passes
            // true as its dialog flag.
            progressDialog.setWaitingTv("正在加载");
        }

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, Response response) {
            super.onResponse(isFromCache, s, request, response);
            // Starts from an empty response so that a reply whose body parses to null still
            // reaches the listener, carrying only the header.
            manualDiagnoseResponse = new ManualDiagnoseResponse();

            JSONObject body;
            try {
                JSONObject jsonObject = JSON.parseObject(s);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                body = parseBodyData(header, jsonObject);
                if (null != body){
                    manualDiagnoseResponse = JSON.parseObject(body.toString(), ManualDiagnoseResponse.class);
                }
                manualDiagnoseResponse.setHeader(header);
                diagnoseReportDetailListener.onDiagnoseReportDetailListener(manualDiagnoseResponse,progressDialog);

            } catch (JSONException e) {
                // Malformed JSON is reported as RETURN_PROTOCOL_ERROR; other exception types are
                // not caught here.
                onCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }


        }


        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // After the base class's handling, any network failure becomes NET_ERROR, and the
            // details in e are not copied into the response.
            onCallBackError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Replaces the shared response with a fresh one holding the code and message read back
         * from an HttpException built from the arguments, then notifies the listener with the same
         * dialog.
         */
        private void onCallBackError(int code, String errMsg){
            try {
                throw new HttpException(code,errMsg);
            } catch (HttpException e) {
                manualDiagnoseResponse = new ManualDiagnoseResponse();
                manualDiagnoseResponse.setErrorCode(e.getCode());
                manualDiagnoseResponse.setErrorMsg(e.getMessage());
                diagnoseReportDetailListener.onDiagnoseReportDetailListener(manualDiagnoseResponse,progressDialog);
            }
        }
    }

    private class SubCallBack extends BaseDlgHttpUrlConnCallBack{

        public SubCallBack(Context context) {
            // Passes true as the dialog flag, like the OkHttp callback.
            super(context,true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            progressDialog.setWaitingTv("正在加载");
        }

        @Override
        public void onResponse(String s) {
            super.onResponse(s);
            manualDiagnoseResponse = new ManualDiagnoseResponse();

            JSONObject body;
            try {
                JSONObject jsonObject = JSON.parseObject(s);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                body = parseBodyData(header, jsonObject);
                if (null != body){
                    manualDiagnoseResponse = JSON.parseObject(body.toString(), ManualDiagnoseResponse.class);
                }
                manualDiagnoseResponse.setHeader(header);
                diagnoseReportDetailListener.onDiagnoseReportDetailListener(manualDiagnoseResponse,progressDialog);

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
         * Empty and without a super call, so none of the base class's onAfter handling runs for
         * this callback.
         */
        @Override
        public void onAfter() {

        }

        /**
         * Same steps as onCallBackError, for the HttpURLConnection path: a fresh response, code
         * and message from the exception, then the listener.
         */
        private void onUpdateError(int code, String errMsg){
            try {
                throw new HttpException(code,errMsg);
            } catch (HttpException e) {
                manualDiagnoseResponse = new ManualDiagnoseResponse();
                manualDiagnoseResponse.setErrorCode(e.getCode());
                manualDiagnoseResponse.setErrorMsg(e.getMessage());
                diagnoseReportDetailListener.onDiagnoseReportDetailListener(manualDiagnoseResponse,progressDialog);
            }
        }
    }
}
