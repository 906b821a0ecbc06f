/*
 * Sends the GW.M.SET_LICNUM gateway call over one of two HTTP stacks and delivers an
 * UpdateCarNumberResponse to the caller's listener. updateCarNumber stores the listener, names the
 * call on the shared request header, then uses AppContext.IsOkHttp to pick HttpClient with
 * UpdateCarNumberCallback or HttpProvider with SubCallBack. Both callbacks map the reply's header
 * and optional body into a response, or build an error response holding only a code and message.
 * They write into the model's response field and read its listener field, so one model instance
 * serves one call at a time.
 */
package com.qualatra.ora.model.mine.carnumber;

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
 * 设置车牌号接口
 */
public class UpdateCarNumberModel extends BaseModel {
    /**
     * Overwritten by every completion of either callback, so it reflects only the most recent
     * reply or error.
     */
    private UpdateCarNumberResponse updateCarNumberResponse;

    /**
     * Replaced on every updateCarNumber call; a reply that arrives after a newer call has started
     * goes to the newer listener.
     */
    private UpdateCarNumberListener updateCarNumberListener;

    public UpdateCarNumberModel(Context context) {
        super(context);
    }

    public void updateCarNumber(UpdateCarNumberRequest request, UpdateCarNumberListener updateCarNumberListener) {
        this.updateCarNumberListener = updateCarNumberListener;
        // Set on the header from the static JsonBaseRequest.getHeader() before the request is
        // built; AutScyPwdModel writes its own name to the same header.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SET_LICNUM");
        // The flag picks the transport; only the callback type and the request-building helper
        // differ between the two branches.
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new UpdateCarNumberCallback(mContext));
        } else {
            String s = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(s, true, new SubCallBack(mContext));
        }
    }

    /**
     * Callback for the HttpClient path; every outcome ends in a listener call with the dialog.
     */
    private class UpdateCarNumberCallback extends BaseDialogCallBack {
        public UpdateCarNumberCallback(Context context) {
                 super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Runs after super.onBefore and only changes the waiting text in the dialog.
            progressDialog.setWaitingTv("正在设置车牌号");
        }

        @Override
        public void onResponse(boolean isFromCache, String data, Request req, Response res) {
            super.onResponse(isFromCache, data, req, res);
            // Created before parsing, so when parseBodyData returns null the listener still gets a
            // non-null response that carries only the header.
            updateCarNumberResponse = new UpdateCarNumberResponse();
            try {
                 JSONObject jsonObject = JSON.parseObject(data);
                JsonCommonResponseHeader header=parseHeader(jsonObject);
                JSONObject bodyObject = parseBodyData(header,jsonObject);
                if (bodyObject != null) {
                    updateCarNumberResponse = JSON.parseObject(bodyObject.toString(),UpdateCarNumberResponse.class);
                }
                updateCarNumberResponse.setHeader(header);
                updateCarNumberListener.onUpdateCarNumberResponse(updateCarNumberResponse,progressDialog);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException ex) {
            super.onError(isFromCache, call, response, ex);
            // The cause in ex reaches only super.onError; the listener sees a generic NET_ERROR
            // code and message.
            onUpdateError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds a new response from the code and message read back off an HttpException made from
         * the arguments, discarding any partial result, and passes it to the listener with the
         * dialog.
         */
        private void onUpdateError(int code,String msg){
            try {
                throw new HttpException(code,msg);
            } catch (HttpException e) {
                updateCarNumberResponse = new UpdateCarNumberResponse();
                updateCarNumberResponse.setErrorCode(e.getCode());
                updateCarNumberResponse.setErrorMsg(e.getMessage());
                updateCarNumberListener.onUpdateCarNumberResponse(updateCarNumberResponse,progressDialog);
            }
        }
    }

    /**
     * Callback for the HttpProvider path; it parses and reports exactly like
     * UpdateCarNumberCallback, only the hook signatures differ.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context,true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // Runs after super.onBefore and only changes the waiting text.
            progressDialog.setWaitingTv("正在设置车牌号");
        }


        @Override
        public void onResponse(String data) {
            super.onResponse(data);
            // As on the other path, a null body leaves this header-only instance as the result.
            updateCarNumberResponse = new UpdateCarNumberResponse();
            try {
                 JSONObject jsonObject = JSON.parseObject(data);
                JsonCommonResponseHeader header=parseHeader(jsonObject);
                JSONObject bodyObject = parseBodyData(header,jsonObject);
                if (bodyObject != null) {
                    updateCarNumberResponse = JSON.parseObject(bodyObject.toString(),UpdateCarNumberResponse.class);
                }
                updateCarNumberResponse.setHeader(header);
                updateCarNumberListener.onUpdateCarNumberResponse(updateCarNumberResponse,progressDialog);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }
        @Override
        public void onError(String ex) {
            super.onError(ex);
            // Every failure reported as a string maps to NET_ERROR; the string goes only to
            // super.onError.
            onUpdateError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * The override has an empty body, so the base class onAfter does not run on this path.
         */
        @Override
        public void onAfter() {
        }

        /**
         * Same as the other callback's error path: a new response with only code and message is
         * built and handed to the listener with the dialog.
         */
        private void onUpdateError(int code,String msg){
            try {
                throw new HttpException(code,msg);
            } catch (HttpException e) {
                updateCarNumberResponse = new UpdateCarNumberResponse();
                updateCarNumberResponse.setErrorCode(e.getCode());
                updateCarNumberResponse.setErrorMsg(e.getMessage());
                updateCarNumberListener.onUpdateCarNumberResponse(updateCarNumberResponse,progressDialog);
            }
        }
    }
}
