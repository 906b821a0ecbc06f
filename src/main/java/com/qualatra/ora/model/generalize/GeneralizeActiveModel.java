/*
 * Requests generalize activity data and delivers a GeneralizeActiveResponse to a listener,
 * choosing OkHttp or HttpProvider by AppContext.IsOkHttp. getGeneralizeActive stores the listener,
 * sets the gateway function name on the request header, and starts the request with false as the
 * flag for both the transport and the callback constructors. Each inner callback parses header and
 * body with the base model helpers, stores the result in the generalizeActiveResponse field and
 * calls the listener. Network errors and JSON parse failures become responses with only an error
 * code and message. The listener receives the response alone, with no progress dialog.
 */
package com.qualatra.ora.model.generalize;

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

public class GeneralizeActiveModel extends BaseModel {
    /**
     * Rebuilt on every callback invocation, so it only holds the latest result; the listener gets
     * that same object.
     */
    private GeneralizeActiveResponse generalizeActiveResponse;
    /**
     * Each getGeneralizeActive call replaces this, and callbacks read it only when the reply
     * arrives, so an earlier request's reply goes to the newest listener.
     */
    private GeneralizeActiveListener generalizeActiveListener;

    public GeneralizeActiveModel(Context mContext) {
        super(mContext);
    }

    public void getGeneralizeActive(GeneralizeActiveRequest request, GeneralizeActiveListener listener) {
        generalizeActiveListener = listener;
        // Set before either transport builds its URL from the request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GENERALIZE");
        if (AppContext.IsOkHttp) {
            // The OkHttp path passes false to the callback's base constructor, matching the false
            // given to the HttpProvider path.
            HttpClient.post(this, initRequestUrl(request), new GeneralizeCallBack(mContext, false));
        }else{
            String url = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(url, false, new GeneralizeActiveModel.SubCallBack(mContext));
        }
    }

    private class GeneralizeCallBack extends BaseDialogCallBack {

        /**
         * The Boolean is forwarded unchanged to BaseDialogCallBack.
         */
        public GeneralizeCallBack(Context context, Boolean flag) {
            super(context, flag);
        }

        @Override
        public void onResponse(boolean isFromCache, String returnMessage, Request request, Response response) {
            super.onResponse(isFromCache, returnMessage, request, response);
            // Starts from an empty response so that a null body from parseBodyData still yields an
            // object carrying the header.
            generalizeActiveResponse = new GeneralizeActiveResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(returnMessage);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject jsonBodyObject = parseBodyData(header, jsonObject);
                if (jsonBodyObject != null) {
                    // A present body replaces the empty object with one fastjson builds from the
                    // body's JSON text; the header is added next.
                    generalizeActiveResponse = JSON.parseObject(jsonBodyObject.toString(), GeneralizeActiveResponse.class);
                }
                generalizeActiveResponse.setHeader(header);
                generalizeActiveListener.onGeneralizeActiveResponse(generalizeActiveResponse);
            } catch (JSONException e) {
                // Only a JSONException turns into the RETURN_PROTOCOL_ERROR response; other
                // exceptions are not caught here.
                onGeneralizeActiveError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException httpException) {
            super.onError(isFromCache, call, response, httpException);
            // Whatever HttpException the transport supplied, the listener sees only NET_ERROR and
            // its message.
            onGeneralizeActiveError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Routes the code and message through an HttpException that is caught immediately, then
         * copies them onto a new response without a header and notifies the listener once.
         */
        private void onGeneralizeActiveError(int errorCode, String errorMsg) {
            try {
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e) {
                generalizeActiveResponse = new GeneralizeActiveResponse();
                generalizeActiveResponse.setErrorCode(e.getCode());
                generalizeActiveResponse.setErrorMsg(e.getMessage());
                generalizeActiveListener.onGeneralizeActiveResponse(generalizeActiveResponse);
            }
        }

    }
    /**
     * HttpUrlConnection counterpart of GeneralizeCallBack with the same parsing and error steps;
     * the two are kept in step by hand.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
        public SubCallBack(Context context) {
            super(context,false);
        }

        // Deliberately does nothing; the base class handling is skipped.
        @Override
        public void onAfter() {
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            generalizeActiveResponse = new GeneralizeActiveResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject jsonBodyObject = parseBodyData(header, jsonObject);
                if (jsonBodyObject != null) {
                    generalizeActiveResponse = JSON.parseObject(jsonBodyObject.toString(), GeneralizeActiveResponse.class);
                }
                // Applied to either the empty response or the one parsed from the body, whichever
                // remains.
                generalizeActiveResponse.setHeader(header);
                generalizeActiveListener.onGeneralizeActiveResponse(generalizeActiveResponse);
            } catch (JSONException e) {
                onGeneralizeActiveError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }
        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // The errorMsg passed in is dropped; the NET_ERROR message is what reaches the
            // listener.
            onGeneralizeActiveError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }
        private void onGeneralizeActiveError(int errorCode, String errorMsg) {
            try {
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e) {
                generalizeActiveResponse = new GeneralizeActiveResponse();
                generalizeActiveResponse.setErrorCode(e.getCode());
                generalizeActiveResponse.setErrorMsg(e.getMessage());
                generalizeActiveListener.onGeneralizeActiveResponse(generalizeActiveResponse);
            }
        }
    }

}
