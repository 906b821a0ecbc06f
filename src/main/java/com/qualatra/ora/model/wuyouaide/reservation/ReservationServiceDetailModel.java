/*
 * Loads the detail of a reserved service and passes it to a ReservationServiceDetailListener.
 * getOrderHistoryList stores the listener and sets the gateway function name. It then sends
 * through HttpClient when AppContext.IsOkHttp is set, and through HttpProvider otherwise. Both
 * inner callbacks forward replies to onResponseResult and failures to onReservationCallBackError.
 * Those methods rebuild the shared response field and call the stored listener.
 */
package com.qualatra.ora.model.wuyouaide.reservation;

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

public class ReservationServiceDetailModel extends BaseModel {

    private Context                             context;
    private ReservationServiceDetailResponse    reservationServiceDetailResponse;
    /**
     * Read when the reply arrives, so the listener from a newer call also receives the reply to an
     * older one.
     */
    private ReservationServiceDetailListener    reservationServiceDetailListener;

    public ReservationServiceDetailModel(Context c) {
        super(c);
        context = c;
    }

    /**
     * Sends the detail request built from request and remembers listener for whichever callback
     * answers.
     */
    public void getOrderHistoryList(ReservationServiceDetailRequest request, ReservationServiceDetailListener listener) {
        reservationServiceDetailListener = listener;
        // Set before either transport turns the request into a URL.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_SERVICE_DETAIL");
        if(AppContext.IsOkHttp){
            HttpClient.post(ReservationServiceDetailModel.this, initRequestUrl(request), new ReservationServiceDetailCallback(context));
        }else{
            String urlStr = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            // The fallback path uses a new HttpProvider per call and the inherited mContext for
            // its callback.
            httpProvider.getDataFromServer(urlStr, true,
                                           new SubReservationServiceDetailCallback(mContext));
        }
    }
    
    /**
     * OkHttp callback; unlike the HttpProvider one, it sets no waiting text before sending.
     */
    private class ReservationServiceDetailCallback extends BaseDialogCallBack {
        public ReservationServiceDetailCallback(Context context) {
            super(context);
        }
        
        @Override
        public void onResponse(boolean isFromCache, String data, Request request, Response response) {
            super.onResponse(isFromCache, data, request, response);
            onResponseResult(data,progressDialog);
        }
        
        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // All OkHttp failures map to NET_ERROR regardless of what e contains.
            onReservationCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
        }
    }

    private class SubReservationServiceDetailCallback extends BaseDlgHttpUrlConnCallBack {
        public SubReservationServiceDetailCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // Sets the waiting text from the d_now_sava string resource of the model's mContext
            // before the request is sent.
            progressDialog.setWaitingTv(ReservationServiceDetailModel.this.mContext.getResources().getString(R.string.d_now_sava));
        }

        @Override
        public void onResponse(String data) {
            super.onResponse(data);
            onResponseResult(data, progressDialog);
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            // The provider's msg is dropped in favour of the generic NET_ERROR text.
            onReservationCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
        }
    }

    /**
     * Parses the header first, then the body that parseBodyData picks using it, and maps that body
     * onto ReservationServiceDetailResponse. A null body still yields a response with the header
     * attached. A malformed reply that raises JSONException becomes a RETURN_PROTOCOL_ERROR
     * response instead.
     */
    private void onResponseResult(String data, NetProgressDialog progressDialog) {
        reservationServiceDetailResponse = new ReservationServiceDetailResponse();
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            JsonCommonResponseHeader header = parseHeader(jsonObject);
            JSONObject body = parseBodyData(header, jsonObject);
            if (body != null) {
                reservationServiceDetailResponse = JSON.parseObject(body.toString(), ReservationServiceDetailResponse.class);
            }
            reservationServiceDetailResponse.setHeader(header);
            reservationServiceDetailListener.onOrderServiceDetailResponse(reservationServiceDetailResponse,progressDialog);

        } catch (JSONException re) {
            onReservationCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
        }
    }
    
    /**
     * Builds a new response with no header by throwing and immediately catching an HttpException,
     * copying its code and message. It then hands the response to the listener with the dialog
     * from the failing callback.
     */
    private void onReservationCallBackError(int errCode, String errMsg, NetProgressDialog dialog){
        try {
            throw new HttpException(errCode, errMsg);
        } catch (com.qualatra.nihttpsdk.exception.HttpException e) {
            reservationServiceDetailResponse = new ReservationServiceDetailResponse();
            reservationServiceDetailResponse.setErrorCode(e.getCode());
            reservationServiceDetailResponse.setErrorMsg(e.getMessage());
            reservationServiceDetailListener.onOrderServiceDetailResponse(reservationServiceDetailResponse,dialog);
            return;
        }
    }
}
