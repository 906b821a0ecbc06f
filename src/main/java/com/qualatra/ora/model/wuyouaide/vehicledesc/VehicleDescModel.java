/*
 * Fetches the vehicle instruction list and hands the parsed result, or an error, to one listener.
 * getVehicleDescInfo stores the listener and sets the function name on the shared request header.
 * It then sends the request through HttpClient when AppContext.IsOkHttp is set, and through
 * HttpProvider otherwise. Both transports' callbacks lead to onResponseResult on success and to
 * onVehicleDescCallBackError on failure. The listener is read from a field when a callback fires,
 * so a second call made before the first reply arrives sends both replies to the newer listener.
 */
package com.qualatra.ora.model.wuyouaide.vehicledesc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.R;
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

/**
 * 描述：车辆说明书的model
 */
public class VehicleDescModel extends BaseModel {
    /**
     * Rebuilt on every reply or error; it holds the object most recently passed to the listener.
     */
    private VehicleDescResponse vehicleDescResponse;
    /**
     * The OkHttp branch builds its callback from this field, while the HttpProvider branch uses
     * mContext.
     */
    private Context context;

    public VehicleDescModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Overwritten by each getVehicleDescInfo call and read only when a callback fires, not when
     * the request is sent.
     */
    private VehicleDescListener vehicleDescListener;

    /**
     * 获取车辆说明书
     *
     * @param request
     * @param vehicleDescListener
     */
    public void getVehicleDescInfo(VehicleDescRequest request, VehicleDescListener vehicleDescListener) {
        this.vehicleDescListener = vehicleDescListener;
        // Set on the header from JsonBaseRequest.getHeader() before either branch builds its URL
        // from the request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_INSTRUCTIONS_LIST");
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new GetVehicleDescInfoCallback(context));
        } else {
            String originUrl = initHttpUrlConnection(request);
            new HttpProvider().getDataFromServer(originUrl, true, new SubGetVehicleDescInfoCallBack(mContext));
        }
    }

    /**
     * 获取车辆说明信息的callback
     */
    private class GetVehicleDescInfoCallback extends BaseDialogCallBack {

        public GetVehicleDescInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);
            // progressDialog comes from BaseDialogCallBack and is passed on, so the listener
            // decides how to close or update it.
            onResponseResult(result, progressDialog);
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Any transport failure is reported as NET_ERROR with its standard message, whatever
            // HttpException was received.
            onVehicleDescCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * callback请求失败时,回调的方法
     *
     * @param errorCode
     * @param errMsg
     */
    private void onVehicleDescCallBackError(int errorCode, String errMsg, NetProgressDialog progressDialog) {
        // Throwing and catching at once just packs the code and message into an HttpException and
        // reads them back. The listener therefore gets a fresh VehicleDescResponse with only
        // errorCode and errorMsg set.
        try {
            throw new HttpException(errorCode, errMsg);
        } catch (HttpException e) {
            // 返回VehicleDescResponse对象 调用回调
            vehicleDescResponse = new VehicleDescResponse();
            vehicleDescResponse.setErrorCode(e.getCode());
            vehicleDescResponse.setErrorMsg(e.getMessage());
            vehicleDescListener.onGetVehicleDescInfoResponse(vehicleDescResponse, progressDialog);
        }
    }

    /**
     * 获取车辆说明书的respone方法
     *
     * @param result
     */
    private void onResponseResult(String result, NetProgressDialog progressDialog) {
        // A default object, so that a missing body still gives the listener a response that
        // carries the header.
        vehicleDescResponse = new VehicleDescResponse();
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            JsonCommonResponseHeader head = parseHeader(jsonObject);
            // If no body comes back, the empty response from above is kept and only the header is
            // filled in.
            JSONObject jsonBody = parseBodyData(head, jsonObject);
            if (jsonBody != null) {
                vehicleDescResponse = JSON.parseObject(jsonBody.toString(), VehicleDescResponse.class);
            }
            // Set after the body is parsed, because parsing replaces the object and would drop a
            // header set earlier.
            vehicleDescResponse.setHeader(head);
            vehicleDescListener.onGetVehicleDescInfoResponse(vehicleDescResponse, progressDialog);
        } catch (JSONException e) {
            onVehicleDescCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }
    }

    /**
     * 获取车辆说明书的回调
     */
    private class SubGetVehicleDescInfoCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubGetVehicleDescInfoCallBack(Context context) {
            super(context);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // 等待动画提示语的提示
            progressDialog.setWaitingTv(mContext.getResources().getString(R.string.d_connect_now));
        }

        @Override
        public void onResponse(String result) {
            super.onResponse(result);

            onResponseResult(result, progressDialog);
        }

        @Override
        public void onError(String result) {
            super.onError(result);
            // The result text passed to onError is not examined; the failure is always mapped to
            // NET_ERROR.
            onVehicleDescCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }
}
