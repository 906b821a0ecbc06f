/*
 * Sends the nickname call and turns the server reply into an UpdateNickNameResponse for one
 * listener. updateNickName puts the function name on the header from JsonBaseRequest, then posts
 * through HttpClient or HttpProvider depending on AppContext.IsOkHttp. Both inner callbacks set
 * the progress text from type, parse the reply into a header plus an optional body, and hand the
 * result or an error response to the listener stored on the model. The callbacks share the
 * response and listener fields with the outer class. They read type in onBefore, so setType must
 * be called before updateNickName to change the text.
 */
package com.qualatra.ora.model.mine.nickname;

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
 * 修改昵称
 */
public class UpdateNickNameModel extends BaseModel {

    private UpdateNickNameResponse updateNickNameResponse;
    /**
     * Overwritten on every updateNickName call and read by both callbacks only when the reply
     * arrives, so a second call before the first reply sends that reply to the second listener.
     */
    private UpdateNickNameListener updateNickNameListener;
    /**
     * Only the value 1 selects the "setting" wording; 0 and any other value fall through to the
     * "modifying" wording.
     */
    private int type = 0;//0表示修改昵称 1设置昵称

    public UpdateNickNameModel(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 修改昵称
     */
    public void updateNickName(UpdateNickNameRequest request, UpdateNickNameListener updateNickNameListener) {
        this.updateNickNameListener = updateNickNameListener;

        // The header comes from a static accessor on JsonBaseRequest, not from the request
        // argument, and the name is set before either URL is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SET_NICKNAME");

        // True posts through HttpClient with UpdateNickNameCallback; false goes through
        // HttpProvider with SubCallBack. Both deliver the same response shape to the listener.
        if(AppContext.IsOkHttp){
            String url = initRequestUrl(request);

            HttpClient.post(mContext, url, new UpdateNickNameCallback(mContext));

        }else{

            String url = initHttpUrlConnection(request);

            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(url, true, new SubCallBack(mContext));

        }
    }

    //okhttp返回回调
    private class UpdateNickNameCallback extends BaseDialogCallBack {

        public UpdateNickNameCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Example: after setType(1) the dialog reads "Setting nickname"; with the default 0 it
            // reads "Modifying nickname".
            if(type == 1){
                progressDialog.setWaitingTv("正在设置昵称");
            }else{
                progressDialog.setWaitingTv("正在修改昵称");
            }
        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);
            // Starting from an empty response means a null body still yields a delivered response
            // that carries only the header.
            updateNickNameResponse = new UpdateNickNameResponse();

            try {
                JSONObject resultObj =JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(resultObj);
                JSONObject jsonBody = parseBodyData(header, resultObj);

                if (null != jsonBody) {
                    // fastjson maps the body's fields onto a new UpdateNickNameResponse, which
                    // replaces the empty one created above.
                    updateNickNameResponse = JSON.parseObject(jsonBody.toString(),UpdateNickNameResponse.class);
                }

                updateNickNameResponse.setHeader(header);
                updateNickNameListener.onUpdateNameResponse(updateNickNameResponse,progressDialog);

            } catch (JSONException e) {
                // Malformed JSON ends here: the listener gets RETURN_PROTOCOL_ERROR with its
                // message and no header.
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException httpException) {
            super.onError(isFromCache, call, response, httpException);
            // Transport failures are reported as NET_ERROR, so the listener can tell them apart
            // from unreadable replies.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));

        }

        /**
         * Throwing and catching the HttpException only carries the code and message. The listener
         * then receives a new response with error code and message set and the header left unset.
         */
        private void onUpdateError(int errorCode, String errorInfo){
            try {
                throw new HttpException(errorCode, errorInfo);
            } catch (HttpException e){
                updateNickNameResponse = new UpdateNickNameResponse();
                updateNickNameResponse.setErrorCode(e.getCode());
                updateNickNameResponse.setErrorMsg(e.getMessage());
                updateNickNameListener.onUpdateNameResponse(updateNickNameResponse,progressDialog);
            }
        }
    }

    //httpurlconnection返回回调
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            if(type == 1){
                progressDialog.setWaitingTv("正在设置昵称");
            }else{
                progressDialog.setWaitingTv("正在修改昵称");
            }
        }

        /**
         * Empty and without a super call, so the base class's after-request step does not run for
         * this callback.
         */
        @Override
        public void onAfter() {

        }

        @Override
        public void onResponse(String result) {
            super.onResponse(result);

            // Same steps as the OkHttp callback: an empty response first, the body mapped over it
            // when present, the header attached, then delivery.
            updateNickNameResponse = new UpdateNickNameResponse();
            try {
                JSONObject resultObj =JSON.parseObject(result);

                JsonCommonResponseHeader header = parseHeader(resultObj);
                JSONObject jsonBody = parseBodyData(header, resultObj);

                if (null != jsonBody) {
                    updateNickNameResponse = JSON.parseObject(jsonBody.toString(),UpdateNickNameResponse.class);
                }

                updateNickNameResponse.setHeader(header);
                updateNickNameListener.onUpdateNameResponse(updateNickNameResponse,progressDialog);

            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String result) {
            super.onError(result);
            // Any HttpProvider error maps to NET_ERROR; the result string passed in is not
            // forwarded to the listener.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onUpdateError(int errorCode, String errorInfo){

            try {
                throw new HttpException(errorCode, errorInfo);
            } catch (HttpException e){
                updateNickNameResponse = new UpdateNickNameResponse();
                updateNickNameResponse.setErrorCode(e.getCode());
                updateNickNameResponse.setErrorMsg(e.getMessage());
                updateNickNameListener.onUpdateNameResponse(updateNickNameResponse,progressDialog);
            }
        }
    }


}
