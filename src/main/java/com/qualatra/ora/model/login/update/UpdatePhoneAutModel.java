/*
 * Sends the GW.M.UPDATE_PHONE_AUT request and delivers its outcome as an UpdatePhoneAutResponse to
 * the caller's listener, together with the progress dialog. updatePhoneAut stores the listener and
 * sets the function name on the shared header. It then chooses OkHttp through HttpClient with
 * UpdatePhoneAutCallback, or HttpProvider with SubCallBack, according to AppContext.IsOkHttp. Both
 * callbacks parse the header and body the same way, keep the result in a shared field and notify
 * the stored listener. Parse failures map to RETURN_PROTOCOL_ERROR and transport failures to
 * NET_ERROR.
 */
package com.qualatra.ora.model.login.update;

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

public class UpdatePhoneAutModel extends BaseModel {

    /**
     * The listener is overwritten by every updatePhoneAut call. Whichever callback completes
     * notifies the listener stored most recently, not necessarily the one passed with its own
     * request.
     */
    private UpdatePhoneAutListener updatePhoneAutListener;
    /**
     * This field is rebuilt by every response or error path just before the listener is called.
     * Readers should take the value passed to the listener rather than this field.
     */
    private UpdatePhoneAutResponse updatePhoneAutResponse;

    public UpdatePhoneAutModel(Context context) {
        super(context);
    }

    /**
     * 校验证件号
     */
    public void updatePhoneAut(UpdatePhoneAutRequest request,UpdatePhoneAutListener updatePhoneAutListener) {
        this.updatePhoneAutListener=updatePhoneAutListener;
        // This must happen before initRequestUrl or initHttpUrlConnection runs. The header object
        // is static, so the call replaces whatever function name an earlier model set.
        JsonBaseRequest.getHeader().setFuncName("GW.M.UPDATE_PHONE_AUT");
        if(AppContext.IsOkHttp){
            String url = initRequestUrl(request);
            HttpClient.post(mContext, url, new UpdatePhoneAutCallback(mContext));
        }else{
            String url=initHttpUrlConnection(request);
            HttpProvider provider= new HttpProvider();
            provider.getDataFromServer(url,true,new SubCallBack(mContext));
        }
    }

    /**
     *  header解析/错误处理
     */
    private class UpdatePhoneAutCallback extends BaseDialogCallBack {
        public UpdatePhoneAutCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request)
        {
            super.onBefore(request);
            progressDialog.setWaitingTv("正在校验证件号");
        }

        @Override
        public void onResponse(boolean isFromCache, String response, Request request, Response raw) {
            super.onResponse(isFromCache, response, request, raw);
            // The empty instance stays in use when parseBodyData returns null. In that case
            // errorCount remains 0 and only the header is filled in.
            updatePhoneAutResponse = new UpdatePhoneAutResponse();
            try {
                JSONObject root = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(root);
                JSONObject body = parseBodyData(header, root);
                if (body != null) {
                    // fastjson fills errorCount through setErrorCount when the body JSON has a
                    // matching key.
                    updatePhoneAutResponse = JSON.parseObject(body.toString(),UpdatePhoneAutResponse.class);
                }
                updatePhoneAutResponse.setHeader(header);

                updatePhoneAutListener.onUpdatePhoneAutResponse(updatePhoneAutResponse, progressDialog);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // The details in e and response are not passed on; the listener only learns NET_ERROR
            // and its standard message.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Throws and immediately catches an HttpException to copy its code and message into a
         * fresh response. Error responses therefore carry errorCount 0 and no header.
         */
        private void onUpdateError(int errorCode, String message) {
            try {
                throw new HttpException(errorCode, message);
            } catch (HttpException e) {
                updatePhoneAutResponse = new UpdatePhoneAutResponse();
                updatePhoneAutResponse.setErrorCode(e.getCode());
                updatePhoneAutResponse.setErrorMsg(e.getMessage());
                updatePhoneAutListener.onUpdatePhoneAutResponse(updatePhoneAutResponse, progressDialog);
            }
        }
    }

    /**
     * Callback for the HttpProvider branch. It mirrors UpdatePhoneAutCallback using
     * BaseDlgHttpUrlConnCallBack's string-based methods.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack
    {

        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // Replaces the dialog's waiting text after the base setup has run.
            progressDialog.setWaitingTv("正在校验证件号");
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            updatePhoneAutResponse = new UpdatePhoneAutResponse();
            try {
                JSONObject root = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(root);
                JSONObject body = parseBodyData(header, root);
                if (body != null) {
                    updatePhoneAutResponse = JSON.parseObject(body.toString(),UpdatePhoneAutResponse.class);
                }
                updatePhoneAutResponse.setHeader(header);

                updatePhoneAutListener.onUpdatePhoneAutResponse(updatePhoneAutResponse, progressDialog);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(String msg)
        {
            super.onError(msg);
            // Whatever msg the provider reports, the listener receives the generic NET_ERROR code
            // and message.
            onUpdateError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onUpdateError(int errorCode, String message) {
            try {
                throw new HttpException(errorCode, message);
            } catch (HttpException e) {
                updatePhoneAutResponse = new UpdatePhoneAutResponse();
                updatePhoneAutResponse.setErrorCode(e.getCode());
                updatePhoneAutResponse.setErrorMsg(e.getMessage());
                updatePhoneAutListener.onUpdatePhoneAutResponse(updatePhoneAutResponse, progressDialog);
            }
        }
        /**
         * Overridden with an empty body and no super call, so the base class's onAfter step is
         * skipped for this request.
         */
        @Override
        public void onAfter() {

        }
    };
}
