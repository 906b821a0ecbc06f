/*
 * Sends one gateway call over either of two HTTP stacks and turns the reply into an
 * AutScyPwdResponse for the caller's listener. autScyPwd tags the shared request header with a
 * fixed function name, picks the stack from AppContext.IsOkHttp and attaches the matching inner
 * callback. Both callbacks parse the reply the same way and write into the response and listener
 * fields of the enclosing model. Success, unparseable JSON and network failure all reach the
 * listener with the dialog, and failures arrive as a response carrying only an error code and
 * message.
 */
package com.qualatra.ora.model.mine.autscypwd;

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

public class AutScyPwdModel extends BaseModel {
    /**
     * Holds the response built by whichever callback ran last; each completion overwrites it.
     */
    private AutScyPwdResponse autScyPwdResponse;

    /**
     * Replaced on every autScyPwd call, so if a second call starts before the first answers, both
     * replies go to the newer listener.
     */
    private AutScyPwdListener autScyPwdListener;

    public AutScyPwdModel(Context context) {
        super(context);
    }

    public void autScyPwd(AutScyPwdRequest request, AutScyPwdListener autScyPwdListener) {
        this.autScyPwdListener = autScyPwdListener;
        // The name is set on the header returned by the static JsonBaseRequest.getHeader() before
        // the request is built; UpdateCarNumberModel sets its own name on that same header.
        JsonBaseRequest.getHeader().setFuncName("GW.M.AUT_SCYPWD");
        // When true, HttpClient posts with AutScyPwdCallback; when false, a connection string is
        // built and fetched through a new HttpProvider with SubCallBack.
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new AutScyPwdCallback(mContext));
        } else {
            String s = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(s, true, new SubCallBack(mContext));
        }
    }

    /**
     * Callback for the HttpClient path; it reports every outcome to the listener stored on the
     * model.
     */
    private class AutScyPwdCallback extends BaseDialogCallBack {
        public AutScyPwdCallback(Context context) {
                 super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Runs after super.onBefore and only changes the waiting text shown in the dialog.
            progressDialog.setWaitingTv("正在验证安防密码");
        }

        @Override
        public void onResponse(boolean isFromCache, String data, Request req, Response res) {
            super.onResponse(isFromCache, data, req, res);
            // Created before parsing, so if bodyObject is null the listener still gets an instance
            // carrying just the header, with errorCount left at 0.
            autScyPwdResponse = new AutScyPwdResponse();
            try {
                 JSONObject jsonObject = JSON.parseObject(data);
                JsonCommonResponseHeader header=parseHeader(jsonObject);
                JSONObject bodyObject = parseBodyData(header,jsonObject);
                if (bodyObject != null) {
                    autScyPwdResponse = JSON.parseObject(bodyObject.toString(),AutScyPwdResponse.class);
                }
                // Set after body mapping, because JSON.parseObject into the class returns a new
                // object built only from the body.
                autScyPwdResponse.setHeader(header);
                autScyPwdListener.onAutScyPwd(autScyPwdResponse,progressDialog);
            } catch (JSONException e) {
                onAutPwdError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException ex) {
            super.onError(isFromCache, call, response, ex);
            // Every transport failure maps to NET_ERROR; the details in ex are passed only to
            // super.onError.
            onAutPwdError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Replaces any partly built response with a new one whose code and message are read back
         * from an HttpException built from code and msg, then hands it to the listener with the
         * dialog.
         */
        private void onAutPwdError(int code,String msg){
            try {
                throw new HttpException(code,msg);
            } catch (HttpException e) {
                autScyPwdResponse = new AutScyPwdResponse();
                autScyPwdResponse.setErrorCode(e.getCode());
                autScyPwdResponse.setErrorMsg(e.getMessage());
                autScyPwdListener.onAutScyPwd(autScyPwdResponse,progressDialog);
            }
        }
    }


    /**
     * Callback for the HttpProvider path; it parses and reports exactly as AutScyPwdCallback does,
     * with different hook signatures.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context,true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            progressDialog.setWaitingTv("正在验证安防密码");
        }


        @Override
        public void onResponse(String data) {
            super.onResponse(data);
            autScyPwdResponse = new AutScyPwdResponse();
            try {
                 JSONObject jsonObject = JSON.parseObject(data);
                JsonCommonResponseHeader header=parseHeader(jsonObject);
                JSONObject bodyObject = parseBodyData(header,jsonObject);
                if (bodyObject != null) {
                    autScyPwdResponse = JSON.parseObject(bodyObject.toString(),AutScyPwdResponse.class);
                }
                autScyPwdResponse.setHeader(header);
                autScyPwdListener.onAutScyPwd(autScyPwdResponse,progressDialog);
            } catch (JSONException e) {
                onAutPwdError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }
        @Override
        public void onError(String ex) {
            super.onError(ex);
            onAutPwdError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * The override has an empty body, so the base class onAfter does not run for this
         * callback.
         */
        @Override
        public void onAfter() {
        }

        private void onAutPwdError(int code,String msg){
            try {
                throw new HttpException(code,msg);
            } catch (HttpException e) {
                autScyPwdResponse = new AutScyPwdResponse();
                autScyPwdResponse.setErrorCode(e.getCode());
                autScyPwdResponse.setErrorMsg(e.getMessage());
                autScyPwdListener.onAutScyPwd(autScyPwdResponse,progressDialog);
            }
        }
    }
}
