/*
 * Submits an evaluation of an ECall record and reports the result to an ECallListener.
 * sendECallEvaluate stores the listener and writes the gateway function name into the shared
 * request header. It then sends through HttpClient with EvaluateCallback or through HttpProvider
 * with SubCallBack, as AppContext.IsOkHttp decides. Both callbacks turn the JSON reply into an
 * ECallResponse, or into an error response on bad JSON or network failure, and hand it to the
 * listener with their progress dialog.
 */
package com.qualatra.ora.model.ecall;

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

public class ECallModel extends BaseModel {


    /**
     * Each callback replaces this before using it, so no field from an earlier reply carries over.
     */
    private ECallResponse eCallResponse;

    /**
     * Read only when a reply arrives, so the callbacks notify whichever listener the latest
     * sendECallEvaluate call stored.
     */
    private ECallListener eCallListener;

    public ECallModel(Context context) {
        super(context);
    }

    public void sendECallEvaluate(ECallRequest param, ECallListener listener) {
        eCallListener = listener;
        // Set before either URL builder runs; the header comes from a static accessor, not from
        // param.
        JsonBaseRequest.getHeader().setFuncName("GW.M.ECALL_EVALUATE");
        if (AppContext.IsOkHttp) {
            String url = initRequestUrl(param);
            HttpClient.post(ECallModel.this, url, new EvaluateCallback(mContext));
        } else {
            String url = initHttpUrlConnection(param);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    private class EvaluateCallback extends BaseDialogCallBack {

        public EvaluateCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            progressDialog.setWaitingTv("正在提交");
        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);
            // Starts empty so that a reply with null body data still yields a response that gets
            // the header and reaches the listener.
            eCallResponse = new ECallResponse();
            try {
                JSONObject command = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(command);
                JSONObject data = parseBodyData(header, command);
                if (data != null) {
                    eCallResponse = JSON.parseObject(data.toString(), ECallResponse.class);
                }
                // Set after the body is parsed, because the parsed object replaces the empty one
                // and would drop a header set earlier.
                eCallResponse.setHeader(header);
                eCallListener.onECallEvaluateResponse(eCallResponse, progressDialog);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Every transport failure becomes NET_ERROR; the code and message inside e are not
            // forwarded to the listener.
            onUpdateError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds an HttpException and reads its code and message back into a fresh ECallResponse,
         * so the listener gets an error response with no header or body.
         */
        private void onUpdateError(int errCode, String errMsg) {
            try {
                throw new HttpException(errCode, errMsg);
            } catch (HttpException e) {
                eCallResponse = new ECallResponse();
                eCallResponse.setErrorCode(e.getCode());
                eCallResponse.setErrorMsg(e.getMessage());
                eCallListener.onECallEvaluateResponse(eCallResponse, progressDialog);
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
            progressDialog.setWaitingTv("正在提交");
        }

        @Override
        public void onResponse(String result) {
            super.onResponse(result);
            eCallResponse = new ECallResponse();
            try {
                JSONObject command = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(command);
                JSONObject data = parseBodyData(header, command);
                if (data != null) {
                    eCallResponse = JSON.parseObject(data.toString(), ECallResponse.class);
                }
                eCallResponse.setHeader(header);
                eCallListener.onECallEvaluateResponse(eCallResponse, progressDialog);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        /**
         * Empty and with no super call, so the base class's onAfter is not run for these requests.
         */
        @Override
        public void onAfter() {

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // errorMsg reaches only the base class; the listener always sees ResultConstant's
            // NET_ERROR message.
            onUpdateError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onUpdateError(int errCode, String errMsg) {
            try {
                throw new HttpException(errCode, errMsg);
            } catch (HttpException e) {
                eCallResponse = new ECallResponse();
                eCallResponse.setErrorCode(e.getCode());
                eCallResponse.setErrorMsg(e.getMessage());
                eCallListener.onECallEvaluateResponse(eCallResponse, progressDialog);
            }
        }

    }
}
