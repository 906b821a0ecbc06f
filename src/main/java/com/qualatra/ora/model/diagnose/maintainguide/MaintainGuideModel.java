/*
 * Requests the maintenance guide from the server and hands the parsed result to a listener
 * supplied by the caller. getMaintainGuide stores the listener and sets the function name on the
 * request header. It then posts through HttpClient with MaintainGuideCallback or through
 * HttpProvider with SubCallBack, chosen by AppContext.IsOkHttp. Both callbacks take the same path:
 * parse the JSON reply into header and body, map the body onto a MaintainGuideResponse, attach the
 * header and call the listener. On malformed JSON or a network error they build a response
 * carrying an error code and message instead, so the listener hears about success and failure
 * alike.
 */
package com.qualatra.ora.model.diagnose.maintainguide;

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

public class MaintainGuideModel extends BaseModel {

    private Context context;
    /**
     * Overwritten by each getMaintainGuide call, and the callbacks read it only when a reply
     * arrives, so a reply to an earlier request still in flight goes to the latest listener.
     */
    private MaintainGuideListener maintainGuideListener;
    /**
     * Shared by both callbacks and replaced on every reply or error, so it holds the last result
     * delivered to the listener.
     */
    private MaintainGuideResponse maintainGuideResponse;

    public MaintainGuideModel(Context context) {
        super(context);
        this.context = context;
    }

    public void getMaintainGuide(
            MaintainGuideRequest requestParamsModel,
            MaintainGuideListener maintainGuideListener) {

        this.maintainGuideListener = maintainGuideListener;
        // The header is reached statically through JsonBaseRequest rather than through this model,
        // so the function name is set on it on every call, before either URL is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.MAINTAIN_GUIDE");
        // The flag only picks the transport and its callback class; both branches end in the same
        // onMaintainGuideListener call.
        if (AppContext.IsOkHttp) {
            String url = initRequestUrl(requestParamsModel);
            HttpClient.post(this, url, new MaintainGuideCallback(context));
        } else {
            String url = initHttpUrlConnection(requestParamsModel);
            HttpProvider httpp = new HttpProvider();
            httpp.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    private class MaintainGuideCallback extends BaseDialogCallBack {
        public MaintainGuideCallback(Context context) {
            super(context, false);
        }

        @Override
        public void onResponse(boolean isFromCache, String responseStr, Request request, Response response) {
            super.onResponse(isFromCache, responseStr, request, response);
            // A fresh empty response is made first so that, when parseBodyData yields null, the
            // listener still gets an object that carries the header.
            maintainGuideResponse = new MaintainGuideResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(responseStr);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject bodyData = parseBodyData(header, jsonObject);

                if(bodyData != null){
                    // fastjson fills MaintainGuideResponse by matching body keys to property
                    // names; unknown keys are skipped and missing ones leave their fields null.
                    maintainGuideResponse = JSON.parseObject(bodyData.toString(),MaintainGuideResponse.class);
                }

                // Set after mapping, because the mapped object replaces the empty one and would
                // otherwise lack the header.
                maintainGuideResponse.setHeader(header);

                // progressDialog is not declared in this model; it is handed on unchanged with the
                // result.
                maintainGuideListener.onMaintainGuideListener(maintainGuideResponse,progressDialog);
            } catch (JSONException e) {
                // Only JSONException is caught, so malformed JSON reaches the listener as
                // RETURN_PROTOCOL_ERROR, while any other exception from parsing or from the
                // listener leaves the callback.
                onCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Every transport failure maps to NET_ERROR; the call, response and exception passed
            // in are not copied into the result.
            onCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Routes the code and message through an HttpException and copies e1.getCode() and
         * e1.getMessage() into a new response. That response has no header and no body fields.
         */
        private void onCallBackError(int code, String msg) {
            try {
                throw new HttpException(code, msg);
            } catch (HttpException e1) {
                maintainGuideResponse = new MaintainGuideResponse();
                maintainGuideResponse.setErrorCode(e1.getCode());
                maintainGuideResponse.setErrorMsg(e1.getMessage());
                maintainGuideListener.onMaintainGuideListener(maintainGuideResponse,progressDialog);
            }
        }
    }

    /**
     * Cancels HttpClient requests tagged with this model.
     */
    public void cancelRequest() {
        // getMaintainGuide passes this model to HttpClient only on the IsOkHttp branch, so a
        // request started through HttpProvider has no tag here to match.
        HttpClient.cancelTag(this);
    }


    /**
     * Reply handler for the HttpProvider transport. It repeats MaintainGuideCallback's parsing and
     * error mapping, but takes plain result strings instead of OkHttp objects.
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
            maintainGuideResponse = new MaintainGuideResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject bodyData = parseBodyData(header, jsonObject);

                if(bodyData != null){
                    maintainGuideResponse = JSON.parseObject(bodyData.toString(),MaintainGuideResponse.class);
                }

                maintainGuideResponse.setHeader(header);

                maintainGuideListener.onMaintainGuideListener(maintainGuideResponse,progressDialog);
            } catch (JSONException e) {
                // Same mapping as the HttpClient path: malformed JSON is reported as
                // RETURN_PROTOCOL_ERROR through the listener.
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String result) {
            super.onError(result);
            // The result string is used only by super.onError; the listener gets a NET_ERROR
            // response.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onUpdateError(int code, String msg) {
            try {
                throw new HttpException(code, msg);
            } catch (HttpException e1) {
                maintainGuideResponse = new MaintainGuideResponse();
                maintainGuideResponse.setErrorCode(e1.getCode());
                maintainGuideResponse.setErrorMsg(e1.getMessage());
                maintainGuideListener.onMaintainGuideListener(maintainGuideResponse,progressDialog);
            }
        }
    }
}
