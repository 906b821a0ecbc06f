/*
 * Uploads a HeadPortraitRequest as the "GW.M.ICON_UPLOAD" gateway call and delivers the parsed
 * HeadPortraitResponse to a HeadPortraitListener. uploadIcon stores the listener, sets the
 * function name on the shared header, and picks the OkHttp or HttpProvider transport from
 * AppContext.IsOkHttp. Unlike the vehicle models, each callback class here parses replies and
 * builds error responses itself, and both are created with false for the dialog flag. Transport
 * failures are reported as NET_ERROR, and unparsable replies as RETURN_PROTOCOL_ERROR.
 */
package com.qualatra.ora.model.mine.headportrait;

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

public class HeadPortraitModel extends BaseModel {

    /**
     * Replaced on every uploadIcon call, so both callback classes report to the latest listener.
     */
    private HeadPortraitListener headPortraitListener;
    /**
     * Shared by both callback classes and rebuilt for each reply or error before it reaches the
     * listener.
     */
    private HeadPortraitResponse headPortraitResponse;

    public HeadPortraitModel(Context context) {
        super(context);

    }

    /**
     * 修改头像
     */
    public void uploadIcon(HeadPortraitRequest request, HeadPortraitListener listener) {
        headPortraitListener = listener;
        // The function name goes onto the header returned by the static
        // JsonBaseRequest.getHeader(), before the URL is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.ICON_UPLOAD");
        if (AppContext.IsOkHttp) {
            String url = initRequestUrl(request);
            HttpClient.post(this, url, new HeadPortraitCallback(mContext, false));
        } else {
            String url = initHttpUrlConnection(request);

            HttpProvider provider = new HttpProvider();
            // With false, SubCallBack.onBefore skips setting the waiting text.
            provider.getDataFromServer(url, true, new SubCallBack(mContext, false));
        }
    }

    /**
     * OkHttp-path callback; it inherits onBefore unchanged, so no waiting text is set here, and it
     * does its own parsing.
     */
    private class HeadPortraitCallback extends BaseDialogCallBack {

        public HeadPortraitCallback(Context context, Boolean isShowDialog) {
            super(context, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);
            // Starts with an empty response, so a null body still yields an object carrying the
            // header.
            headPortraitResponse = new HeadPortraitResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(t);
                JsonCommonResponseHeader commonResponseHeader = parseHeader(jsonObject);
                JSONObject body = parseBodyData(commonResponseHeader, jsonObject);
                if (null != body) {
                    // fastjson fills iconId, and any other matching fields, from the body's keys.
                    headPortraitResponse = JSON.parseObject(body.toString(), HeadPortraitResponse.class);
                }
                headPortraitResponse.setHeader(commonResponseHeader);
                headPortraitListener.onHeadPortrait(headPortraitResponse);

            } catch (JSONException e) {
                // A reply fastjson cannot parse is reported as RETURN_PROTOCOL_ERROR.
                onUploadError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Transport failures are reported as NET_ERROR, which keeps them distinct from the
            // RETURN_PROTOCOL_ERROR used for unparsable replies.
            onUploadError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Throws and catches an HttpException to carry the code and message, then sends the
         * listener a new response with only errorCode and errorMsg set. The same method exists in
         * SubCallBack, so any change to the error response must be made in both.
         */
        private void onUploadError(int errorCode, String errorMsg) {

            try {
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e1) {
                headPortraitResponse = new HeadPortraitResponse();
                headPortraitResponse.setErrorCode(e1.getCode());
                headPortraitResponse.setErrorMsg(e1.getMessage());
                headPortraitListener.onHeadPortrait(headPortraitResponse);
            }
        }
    }

    /**
     * HttpURLConnection-path callback; it keeps its own copy of isShowDialog because onBefore
     * reads it to decide whether to set text on progressDialog.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
        private boolean isShowDialog = false;

        public SubCallBack(Context context, boolean isShowDialog) {
            super(context, isShowDialog);
            this.isShowDialog = isShowDialog;
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // Sets the text only when the flag is true; with the false that uploadIcon passes,
            // this step is skipped.
            if (isShowDialog)
                progressDialog.setWaitingTv("正在上传头像");
        }

        /**
         * Overridden empty, so the base class's onAfter does not run.
         */
        @Override
        public void onAfter() {
        }

        @Override
        public void onResponse(String json) {
            super.onResponse(json);
            // Same steps as HeadPortraitCallback.onResponse: an empty response, then the header,
            // then the optional body, then one listener call.
            headPortraitResponse = new HeadPortraitResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                JsonCommonResponseHeader commonResponseHeader = parseHeader(jsonObject);
                JSONObject body = parseBodyData(commonResponseHeader, jsonObject);
                if (null != body) {
                    headPortraitResponse = JSON.parseObject(body.toString(), HeadPortraitResponse.class);
                }
                headPortraitResponse.setHeader(commonResponseHeader);
                headPortraitListener.onHeadPortrait(headPortraitResponse);

            } catch (JSONException e) {
                onUploadError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String json) {
            super.onError(json);
            // Every HttpProvider failure is reported as NET_ERROR, whatever json text arrived.
            onUploadError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onUploadError(int errorCode, String errorMsg) {

            try {
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e1) {
                headPortraitResponse = new HeadPortraitResponse();
                headPortraitResponse.setErrorCode(e1.getCode());
                headPortraitResponse.setErrorMsg(e1.getMessage());
                headPortraitListener.onHeadPortrait(headPortraitResponse);
            }
        }
    }
}
