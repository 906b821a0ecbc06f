/*
 * Fetches emergency contacts by setting GW.M.GET_EMERGENCY on the header from
 * JsonBaseRequest.getHeader() and sending the request over OkHttp or HttpURLConnection, as
 * AppContext.IsOkHttp selects. Each transport has its own inner callback, and both handle a reply
 * the same way: parse the JSON, split the header and body data with the BaseModel helpers, map the
 * body into a GetEmergencyResponse and pass it to the listener. Any failure produces a fresh
 * response that carries only an error code and message. The listener and the last response are
 * fields of the model, and the callbacks read them only when the reply arrives.
 */
package com.qualatra.ora.model.mine.emergency.get;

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

/**
 * 获取紧急联系人
 * 
 */
public class GetEmergencyModel extends BaseModel {

    /**
     * 获取紧急联系人返回结果
     */
    private GetEmergencyResponse getEmergencyResponse;

    /**
     * Read by the inner callbacks when a reply arrives, not when the request is sent, so a second
     * getEmergency call before the first reply sends that reply to the newer listener.
     */
    private GetEmergencyListener getEmergencyListener;

    public GetEmergencyModel(Context context) {
        super(context);
    }

    /**
     * 获取紧急联系人
     * @param getEmergencyRequest 请求对象
     * @param getEmergencyListener 回调接口
     */
    public void getEmergency(GetEmergencyRequest getEmergencyRequest, GetEmergencyListener getEmergencyListener) {
        this.getEmergencyListener = getEmergencyListener;
        // The function name is set on the header object from JsonBaseRequest.getHeader() before
        // either path builds its request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_EMERGENCY");
        // Only the callback class for the chosen transport is created, so exactly one of them
        // handles the reply.
        if (AppContext.IsOkHttp){
            HttpClient.post(GetEmergencyModel.this, initRequestUrl(getEmergencyRequest), new GetEmergencyCallback(mContext));
        }else{ //HttpUrlConnector请求
            // This path turns the request into a URL string and gives it to HttpProvider, with
            // SubCallBack handling the result.
            String url = initHttpUrlConnection(getEmergencyRequest);
            new HttpProvider().getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    private class GetEmergencyCallback extends BaseDialogCallBack {

        public GetEmergencyCallback(Context context) {
            super(context);
        }


        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);
            /**********okhttp方式，步骤：1，获取header和bodyData; 2，将bodyData转换为具体的业务对象***********/
            getEmergencyResponse = new GetEmergencyResponse();
            try {
                // A malformed body makes fastjson throw JSONException, and the catch below reports
                // it as RETURN_PROTOCOL_ERROR.
                JSONObject allBody = JSON.parseObject(t);
                JsonCommonResponseHeader tempHeader = parseHeader(allBody);
                JSONObject bodyData = parseBodyData(tempHeader, allBody);
                // When parseBodyData returns null, the empty response created above is kept, so
                // the listener still gets an object that has only the header set.
                if(bodyData != null){
                    //解析bodyData，请根据具体接口返回的数据类型进行更改
                    getEmergencyResponse = JSON.parseObject(bodyData.toString(), GetEmergencyResponse.class);
                }
                // The header is attached after mapping because the body mapping creates a new
                // object that does not carry it.
                getEmergencyResponse.setHeader(tempHeader);
                getEmergencyListener.onGetEmergency(getEmergencyResponse);
            } catch (JSONException e) {
                onGetEmergencyError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // The transport exception is not passed on; the listener sees only NET_ERROR and its
            // standard text from ResultConstant.getErrMsg.
            onGetEmergencyError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Replaces the response field with a new one that holds only the code and message, read
         * back from an HttpException built from the arguments. No header is set on it.
         */
        private void onGetEmergencyError(int code,String message) {
            try {
                throw new HttpException(code,message);
            } catch (HttpException e) {
                getEmergencyResponse = new GetEmergencyResponse();
                getEmergencyResponse.setErrorCode(e.getCode());
                getEmergencyResponse.setErrorMsg(e.getMessage());
                getEmergencyListener.onGetEmergency(getEmergencyResponse);
            }
        }
    }

    /**
     * 采用HttpUrlConnection请求服务端，返回数据处理
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
        }

        public void onResponse(String result) {
            super.onResponse(result);
            /**********HttpUrlConnection方式，步骤：1，获取header和bodyData; 2，将bodyData转换为具体的业务对象***********/
            getEmergencyResponse = new GetEmergencyResponse();
            try {
                // Same parsing as the OkHttp callback: a JSONException becomes
                // RETURN_PROTOCOL_ERROR, and a null body leaves an empty response that holds only
                // the header.
                JSONObject allBody = JSON.parseObject(result);
                JsonCommonResponseHeader tempHeader = parseHeader(allBody);
                JSONObject bodyData = parseBodyData(tempHeader, allBody);
                if(bodyData != null){
                    //解析bodyData，请根据具体接口返回的数据类型进行更改
                    getEmergencyResponse = JSON.parseObject(bodyData.toString(), GetEmergencyResponse.class);
                }
                getEmergencyResponse.setHeader(tempHeader);
                getEmergencyListener.onGetEmergency(getEmergencyResponse);
            } catch (JSONException e) {
                onGetEmergencyError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        /**
         * Empty override, so the base onAfter never runs on this path.
         */
        @Override
        public void onAfter() {
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            // The msg from the connection layer is dropped, and the listener gets the generic
            // NET_ERROR text.
            onGetEmergencyError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onGetEmergencyError(int code,String message) {
            try {
                throw new HttpException(code,message);
            } catch (HttpException e) {
                getEmergencyResponse = new GetEmergencyResponse();
                getEmergencyResponse.setErrorCode(e.getCode());
                getEmergencyResponse.setErrorMsg(e.getMessage());
                getEmergencyListener.onGetEmergency(getEmergencyResponse);
            }
        }
    }
}
