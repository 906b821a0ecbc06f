/*
 * Requests the list of reservable service dates and delivers the result to a
 * ReservationServiceDateListener. getReservationServiceDateList keeps the listener in a field,
 * names the gateway function on the request header, and chooses HttpClient or HttpProvider
 * according to AppContext.IsOkHttp. Both callback classes put a connecting message on the progress
 * dialog before the call. They then send replies to onResponseResult and failures to
 * onReservationServiceDateCallBackError, and both of those end in the listener's single response
 * method. Only the latest listener and response are kept, so overlapping requests on one instance
 * share them.
 */
package com.qualatra.ora.model.wuyouaide.reservation.timetoshop;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;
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

public class ReservationServiceDateModel extends BaseModel {
    /**
     * Overwritten by each request, so replies from an older request go to whichever listener was
     * set last.
     */
    private ReservationServiceDateListener reservationServiceDateListener;

    private Context context;
    private ReservationServiceDateResponse reservationServiceDateResponse;


    public ReservationServiceDateModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Unlike the station-detail request, this takes no dialog flag; the callbacks are built with
     * the context alone.
     */
    public void getReservationServiceDateList(ReservationServiceDateRequest request,
                                              ReservationServiceDateListener reservationServiceDateListener) {
        this.reservationServiceDateListener = reservationServiceDateListener;
        // Written to the header object from JsonBaseRequest.getHeader() before either branch
        // builds its request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_SERVICE_DATE");
        if (AppContext.IsOkHttp) {
            // Tagging the call with this model is what HttpClient.cancelTag matches on.
            HttpClient.post(this, initRequestUrl(request), new ReservationServiceDateCallback(context));
        } else {
            String url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubReservationServiceDateCallback(mContext));
        }
    }

    /**
     * Callback for the OkHttp path; each override calls the base class first, then adds this
     * model's handling.
     */
    private class ReservationServiceDateCallback extends BaseDialogCallBack {

        public ReservationServiceDateCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Checked first because the base class may leave progressDialog null.
            if (progressDialog != null) {
                // The text comes from a string resource, so it follows the device's language
                // settings.
                progressDialog.setWaitingTv(ReservationServiceDateModel.this.mContext.getResources().getString(R.string.d_connect_now));
            }
        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);
            onResponseResult(result, progressDialog);
        }

        @Override
        public void onError(boolean isFromCache, Call call, okhttp3.Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // The HttpException is not inspected; every OkHttp failure becomes NET_ERROR.
            onReservationServiceDateCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * Callback for the HttpProvider path, with the same steps as ReservationServiceDateCallback
     * but using its base class's no-argument onBefore.
     */
    private class SubReservationServiceDateCallback extends BaseDlgHttpUrlConnCallBack {
        public SubReservationServiceDateCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            if (progressDialog != null) {
                progressDialog.setWaitingTv(ReservationServiceDateModel.this.mContext.getResources().getString(R.string.d_connect_now));
            }
        }

        @Override
        public void onResponse(String result) {
            super.onResponse(result);
            onResponseResult(result, progressDialog);
        }

        @Override
        public void onError(String e) {
            super.onError(e);
            onReservationServiceDateCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * Parses the reply in two stages, header and then body, and notifies the listener. If the body
     * is null, the listener gets an empty ReservationServiceDateResponse that holds only the
     * header. Any JSONException inside the try, including one from the listener call, becomes a
     * RETURN_PROTOCOL_ERROR report.
     */
    private void onResponseResult(String result, NetProgressDialog progressDialog) {
        reservationServiceDateResponse = new ReservationServiceDateResponse();
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            // 1. 解析head
            JsonCommonResponseHeader header = parseHeader(jsonObject);
            //2.解析body
            JSONObject bodyObject = parseBodyData(header, jsonObject);
            if (bodyObject != null) {
                reservationServiceDateResponse = JSON.parseObject(bodyObject.toString(), ReservationServiceDateResponse.class);
            }
            // This step must come after body parsing, because the object built from the body JSON
            // replaces the earlier one and starts without a header.
            reservationServiceDateResponse.setHeader(header);
            reservationServiceDateListener.onOrderServiceDateResponse(reservationServiceDateResponse, progressDialog);
        } catch (JSONException e) {
            onReservationServiceDateCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }
    }

    /**
     * Builds a new response that holds only the error code and message, read back from an
     * HttpException made from them, and reports it through onOrderServiceDateResponse. For a
     * network failure that means code NET_ERROR, with ResultConstant.getErrMsg(NET_ERROR) as the
     * message.
     */
    private void onReservationServiceDateCallBackError(int code, String errorMessage, NetProgressDialog progressDialog) {
        try {
            throw new HttpException(code, errorMessage);
        } catch (HttpException e) {
            reservationServiceDateResponse = new ReservationServiceDateResponse();
            reservationServiceDateResponse.setErrorCode(e.getCode());
            reservationServiceDateResponse.setErrorMsg(e.getMessage());
            reservationServiceDateListener.onOrderServiceDateResponse(reservationServiceDateResponse, progressDialog);
        }
    }
}
