/*
 * Sends the set-security-question request and turns each reply or failure into a
 * SetSecurityQuestionResponse. That response goes to the caller's listener along with the progress
 * dialog. setSecurityQuestion stores the listener and names the gateway function on the shared
 * request header. It then picks a transport by AppContext.IsOkHttp: an HttpClient post handled by
 * SetSecurityQuestionCallback, or an HttpProvider call handled by SubCallBack. Both callbacks
 * parse replies identically and write into the shared response field before notifying the stored
 * listener. Success, malformed JSON and network errors all reach the listener through the same
 * method.
 */
package com.qualatra.ora.model.login.setsecurityquestion;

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

public class SetSecurityQuestionModel extends BaseModel {

    /**
     * The listener is replaced on each setSecurityQuestion call and read by whichever callback
     * fires. A call issued before an earlier one finishes makes both report to the newer listener.
     */
    private SetSecurityQuestionListener setSecurityQuestionListener;
    /**
     * Each callback path rewrites this field before notifying the listener.
     */
    private SetSecurityQuestionResponse setSecurityQuestionResponse;

    public SetSecurityQuestionModel(Context context) {
        super(context);
    }

    /**
     * 设置安保问题
     */
    public void setSecurityQuestion(SetSecurityQuestionRequest request, SetSecurityQuestionListener setSecurityQuestionListener){
        this.setSecurityQuestionListener = setSecurityQuestionListener;
        // This is set before the URL is built in either branch. The header comes from a static
        // getter, so any value set on it earlier is overwritten here.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SET_SECURITY_QUESTION");
        if (AppContext.IsOkHttp) {
            String url = initRequestUrl(request);
            HttpClient.post(mContext,url,new SetSecurityQuestionCallback(mContext));
        }else
        {
            String url=initHttpUrlConnection(request);
            HttpProvider provider= new HttpProvider();
            provider.getDataFromServer(url,true,new SubCallBack(mContext));
        }
    }


    /**
     * Handles the HttpProvider path with the same parsing as SetSecurityQuestionCallback, using
     * the string-only signatures of BaseDlgHttpUrlConnCallBack.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack
    {

        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            progressDialog.setWaitingTv("正在设置安保问题");
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            // The fresh empty instance is the fallback. When parseBodyData returns null, the
            // header is still attached to it, so the listener gets a response with a header but no
            // body fields.
            setSecurityQuestionResponse = new SetSecurityQuestionResponse();
            try {
                JSONObject root = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(root);
                JSONObject body = parseBodyData(header,root);

                if(body!=null){
                setSecurityQuestionResponse =JSON.parseObject(body.toString(),SetSecurityQuestionResponse.class);}

                setSecurityQuestionResponse.setHeader(header);

                setSecurityQuestionListener.onSetSecurityQuestion(setSecurityQuestionResponse,progressDialog);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String msg)
        {
            super.onError(msg);
            // The msg text only reaches the base class; the listener always sees NET_ERROR with
            // its standard message.
            onUpdateError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds an HttpException only to read back its code and message. It then replaces the
         * shared response with one holding just that error and notifies the listener with the
         * dialog.
         */
        private void onUpdateError(int errorCode, String message) {
            try {
                throw new HttpException(errorCode, message);
            } catch (HttpException e) {
                setSecurityQuestionResponse = new SetSecurityQuestionResponse();
                setSecurityQuestionResponse.setErrorCode(e.getCode());
                setSecurityQuestionResponse.setErrorMsg(e.getMessage());
                setSecurityQuestionListener.onSetSecurityQuestion(setSecurityQuestionResponse, progressDialog);
            }
        }
        /**
         * Left empty without calling super, so the base class's onAfter does not run on this path.
         */
        @Override
        public void onAfter() {

        }
    };



    /**
     * header解析/错误处理
     */
    private class SetSecurityQuestionCallback extends BaseDialogCallBack {
        public SetSecurityQuestionCallback(Context context) {
            super(context);
        }

        public void onBefore(BaseRequest request)
        {
            super.onBefore(request);
            progressDialog.setWaitingTv("正在设置安保问题");
        }
        /**
         * isFromCache, request and raw are only forwarded to the base class; parsing uses the
         * response string alone.
         */
        public void onResponse(boolean isFromCache, String response, Request request, Response raw) {
            super.onResponse(isFromCache, response, request, raw);
            setSecurityQuestionResponse = new SetSecurityQuestionResponse();
            try {
                JSONObject root = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(root);
                JSONObject body = parseBodyData(header,root);

                if(body!=null){
                    setSecurityQuestionResponse =JSON.parseObject(body.toString(),SetSecurityQuestionResponse.class);}

                setSecurityQuestionResponse.setHeader(header);

                setSecurityQuestionListener.onSetSecurityQuestion(setSecurityQuestionResponse,progressDialog);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // The incoming HttpException is not used for the reported code, so any OkHttp failure
            // becomes NET_ERROR.
            onUpdateError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onUpdateError(int errorCode, String message) {
            try {
                throw new HttpException(errorCode, message);
            } catch (HttpException e) {
                setSecurityQuestionResponse = new SetSecurityQuestionResponse();
                setSecurityQuestionResponse.setErrorCode(e.getCode());
                setSecurityQuestionResponse.setErrorMsg(e.getMessage());
                setSecurityQuestionListener.onSetSecurityQuestion(setSecurityQuestionResponse, progressDialog);
            }
        }
    }


}
