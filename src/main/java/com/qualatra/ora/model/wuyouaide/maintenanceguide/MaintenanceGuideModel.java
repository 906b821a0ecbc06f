/*
 * Fetches the maintenance guide list and reports it to a MaintenanceGuideListener.
 * AppContext.IsOkHttp chooses the transport: HttpClient with a BaseDialogCallBack, or HttpProvider
 * with a BaseDlgHttpUrlConnCallBack. Both callback classes set the same waiting text before
 * sending. Both pass their results into the shared onResponseResult and
 * onMaintenanceGuideCallBackError, so parsing and error shaping are written once. The listener and
 * the last response are model fields that the inner callbacks read and write.
 */
package com.qualatra.ora.model.wuyouaide.maintenanceguide;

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

public class MaintenanceGuideModel extends BaseModel {
    private MaintenanceGuideResponse maintenanceGuideResponse;
    /**
     * Read when the reply lands, so the listener from the most recent getMainTenGuideInfo call
     * receives the result.
     */
    private MaintenanceGuideListener maintenanceGuideListener;

    private Context                  context;

    public MaintenanceGuideModel(Context context) {
        super(context);
        this.context = context;
    }

    public void getMainTenGuideInfo(MaintenanceGuideRequest request, MaintenanceGuideListener listener) {
        maintenanceGuideListener = listener;
        // Set before either transport builds its URL from the request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_MAINGUIDE_LIST");
        // The flag is checked on each call; both branches end in the same two handler methods.
        if (AppContext.IsOkHttp) {
            HttpClient.post(MaintenanceGuideModel.this, initRequestUrl(request), new GetMaintenanceGuideInfoCallback(mContext));
        } else {
            // The fallback builds its URL with initHttpUrlConnection instead of initRequestUrl,
            // and uses a new HttpProvider for each call.
            String urlStr = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(urlStr, true,new SubGetMaintenanceGuideCallBack(mContext));
        }
    }

    /**
     * Shared by both callbacks. Parses the raw reply into a header and a body, maps the body onto
     * MaintenanceGuideResponse, attaches the header and notifies the listener. A null body leaves
     * the empty response carrying only the header. A JSONException becomes a RETURN_PROTOCOL_ERROR
     * response.
     */
    private void onResponseResult(String data, NetProgressDialog progressDialog) {
        maintenanceGuideResponse = new MaintenanceGuideResponse();
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            JsonCommonResponseHeader header = parseHeader(jsonObject);
            JSONObject body = parseBodyData(header, jsonObject);
            if (body != null) {
                maintenanceGuideResponse = JSON.parseObject(body.toString(), MaintenanceGuideResponse.class);
            }
            maintenanceGuideResponse.setHeader(header);
            maintenanceGuideListener.onGetMaintenanceGuideInfoResponse(maintenanceGuideResponse,progressDialog);

        } catch (JSONException re) {
            onMaintenanceGuideCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
        }
    }
    
    /**
     * Throws an HttpException only to read its code and message back into a new response. That
     * response replaces any earlier one and never gets a header. The dialog is passed through, so
     * the listener also receives it on error paths.
     */
    private void onMaintenanceGuideCallBackError(int errCode, String errMsg, NetProgressDialog progressDialog){
        try {
            throw new HttpException(errCode, errMsg);
        } catch (com.qualatra.nihttpsdk.exception.HttpException e) {
            maintenanceGuideResponse = new MaintenanceGuideResponse();
            maintenanceGuideResponse.setErrorCode(e.getCode());
            maintenanceGuideResponse.setErrorMsg(e.getMessage());
            maintenanceGuideListener.onGetMaintenanceGuideInfoResponse(maintenanceGuideResponse,progressDialog);
            return;
        }
    }

    /**
     * OkHttp-path callback that adds only the waiting text and the hand-off to the shared handlers
     * on top of BaseDialogCallBack.
     */
    private class GetMaintenanceGuideInfoCallback extends BaseDialogCallBack {
        public GetMaintenanceGuideInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Guarded against a null progressDialog from the base class; the text is read from the
            // d_connect_now string resource through the model's mContext.
            if (progressDialog != null) {
                progressDialog.setWaitingTv(MaintenanceGuideModel.this.mContext.getResources().getString(R.string.d_connect_now));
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
            // Network failures from OkHttp are reduced to NET_ERROR, and the details of e are not
            // passed on.
            onMaintenanceGuideCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
        }
    }

    /**
     * Counterpart of GetMaintenanceGuideInfoCallback for the HttpProvider path, with the same
     * waiting text and the same shared handlers.
     */
    private class SubGetMaintenanceGuideCallBack extends BaseDlgHttpUrlConnCallBack {
        public SubGetMaintenanceGuideCallBack(Context context) {
            super(context);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            if (progressDialog != null) {
                progressDialog.setWaitingTv(MaintenanceGuideModel.this.mContext.getResources().getString(R.string.d_connect_now));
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
            // The provider's msg is dropped, so the listener sees the generic NET_ERROR message.
            onMaintenanceGuideCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
        }
    }
}
