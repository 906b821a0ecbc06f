/*
 * Sends an evaluate request over one of two HTTP transports and hands the parsed result to an
 * EvaluateListener. sendEvaluateCcc stores the listener in a field, names the gateway function on
 * the request header, then picks OkHttp or the HttpProvider path from AppContext.IsOkHttp; each
 * path has its own inner callback. Both callbacks parse the reply the same way with the base
 * model's parseHeader and parseBodyData. They write the result into the shared evaluateResponse
 * field and call the stored listener with that response and the callback's progress dialog. Failed
 * requests and unparseable replies become a response carrying only an error code and message.
 */
package com.qualatra.ora.model.evaluate;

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

public class EvaluateModel extends BaseModel  {
    /**
     * Replaced by a new object each time a callback runs, so it only reflects the most recent
     * reply; the listener is handed that same object.
     */
    private EvaluateResponse evaluateResponse;
    /**
     * Overwritten on every sendEvaluateCcc call and read only when a callback fires, so a reply to
     * an earlier request reaches whichever listener was stored last.
     */
    private EvaluateListener evaluateListener;

    public EvaluateModel(Context mContext) {
        super(mContext);
    }

    /**
     * The listener is stored before the request starts because either callback reads the field
     * when the reply arrives.
     */
    public void sendEvaluateCcc(EvaluateRequest request, EvaluateListener listener) {
        evaluateListener = listener;
        // The function name is set before either path builds its URL from the request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.EVALUATE_CCC");
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new EvaluateCallback(mContext));
        }else{
            // The HttpUrlConnection path builds its URL with initHttpUrlConnection and passes true
            // both to getDataFromServer and to the SubCallBack base constructor.
            String url = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(url, true, new EvaluateModel.SubCallBack(mContext));
        }
    }

    /**
     * OkHttp callback; the progressDialog it updates and passes on comes from BaseDialogCallBack.
     */
    private class EvaluateCallback extends BaseDialogCallBack {

        public EvaluateCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Replaces the dialog's waiting text after the base setup in super.onBefore has run.
            progressDialog.setWaitingTv("正在发送");
        }

        @Override
        public void onResponse(boolean isFromCache, String returnMessage, Request request, Response response) {
            super.onResponse(isFromCache, returnMessage, request, response);
            // A fresh response is made first so that, when parseBodyData yields null, the listener
            // still gets an object that carries the header.
            evaluateResponse = new EvaluateResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(returnMessage);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject jsonBodyObject = parseBodyData(header, jsonObject);
                if (jsonBodyObject != null) {
                    // When a body exists, fastjson builds a new EvaluateResponse from the body's
                    // JSON text, replacing the empty one; the header is attached to it afterwards.
                    evaluateResponse = JSON.parseObject(jsonBodyObject.toString(), EvaluateResponse.class);
                }
                evaluateResponse.setHeader(header);
                evaluateListener.onEvaluateResponse(evaluateResponse, progressDialog);
            } catch (JSONException e) {
                // Only JSONException is caught here; it becomes a RETURN_PROTOCOL_ERROR response
                // sent to the same listener.
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException httpException) {
            super.onError(isFromCache, call, response, httpException);
            // The transport's HttpException is not inspected; every network failure reports the
            // single NET_ERROR code and its message.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * The code and message pass through an HttpException that is thrown and caught at once,
         * then are copied onto a new response whose header this method never sets; the listener is
         * called once per error.
         */
        private void onUpdateError(int errorCode, String errorMsg) {
            try {
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e) {
                evaluateResponse = new EvaluateResponse();
                evaluateResponse.setErrorCode(e.getCode());
                evaluateResponse.setErrorMsg(e.getMessage());
                evaluateListener.onEvaluateResponse(evaluateResponse, progressDialog);
            }
        }

    }
    /**
     * HttpUrlConnection callback with the same parsing and error handling as EvaluateCallback; a
     * change to one usually needs the same change in the other.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // The waiting text on this path differs from the OkHttp one.
            progressDialog.setWaitingTv("正在提交");
        }

        // Deliberately does nothing; the base class handling is skipped.
        @Override
        public void onAfter() {
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            evaluateResponse = new EvaluateResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject jsonBodyObject = parseBodyData(header, jsonObject);
                if (jsonBodyObject != null) {
                    evaluateResponse = JSON.parseObject(jsonBodyObject.toString(), EvaluateResponse.class);
                }
                // The header is set on whichever object survived the body check, either the empty
                // response or the one parsed from the body.
                evaluateResponse.setHeader(header);
                evaluateListener.onEvaluateResponse(evaluateResponse,progressDialog);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // As on the OkHttp path, the received errorMsg is not forwarded; the NET_ERROR message
            // is reported instead.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }
        private void onUpdateError(int errorCode, String errorMsg) {
            try {
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e) {
                evaluateResponse = new EvaluateResponse();
                evaluateResponse.setErrorCode(e.getCode());
                evaluateResponse.setErrorMsg(e.getMessage());
                evaluateListener.onEvaluateResponse(evaluateResponse, progressDialog);
            }
        }
    }

}
