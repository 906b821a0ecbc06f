/*
 * Requests charging-station details over HTTP and hands the result to a ChargingDetailListener.
 * getChargingDetail stores the listener, sets the header function name and posts through
 * HttpClient with an inner callback, using the given Context as tag so that cancel(context) can
 * drop the request. The callback parses the JSON reply into a PoiChargingDetailResponse. A parse
 * or network failure becomes a response carrying only an error code and message, so the listener
 * is called on each outcome handled here.
 */
package com.qualatra.ora.model.map;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.listener.map.ChargingDetailListener;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ChargingDetailSearchModel extends BaseModel {

    /**
     * Read by the callback when the reply arrives, not captured per request, so a second
     * getChargingDetail before the first reply sends both replies to the newer listener.
     */
    private ChargingDetailListener chargingDetailListener;
    private PoiChargingDetailResponse poiChargingDetailResponse;

    public ChargingDetailSearchModel(Context context) {
        super(context);
    }

    public void getChargingDetail(PoiChargingDetailRequest request, Context tag,
                                  ChargingDetailListener chargingDetailListener) {
        this.chargingDetailListener = chargingDetailListener;
        // Set on the header returned by the static JsonBaseRequest.getHeader(), before the request
        // URL is built from request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_CHARGING_STATION_DETAILS");
        // The same Context is the callback's context and the HttpClient tag, and false is passed
        // as BaseDialogCallBack's dialog flag.
        ChargingDetailCallBack chargingDetailCallBack = new ChargingDetailCallBack(tag, false);
        HttpClient.post(tag, initRequestUrl(request), chargingDetailCallBack);
    }

    public void cancel(Context context) {
        HttpClient.cancelTag(context);
    }

    private class ChargingDetailCallBack extends BaseDialogCallBack {
        public ChargingDetailCallBack(Context context, Boolean dialog) {
            super(context, dialog);
        }

        @Override
        public void onResponse(boolean isCache, String result, Request request, Response response) {
            super.onResponse(isCache, result, request, response);
            // Starts from an empty response so that, when parseBodyData returns null, the header
            // still reaches the listener.
            poiChargingDetailResponse = new PoiChargingDetailResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);

                // 解析头部
                JsonCommonResponseHeader header = parseHeader(jsonObject);

                // 解析Body Data
                JSONObject bodyData = parseBodyData(header, jsonObject);
                if (bodyData != null) {
                    poiChargingDetailResponse = JSON.parseObject(
                            bodyData.toString(), PoiChargingDetailResponse.class);
                }
                poiChargingDetailResponse.setHeader(header);
                chargingDetailListener.onChargingDetailResponse(poiChargingDetailResponse,
                        progressDialog);
            } catch (JSONException e) {
                // A JSONException from any parsing step is reported as RETURN_PROTOCOL_ERROR.
                onChargingDetailError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            onChargingDetailError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds an HttpException from the code and message and reads them back with getCode and
         * getMessage into a fresh response with no header, then passes it and the progress dialog
         * to the listener.
         */
        private void onChargingDetailError(int code, String errMsg) {
            try {
                throw new HttpException(code, errMsg);
            } catch (HttpException e1) {
                poiChargingDetailResponse = new PoiChargingDetailResponse();
                poiChargingDetailResponse.setErrorCode(e1.getCode());
                poiChargingDetailResponse.setErrorMsg(e1.getMessage());
                chargingDetailListener.onChargingDetailResponse(poiChargingDetailResponse, progressDialog);
            }
        }
    }
}
