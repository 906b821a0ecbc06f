/*
 * Posts a click-log request for a promotion link and reports the result through
 * GeneralizeClickListener. sendGeneralizeClick stores the listener, sets the gateway function name
 * on the header, builds the URL and posts it. The inner callback then parses the reply, or turns a
 * failure into an error code. Parsed replies, JSON parsing failures and network errors each end in
 * an onGeneralizeClickResponse call on the stored listener.
 */
package com.qualatra.ora.model.generalize.click;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 推广链接点击log Model
 */

public class GeneralizeClickModel extends BaseModel {
    /**
     * Replaced by each sendGeneralizeClick call, so a reply reaches whichever listener was passed
     * last.
     */
    private GeneralizeClickListener generalizeClickListener;
    /**
     * Holds the response most recently built by the callback; each reply or error replaces it with
     * a new instance.
     */
    private GeneralizeClickResponse generalizeClickResponse;
    public GeneralizeClickModel(Context context) {
        super(context);
    }

    public void sendGeneralizeClick(GeneralizeClickRequest request, GeneralizeClickListener listener) {
        this.generalizeClickListener=listener;
        String funcName = "GW.M.GENERALIZE_CLICK";
        // The function name is set before initRequestUrl builds the URL from the request.
        JsonBaseRequest.getHeader().setFuncName(funcName);
        String url = initRequestUrl(request);
        HttpClient.post(this,url, new GeneralizeClickCallBack(mContext,false));
    }


    private class GeneralizeClickCallBack extends BaseDialogCallBack {

        public GeneralizeClickCallBack(Context context,Boolean showDialog) {
            super(context,showDialog);
        }

        @Override
        public void onResponse(boolean cache, String s, Request request, Response response) {
            super.onResponse(cache, s, request, response);
            // A default response is created first so that, when parseBodyData yields no body, the
            // listener still receives an object carrying the parsed header.
            generalizeClickResponse = new GeneralizeClickResponse();
            try {
                JSONObject vehicleJSONObject = JSON.parseObject(s);
                JsonCommonResponseHeader jsonHeader = parseHeader(vehicleJSONObject);
                JSONObject jsonBodyData = parseBodyData(jsonHeader, vehicleJSONObject);
                if (jsonBodyData != null) {
                    // Replaces the default instance with the body bound to
                    // GeneralizeClickResponse; the header is attached afterwards since it is
                    // parsed separately.
                    generalizeClickResponse = JSON.parseObject(jsonBodyData.toString(), GeneralizeClickResponse.class);
                }
                generalizeClickResponse.setHeader(jsonHeader);
                generalizeClickListener.onGeneralizeClickResponse(generalizeClickResponse);
            } catch (JSONException e) {
                // JSON parsing failures are reported as RETURN_PROTOCOL_ERROR rather than escaping
                // the callback.
                onGeneralizeClickError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }


        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            onGeneralizeClickError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds an error-only response. The listener is not null-checked, so
         * sendGeneralizeClick must have set it.
         */
        private void onGeneralizeClickError(int errorCode, String errorMsg) {
            try {
                // The code and message pass through an HttpException and are read back with
                // getCode and getMessage into a fresh response.
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e) {
                generalizeClickResponse = new GeneralizeClickResponse();
                generalizeClickResponse.setErrorCode(e.getCode());
                generalizeClickResponse.setErrorMsg(e.getMessage());
                generalizeClickListener.onGeneralizeClickResponse(generalizeClickResponse);
            }
        }
    }
}
