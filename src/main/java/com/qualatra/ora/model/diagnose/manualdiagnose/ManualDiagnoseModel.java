/*
 * Sends a manual diagnosis request and reports the parsed reply to a listener. sendManualDiagnose
 * keeps the listener, sets the function name on the request header and posts through HttpClient or
 * HttpProvider, chosen by AppContext.IsOkHttp. Each transport has its own callback class, and both
 * do the same work: split the JSON reply into header and body, map the body onto a
 * ManualDiagnoseResponse, add the header and notify the listener. Malformed JSON and network
 * failures become a response holding only an error code and message. Unlike the guide request, the
 * listener gets only the response and no progress dialog.
 */
package com.qualatra.ora.model.diagnose.manualdiagnose;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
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

public class ManualDiagnoseModel extends BaseModel {

    private Context context;
    /**
     * Replaced on each sendManualDiagnose call and read only when a reply comes back, so
     * overlapping requests all report to the listener passed last.
     */
    private ManualDiagnoseListener manualDiagnoseListener;
    /**
     * Written by both callback classes on every reply or error; it ends up holding the most recent
     * result.
     */
    private ManualDiagnoseResponse manualDiagnoseResponse;

    public ManualDiagnoseModel(Context context) {
        super(context);
        this.context = context;
    }

    public void sendManualDiagnose(
            ManualDiagnoseRequest requestParamsModel,
            ManualDiagnoseListener manualDiagnoseListener) {

        this.manualDiagnoseListener = manualDiagnoseListener;
        // Set on the shared header on every call and before either URL builder runs, so the URL is
        // built after the function name is in place.
        JsonBaseRequest.getHeader().setFuncName("GW.M.MANUAL_DIAGNOSIS");
        // The flag chooses between ManualDiagnoseCallback and SubCallBack; the listener sees the
        // same kind of result either way.
        if (AppContext.IsOkHttp) {
            String url = initRequestUrl(requestParamsModel);
            HttpClient.post(this, url, new ManualDiagnoseCallback(context));
        } else {
            String url = initHttpUrlConnection(requestParamsModel);
            HttpProvider httpp = new HttpProvider();
            httpp.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    private class ManualDiagnoseCallback extends BaseDialogCallBack {
        public ManualDiagnoseCallback(Context context) {
            super(context, false);
        }

        @Override
        public void onResponse(boolean isFromCache, String responseStr, Request request, Response response) {
            super.onResponse(isFromCache, responseStr, request, response);
            // Starts from an empty response so that a null body still reaches the listener as an
            // object carrying the header.
            manualDiagnoseResponse = new ManualDiagnoseResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(responseStr);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject bodyData = parseBodyData(header, jsonObject);

                if(bodyData != null){
                    // Body keys are matched to property names by fastjson; the four list and
                    // report fields stay null when their keys are absent.
                    manualDiagnoseResponse = JSON.parseObject(bodyData.toString(),ManualDiagnoseResponse.class);
                }

                // Applied after the body mapping, because that mapping swaps in a new object with
                // no header.
                manualDiagnoseResponse.setHeader(header);

                manualDiagnoseListener.onManualDiagnoseListener(manualDiagnoseResponse);
            } catch (JSONException e) {
                // Only JSONException turns into RETURN_PROTOCOL_ERROR; other exceptions, including
                // any thrown by the listener, are not caught.
                onCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Any transport failure is reduced to NET_ERROR with its standard message; details of
            // the exception passed in are dropped.
            onCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Wraps the code and message in an HttpException, then copies its code and message into a
         * new response that has no header.
         */
        private void onCallBackError(int code, String msg) {
            try {
                throw new HttpException(code, msg);
            } catch (HttpException e1) {
                manualDiagnoseResponse = new ManualDiagnoseResponse();
                manualDiagnoseResponse.setErrorCode(e1.getCode());
                manualDiagnoseResponse.setErrorMsg(e1.getMessage());

                manualDiagnoseListener.onManualDiagnoseListener(manualDiagnoseResponse);
            }
        }
    }

    /**
     * HttpProvider counterpart of ManualDiagnoseCallback, with the same parsing and error mapping.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, false);
        }

        /**
         * Empty override; the base onAfter is not called.
         */
        @Override
        public void onAfter() {

        }

        @Override
        public void onResponse(String result) {
            super.onResponse(result);
            manualDiagnoseResponse = new ManualDiagnoseResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject bodyData = parseBodyData(header, jsonObject);

                if(bodyData != null){
                    manualDiagnoseResponse = JSON.parseObject(bodyData.toString(),ManualDiagnoseResponse.class);
                }

                manualDiagnoseResponse.setHeader(header);

                manualDiagnoseListener.onManualDiagnoseListener(manualDiagnoseResponse);
            } catch (JSONException e) {
                // Malformed JSON from this transport is also reported as RETURN_PROTOCOL_ERROR.
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String result) {
            super.onError(result);
            // The result text goes only to super.onError; the listener receives a NET_ERROR
            // response.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onUpdateError(int code, String msg) {
            try {
                throw new HttpException(code, msg);
            } catch (HttpException e1) {
                manualDiagnoseResponse = new ManualDiagnoseResponse();
                manualDiagnoseResponse.setErrorCode(e1.getCode());
                manualDiagnoseResponse.setErrorMsg(e1.getMessage());

                manualDiagnoseListener.onManualDiagnoseListener(manualDiagnoseResponse);
            }
        }
    }
}
