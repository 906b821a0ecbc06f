/*
 * Sends a vehicle diagnosis request to the gateway and hands the result, with the progress dialog,
 * to a SendDiagnoseListener. sendDiagnose stores the listener, names the gateway function on the
 * shared request header, and picks a transport by AppContext.IsOkHttp. Each transport has its own
 * callback class. Both parse the reply into a SendDiagnoseResponse and route parse and network
 * failures through the model-level onSendDiagnoseError.
 */
package com.qualatra.ora.model.haval.diagnose;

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

public class SendDiagnoseModel extends BaseModel {

    /**
     * Shared by both callbacks and the error path; each reply or error replaces it before the
     * listener is called.
     */
    private SendDiagnoseResponse sendDiagnoseResponse;
    /**
     * Each sendDiagnose call replaces this, and callbacks read it only when they fire, so results
     * always go to the listener of the latest call.
     */
    private SendDiagnoseListener sendDiagnoseListener;

    public SendDiagnoseModel(Context context) {
        super(context);
    }

    /**
     * Returns at once, and the outcome arrives later through the listener.
     */
    public void sendDiagnose(SendDiagnoseRequest request,SendDiagnoseListener sendDiagnoseListener){
        this.sendDiagnoseListener = sendDiagnoseListener;
        // The header comes from a static accessor and is therefore shared; this function name is
        // set just before the request URL is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SEND_VEHICLE_DIAGNOSIS_REQUEST");
        // True selects HttpClient with DiagnoseCallback; false selects HttpProvider with
        // SubCallBack.
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new DiagnoseCallback(mContext));
        } else {
            String url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    /**
     * Callback for the HttpClient transport; the progressDialog in scope here is passed to the
     * listener unchanged, on success and on error.
     */
    private class DiagnoseCallback extends BaseDialogCallBack {
        public DiagnoseCallback(Context context) {
            super(context, false);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);
            // Default empty response, kept when the reply has no body data so the listener still
            // receives the header.
            sendDiagnoseResponse = new SendDiagnoseResponse();
            try {
                JSONObject responseJsonObject = JSON.parseObject(result);
                //解析响应头
                JsonCommonResponseHeader header = parseHeader(responseJsonObject);
                //解析响应体
                JSONObject diagnoseBody = parseBodyData(header, responseJsonObject);
                // A non-null body is bound to a fresh SendDiagnoseResponse, replacing the default.
                if (diagnoseBody != null) {
                    sendDiagnoseResponse = JSON.parseObject(diagnoseBody.toString(),SendDiagnoseResponse.class);
                }
                // Attached in both cases, so the header reaches the listener with or without a
                // body.
                sendDiagnoseResponse.setHeader(header);
                sendDiagnoseListener.onSendDiagnoseListener(sendDiagnoseResponse,progressDialog);
            } catch (JSONException exception) {
                // Malformed JSON is reported as a protocol error instead of being thrown.
                onSendDiagnoseError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);

            // Every transport failure collapses to the generic NET_ERROR code and message.
            onSendDiagnoseError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);

        }
    }

    /**
     * Callback for the HttpProvider transport, with the same parsing and error mapping as
     * DiagnoseCallback.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
        public SubCallBack(Context context) {
            super(context, false);
        }

        @Override
        public void onBefore() {
            super.onBefore();
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);

            // Same default-then-replace steps as the HttpClient path.
            sendDiagnoseResponse = new SendDiagnoseResponse();
            try {
                JSONObject responseJsonObject = JSON.parseObject(response);
                //解析响应头
                JsonCommonResponseHeader header = parseHeader(responseJsonObject);
                //解析响应体
                JSONObject diagnoseBody = parseBodyData(header, responseJsonObject);
                if (diagnoseBody != null) {
                    sendDiagnoseResponse = JSON.parseObject(diagnoseBody.toString(),SendDiagnoseResponse.class);
                }
                sendDiagnoseResponse.setHeader(header);
                sendDiagnoseListener.onSendDiagnoseListener(sendDiagnoseResponse,progressDialog);
            } catch (JSONException exception) {
                onSendDiagnoseError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
            }

        }

        /**
         * Empty override with no super call, so nothing from the base onAfter runs here.
         */
        @Override
        public void onAfter() {
        }

        @Override
        public void onError(String error) {
            super.onError(error);

            // The error string from HttpProvider is dropped; only NET_ERROR reaches the listener.
            onSendDiagnoseError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
        }
    }


    /**
     * Shared by both callbacks. The HttpException is thrown and caught at once only to carry the
     * code and message into a new response, which has no header; the dialog passed in by the
     * callback is handed to the listener alongside it.
     */
    private void onSendDiagnoseError(int code, String msg,NetProgressDialog dialog) {
        try {
            throw new HttpException(code, msg);
        } catch (HttpException e) {
            sendDiagnoseResponse = new SendDiagnoseResponse();
            sendDiagnoseResponse.setErrorCode(e.getCode());
            sendDiagnoseResponse.setErrorMsg(e.getMessage());
            sendDiagnoseListener.onSendDiagnoseListener(sendDiagnoseResponse,dialog);
        }
    }
}
