/*
 * Saves emergency contacts by setting GW.M.SET_EMERGENCY on the header from
 * JsonBaseRequest.getHeader() and sending the request over OkHttp or HttpURLConnection, as
 * AppContext.IsOkHttp selects. Before sending, each callback sets the waiting text of the progress
 * dialog it inherits. On a reply it parses the JSON, splits the header and body data with the
 * BaseModel helpers and maps the body into an EmergencyResponse. It then passes that response and
 * the same dialog to the listener. Errors produce a fresh response with only a code and message,
 * and still pass the dialog. The listener and the response are model fields that are read when the
 * reply arrives.
 */
package com.qualatra.ora.model.mine.emergency.set;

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
 * 设置紧急联系人
 * 
 */
public class EmergencyModel extends BaseModel {

    /**
     * 设置紧急联系人返回结果
     */
    private EmergencyResponse emergencyResponse;

    /**
     * Read when a reply arrives, so a new setEmergency call made before an earlier reply returns
     * sends that reply to the new listener.
     */
    private EmergencyListener emergencyListener;

    public EmergencyModel(Context context) {
        super(context);
    }

    /**
     * 设置紧急联系人
     * @param emergencyRequest 请求对象
     * @param emergencyListener 回调接口
     */
    public void setEmergency(EmergencyRequest emergencyRequest, EmergencyListener emergencyListener) {
        this.emergencyListener = emergencyListener;
        // The function name is set on the header object from JsonBaseRequest.getHeader() before
        // either path builds its request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SET_EMERGENCY");
        // Exactly one callback class is created per call, chosen by this flag.
        if (AppContext.IsOkHttp){
            HttpClient.post(EmergencyModel.this, initRequestUrl(emergencyRequest), new EmergencyCallback(mContext));
        }else{ //HttpUrlConnector请求
            String url = initHttpUrlConnection(emergencyRequest);
            new HttpProvider().getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    private class EmergencyCallback extends BaseDialogCallBack {

        public EmergencyCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Runs after the base onBefore, changing the text of the dialog that the listener
            // later receives.
            progressDialog.setWaitingTv("正在设置紧急联系人");
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);
            /**********okhttp方式，步骤：1，获取header和bodyData; 2，将bodyData转换为具体的业务对象***********/
            emergencyResponse = new EmergencyResponse();
            try {
                // A malformed body throws JSONException, which is reported as
                // RETURN_PROTOCOL_ERROR.
                JSONObject allBody = JSON.parseObject(t);
                JsonCommonResponseHeader tempHeader = parseHeader(allBody);
                JSONObject bodyData = parseBodyData(tempHeader, allBody);
                // If parseBodyData returns null, the blank response made above is kept and still
                // gets the header.
                if(bodyData != null){
                    //解析bodyData，请根据具体接口返回的数据类型进行更改
                    emergencyResponse = JSON.parseObject(bodyData.toString(), EmergencyResponse.class);
                }
                // Set after mapping, because the mapped object is newly created and has no header.
                emergencyResponse.setHeader(tempHeader);
                // The dialog is handed over with every result, so the listener can act on the
                // dialog this callback set up.
                emergencyListener.onSetEmergency(emergencyResponse,progressDialog);
            } catch (JSONException e) {
                onSetEmergencyError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // The underlying exception is not forwarded; the listener gets only NET_ERROR and its
            // standard message.
            onSetEmergencyError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds a response holding only the error code and message, read back from an
         * HttpException created from the arguments. It has no header and carries the same dialog.
         */
        private void onSetEmergencyError(int code,String message) {
            try {
                throw new HttpException(code,message);
            } catch (HttpException e) {
                emergencyResponse = new EmergencyResponse();
                emergencyResponse.setErrorCode(e.getCode());
                emergencyResponse.setErrorMsg(e.getMessage());
                emergencyListener.onSetEmergency(emergencyResponse,progressDialog);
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
            // Sets the same waiting text as the OkHttp callback, so both transports look the same
            // to the user.
            progressDialog.setWaitingTv("正在设置紧急联系人");
        }

        public void onResponse(String result) {
            super.onResponse(result);
            /**********HttpUrlConnection方式，步骤：1，获取header和bodyData; 2，将bodyData转换为具体的业务对象***********/
            emergencyResponse = new EmergencyResponse();
            try {
                // Same flow as the OkHttp callback: a JSONException becomes RETURN_PROTOCOL_ERROR,
                // and a null body leaves a response with only the header.
                JSONObject allBody = JSON.parseObject(result);
                JsonCommonResponseHeader tempHeader = parseHeader(allBody);
                JSONObject bodyData = parseBodyData(tempHeader, allBody);
                if(bodyData != null){
                    //解析bodyData，请根据具体接口返回的数据类型进行更改
                    emergencyResponse = JSON.parseObject(bodyData.toString(), EmergencyResponse.class);
                }
                emergencyResponse.setHeader(tempHeader);
                emergencyListener.onSetEmergency(emergencyResponse,progressDialog);
            } catch (JSONException e) {
                onSetEmergencyError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        /**
         * Empty override, so the base onAfter is skipped on this path.
         */
        @Override
        public void onAfter() {
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            // The connection-layer msg is discarded in favour of the NET_ERROR text.
            onSetEmergencyError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onSetEmergencyError(int code,String message) {
            try {
                throw new HttpException(code,message);
            } catch (HttpException e) {
                emergencyResponse = new EmergencyResponse();
                emergencyResponse.setErrorCode(e.getCode());
                emergencyResponse.setErrorMsg(e.getMessage());
                emergencyListener.onSetEmergency(emergencyResponse,progressDialog);
            }
        }
    }

}
