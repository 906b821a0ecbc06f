/*
 * Submits a service appointment and reports the outcome to a ReservationServiceAppointListener.
 * appointReservationService stores the listener and sets the gateway function name. It then sends
 * through HttpClient, or through HttpProvider with a URL from initHttpUrlConnection when
 * AppContext.IsOkHttp is false. Each transport has its own inner callback that sets the same fixed
 * waiting text on the dialog. Both route replies to onResponseResult and failures to
 * onReservationAppointCallBackError. Those two share the response field and finish by calling the
 * stored listener.
 */
package com.qualatra.ora.model.wuyouaide.reservation;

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

public class ReservationServiceAppointModel extends BaseModel {

    private Context                            context;
    private ReservationServiceAppointResponse  reservationServiceAppointResponse;
    /**
     * Overwritten on every call and read by the callbacks when the reply lands, so overlapping
     * calls all report to the latest listener.
     */
    private ReservationServiceAppointListener  reservationServiceAppointListener;

    public ReservationServiceAppointModel(Context c) {
        super(c);
        context = c;
    }

    public void appointReservationService(ReservationServiceAppointRequest request, ReservationServiceAppointListener listener) {
        reservationServiceAppointListener = listener;
        // Set before either branch builds the URL from the request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.APPOINT_SERVICE");
        if (AppContext.IsOkHttp) {
            // The OkHttp branch passes the context field to its callback, while the fallback
            // passes the inherited mContext.
            HttpClient.post(ReservationServiceAppointModel.this, initRequestUrl(request), new ReservationAppointCallback(context));
        } else {
            String urlStr = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(urlStr, true, new SubReservationAppointCallback(mContext));
        }
    }

    /**
     * OkHttp callback that adds only the waiting text and the hand-off to the shared handlers on
     * top of BaseDialogCallBack.
     */
    private class ReservationAppointCallback extends BaseDialogCallBack {
        public ReservationAppointCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Null-guarded because the dialog field comes from the base class; this text is a
            // string literal rather than a resource.
            if (progressDialog != null) {
                progressDialog.setWaitingTv("正在提交");
            }
        }

        @Override
        public void onResponse(boolean isFromCache, String data, Request request, Response response) {
            super.onResponse(isFromCache, data, request, response);
            onResponseResult(data, progressDialog);
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Any OkHttp failure, whatever e holds, is reported as NET_ERROR.
            onReservationAppointCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),
                progressDialog);
        }
    }

    /**
     * HttpProvider counterpart that matches ReservationAppointCallback step for step.
     */
    private class SubReservationAppointCallback extends BaseDlgHttpUrlConnCallBack {
        public SubReservationAppointCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            if (progressDialog != null) {
                progressDialog.setWaitingTv("正在提交");
            }
        }

        @Override
        public void onResponse(String data) {
            super.onResponse(data);
            onResponseResult(data, progressDialog);
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            // The provider's msg is not forwarded; only the NET_ERROR code and its message reach
            // the listener.
            onReservationAppointCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),
                progressDialog);
        }
    }

    /**
     * Parses the header first, then the body that parseBodyData selects using that header. When
     * the body is null, the listener still receives a fresh response with the header set, so an
     * empty body is not treated as an error here. Only JSONException is caught, and it goes
     * through the same error path as network failures, with RETURN_PROTOCOL_ERROR.
     */
    private void onResponseResult(String data, NetProgressDialog progressDialog) {
        reservationServiceAppointResponse = new ReservationServiceAppointResponse();
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            JsonCommonResponseHeader header = parseHeader(jsonObject);
            JSONObject body = parseBodyData(header, jsonObject);
            if (body != null) {
                reservationServiceAppointResponse = JSON.parseObject(body.toString(), ReservationServiceAppointResponse.class);
            }
            reservationServiceAppointResponse.setHeader(header);
            reservationServiceAppointListener.onReservationAppointResponse(reservationServiceAppointResponse, progressDialog);

        } catch (JSONException re) {
            onReservationAppointCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),
                progressDialog);
        }
    }

    /**
     * Uses a throw and immediate catch of HttpException to turn the code and message into getCode
     * and getMessage. It stores them in a new response that has no header and passes the given
     * dialog on to the listener.
     */
    private void onReservationAppointCallBackError(int errCode, String errMsg, NetProgressDialog dialog) {
        try {
            throw new HttpException(errCode, errMsg);
        } catch (com.qualatra.nihttpsdk.exception.HttpException e) {
            reservationServiceAppointResponse = new ReservationServiceAppointResponse();
            reservationServiceAppointResponse.setErrorCode(e.getCode());
            reservationServiceAppointResponse.setErrorMsg(e.getMessage());
            reservationServiceAppointListener.onReservationAppointResponse(reservationServiceAppointResponse, dialog);
            return;
        }
    }
}
