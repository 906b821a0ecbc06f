/*
 * Asks the server for a vehicle's last reported point and delivers a GetLastPointResponse to a
 * listener. getLastPoint records the listener and sets the function name on the shared request
 * header. It then sends over OkHttp or an HttpURLConnection provider depending on
 * AppContext.IsOkHttp, and the caller decides whether a progress dialog appears. Each transport
 * has its own callback class with identical parsing and its own private error helper, so a change
 * to one should be copied to the other. Parsed replies, parse failures and network errors all
 * reach the listener as a response object.
 */
package com.qualatra.ora.model.elecfencemap.getlastpoint;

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
import com.qualatra.ora.view.dialog.NetProgressDialog;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class GetLastPointModel extends BaseModel{

    public GetLastPointModel(Context context) {
        super(context);
    }

    /**
     * This field is replaced on every call, so overlapping requests all report to the most recent
     * listener.
     */
    private GetLastPointListener getLastPointListener;
    /**
     * Holds the response built for the latest reply or error only.
     */
    private GetLastPointResponse getLastPointResponse;

    /**
     * 请求车辆当前位置
     */
    public void getLastPoint(GetLastPointRequest request,boolean isShowdialog,Context context,GetLastPointListener listener) {
        // The context argument is used only as HttpClient.post's first argument, while both
        // callbacks are built with the model's own mContext; isShowdialog is forwarded to
        // whichever callback is chosen.
        getLastPointListener = listener;
        // ModifyElecfenceModel writes to this same shared header, so the name is set again on
        // every call, right before the request is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_LAST_POINT");
        if(AppContext.IsOkHttp){
            HttpClient.post(context,initRequestUrl(request),new GetLastPointCallback(mContext,isShowdialog));
        }else {
            String requestCode = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            // Unlike the OkHttp path, this path's callback sets a waiting text when its dialog
            // exists.
            provider.getDataFromServer(requestCode,true,new SubCallBack(mContext,isShowdialog));
        }
    }

    private class GetLastPointCallback extends BaseDialogCallBack {

        public GetLastPointCallback(Context context,Boolean isShwoDialog) {
            super(context,isShwoDialog);
        }

        @Override
        public void onBefore(BaseRequest request) {
            // No waiting text is set on the OkHttp path, so the dialog keeps whatever text the
            // base class gives it.
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isFromCache, String resultDes, Request request, Response response) {
            super.onResponse(isFromCache, resultDes, request, response);
            // This empty default lets a reply without a body still carry its header to the
            // listener.
            getLastPointResponse = new GetLastPointResponse();
            try {
                JSONObject object = JSON.parseObject(resultDes);
                JsonCommonResponseHeader mHeader = parseHeader(object);
                JSONObject bodyObj = parseBodyData(mHeader, object);
                if (bodyObj != null) {
                    getLastPointResponse = JSON.parseObject(
                            bodyObj.toString(), GetLastPointResponse.class);
                }
                // The header is attached after body parsing, so it is present whether or not a
                // body object was parsed.
                getLastPointResponse.setHeader(mHeader);
                getLastPointListener.onGetLastPointResponse(getLastPointResponse, progressDialog);
            } catch (JSONException e) {
                // fastjson throws JSONException on malformed text; here it becomes a
                // protocol-error response instead of escaping the callback.
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException exception) {
            super.onError(isFromCache, call, response, exception);
            onUpdateError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
        }

        /**
         * The exception is thrown and caught at once only to build the error response from its
         * code and message; the caller passes the dialog in rather than this helper reading it.
         */
        private void onUpdateError(int errorCode, String message, NetProgressDialog progressDialog) {
            try {
                throw new HttpException(errorCode, message);
            } catch (HttpException e1) {
                getLastPointResponse = new GetLastPointResponse();
                getLastPointResponse.setErrorCode(e1.getCode());
                getLastPointResponse.setErrorMsg(e1.getMessage());
                getLastPointListener.onGetLastPointResponse(getLastPointResponse, progressDialog);
            }
        }

    }

    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context,Boolean isShowDialog) {
            // A dialog is requested only when isShowDialog is true, which is why onBefore
            // null-checks progressDialog.
            super(context, isShowDialog);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            if(progressDialog != null){
                progressDialog.setWaitingTv("正在获取车辆位置");
            }
        }

        /**
         * This empty override skips super.onAfter, so the base class's after-request step does not
         * run on this path.
         */
        @Override
        public void onAfter() {
        }

        @Override
        public void onResponse(String resultDes) {
            super.onResponse(resultDes);
            // This mirrors the OkHttp callback: an empty default, replaced by the parsed body if
            // there is one, then given the header.
            getLastPointResponse = new GetLastPointResponse();
            try {
                JSONObject object = JSON.parseObject(resultDes);
                JsonCommonResponseHeader mHeader = parseHeader(object);
                JSONObject bodyObj = parseBodyData(mHeader, object);
                if (bodyObj != null) {
                    getLastPointResponse = JSON.parseObject(
                            bodyObj.toString(), GetLastPointResponse.class);
                }
                getLastPointResponse.setHeader(mHeader);
                getLastPointListener.onGetLastPointResponse(getLastPointResponse,progressDialog);
            } catch (JSONException e) {
                // On this path, as on the OkHttp path, malformed JSON is reported as 503.
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String resultDes) {
            super.onError(resultDes);
            // The connection's error text goes only to super; the listener sees the generic
            // NET_ERROR message.
            onUpdateError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * This two-argument variant reads this callback's own progressDialog field, so callers do
         * not pass the dialog in.
         */
        private void onUpdateError(int errorCode, String message) {
            try {
                throw new HttpException(errorCode, message);
            } catch (HttpException e1) {
                getLastPointResponse = new GetLastPointResponse();
                getLastPointResponse.setErrorCode(e1.getCode());
                getLastPointResponse.setErrorMsg(e1.getMessage());
                getLastPointListener.onGetLastPointResponse(getLastPointResponse,progressDialog);
            }
        }
    }

}
