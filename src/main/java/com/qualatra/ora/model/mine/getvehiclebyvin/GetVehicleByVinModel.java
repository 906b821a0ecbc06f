/*
 * Looks up a vehicle through the "GW.M.GET_VEHICLE_BY_VIN" gateway call and hands the parsed
 * GetVehicleByVinResponse to the caller's listener. getVehicleByVin stores the listener, names the
 * function on the shared request header, and sends through HttpClient or HttpProvider depending on
 * AppContext.IsOkHttp. Both transport callbacks set the progress dialog's waiting text. They then
 * route replies to onUpdateResponse and failures to onUpdateError, which share the stored listener
 * and response fields.
 */
package com.qualatra.ora.model.mine.getvehiclebyvin;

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

/**
 * Description : 获取车辆信息
 */
public class GetVehicleByVinModel extends BaseModel {

    /**
     * Set on each getVehicleByVin call; overlapping calls on one instance all report to the last
     * listener stored.
     */
    private GetVehicleByVinListener getVehicleByVinListener;
    /**
     * Rebuilt for every reply or error, and it is the object the listener receives.
     */
    private GetVehicleByVinResponse getVehicleByVinResponse;

    public GetVehicleByVinModel(Context mContext) {
        super(mContext);
    }

    /**
     * 根据VIN查询车辆
     *
     * @param updateRequest GetVehicleByVinRequest
     */
    public void getVehicleByVin(GetVehicleByVinRequest updateRequest, GetVehicleByVinListener updateListener) {
        getVehicleByVinListener = updateListener;

        // The function name is written into the header from the static JsonBaseRequest.getHeader()
        // before the URL is assembled.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_VEHICLE_BY_VIN");

        // When true, the request is sent via HttpClient with GetVehicleByVinCallback; when false,
        // via HttpProvider with SubGetVehicleByVinCallBack. Both reach onUpdateResponse or
        // onUpdateError.
        if (AppContext.IsOkHttp) {
            //组织发送的内容
            String url = initRequestUrl(updateRequest);
            //发送请求
            HttpClient.post(mContext, url, new GetVehicleByVinCallback(mContext));
        } else {
            //组织发送的内容
            String url = initHttpUrlConnection(updateRequest);
            //发送请求
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubGetVehicleByVinCallBack(mContext));
        }

    }

    /**
     * OkHttp callback; sets the waiting text, then forwards either the raw reply string or a
     * protocol error.
     */
    private class GetVehicleByVinCallback extends BaseDialogCallBack {

        public GetVehicleByVinCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            progressDialog.setWaitingTv("正在查询车辆");
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);
            onUpdateResponse(t, progressDialog);
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Every OkHttp failure becomes RETURN_PROTOCOL_ERROR; the HttpException received is
            // not passed to the listener.
            onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }

    }

    /**
     * HttpURLConnection callback with the same flow; its empty onAfter replaces the base class's
     * onAfter.
     */
    private class SubGetVehicleByVinCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubGetVehicleByVinCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            progressDialog.setWaitingTv("正在查询车辆");
        }

        @Override
        public void onResponse(String json) {
            super.onResponse(json);
            onUpdateResponse(json, progressDialog);
        }

        @Override
        public void onAfter() {
        }

        @Override
        public void onError(String json) {
            super.onError(json);
            // HttpProvider failures are likewise reported as RETURN_PROTOCOL_ERROR, and the json
            // text received is ignored.
            onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }
    }

    /**
     * Parses the header, then the body. The response starts empty, so a null body still gives the
     * listener an object with only the header set; for example, a valid header with no body data
     * yields a response whose other fields are unset.
     */
    private void onUpdateResponse(String response, NetProgressDialog dialog) {
        getVehicleByVinResponse = new GetVehicleByVinResponse();
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            JsonCommonResponseHeader header = parseHeader(jsonObject);
            JSONObject body = parseBodyData(header, jsonObject);
            if (null != body) {
                // fastjson fills GetVehicleByVinResponse from the body's keys, replacing the empty
                // instance.
                getVehicleByVinResponse = JSON.parseObject(body.toString(), GetVehicleByVinResponse.class);
            }
            getVehicleByVinResponse.setHeader(header);
            getVehicleByVinListener.onGetVehicleByVinResponse(getVehicleByVinResponse, dialog);
        } catch (JSONException e) {
            // Text that fastjson cannot parse becomes a RETURN_PROTOCOL_ERROR response instead of
            // an exception reaching the caller.
            onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), dialog);
        }
    }

    /**
     * The HttpException is thrown and caught at once only to read the code and message back. The
     * listener gets a new response with those two fields and no header.
     */
    private void onUpdateError(int errorCode, String errorMsg, NetProgressDialog dialog) {

        try {
            throw new HttpException(errorCode, errorMsg);
        } catch (HttpException e1) {
            getVehicleByVinResponse = new GetVehicleByVinResponse();
            getVehicleByVinResponse.setErrorCode(e1.getCode());
            getVehicleByVinResponse.setErrorMsg(e1.getMessage());
            getVehicleByVinListener.onGetVehicleByVinResponse(getVehicleByVinResponse, dialog);
        }
    }

}
