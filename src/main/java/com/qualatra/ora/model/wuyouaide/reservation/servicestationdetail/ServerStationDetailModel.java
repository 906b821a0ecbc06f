/*
 * Fetches service-station detail and hands the parsed result to a ServerStationDetailListener.
 * getServerStationDetailInfo stores the listener and names the gateway function on the request
 * header. It then sends the request through HttpClient or HttpProvider, depending on
 * AppContext.IsOkHttp. Each transport has its own callback class, and both send replies to
 * onResponseResult and failures to onServerStationDetailCallBackError, so the listener sees
 * success and failure through one method. The listener and the last response are fields shared by
 * every in-flight request on this instance.
 */
package com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail;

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
import com.qualatra.ora.view.dialog.NetProgressDialog;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ServerStationDetailModel extends BaseModel {
    /**
     * Replaced on every call to getServerStationDetailInfo, so an earlier request still in flight
     * reports to the most recent listener.
     */
    private ServerStationDetailListener serverStationDetailListener;

    private Context context;
    /**
     * Rebuilt for each reply or error, so it holds only the most recent result.
     */
    private ServerStationDetailResponse serverStationDetailResponse;

    public ServerStationDetailModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * isShowProgressDialog is passed to whichever callback is created, and that callback decides
     * whether a dialog appears.
     */
    public void getServerStationDetailInfo(ServerStationDetailRequest request,
                                           ServerStationDetailListener serverStationDetailListener, boolean isShowProgressDialog) {

        this.serverStationDetailListener = serverStationDetailListener;
        // Set on the header object from JsonBaseRequest.getHeader() before either transport builds
        // its request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_SERVICE_STATION_DETAIL");
        if (AppContext.IsOkHttp) {
            // Passing this as the tag is what lets cancelRequest find and cancel the call.
            HttpClient.post(this, initRequestUrl(request), new GetServerStationDetailCallback(context, isShowProgressDialog));
        } else {
            String url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubGetServerStationDetailCallback(mContext, isShowProgressDialog));
        }
    }

    /**
     * Callback for the OkHttp path: the base class handles each event first, then the outcome goes
     * to the model's shared handlers.
     */
    private class GetServerStationDetailCallback extends BaseDialogCallBack {

        public GetServerStationDetailCallback(Context context, boolean isShowProgressDialog) {
            super(context, isShowProgressDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);
            onResponseResult(result, progressDialog);
        }


        @Override
        public void onError(boolean isFromCache, Call call, okhttp3.Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // The HttpException details are dropped; every transport failure is reported as
            // NET_ERROR with its standard message.
            onServerStationDetailCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }

    }

    /**
     * Callback for the HttpProvider path, mirroring GetServerStationDetailCallback and also
     * setting a waiting text on the dialog before the request starts.
     */
    private class SubGetServerStationDetailCallback extends BaseDlgHttpUrlConnCallBack {
        public SubGetServerStationDetailCallback(Context context, boolean isShowProgressDialog) {
            super(context, isShowProgressDialog);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // The base class may leave progressDialog null, so it is checked before use.
            if (progressDialog != null) {
                progressDialog.setWaitingTv("正在加载");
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
            onServerStationDetailCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }


    /**
     * Cancels only calls registered under this model's tag, which is the tag given to
     * HttpClient.post.
     */
    public void cancelRequest() {
        HttpClient.cancelTag(this);
    }

    /**
     * Parses the raw reply into a ServerStationDetailResponse and passes it to the listener. When
     * parseBodyData returns null, the listener still receives the empty response created first,
     * which carries only the parsed header. A JSONException anywhere inside the try, including one
     * thrown from the listener, is reported as RETURN_PROTOCOL_ERROR instead.
     */
    private void onResponseResult(String result, NetProgressDialog progressDialog) {
        serverStationDetailResponse = new ServerStationDetailResponse();
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            // 1.解析head
            JsonCommonResponseHeader header = parseHeader(jsonObject);
            // 2.解析body
            JSONObject bodyObject = parseBodyData(header, jsonObject);
            if (bodyObject != null) {
                serverStationDetailResponse = JSON.parseObject(bodyObject.toString(), ServerStationDetailResponse.class);

            }
            // The header is attached after body parsing because JSON.parseObject creates a new
            // object that does not carry it.
            serverStationDetailResponse.setHeader(header);
            serverStationDetailListener.onGetServerStationDetailInfoResponse(serverStationDetailResponse, progressDialog);
        } catch (JSONException e) {
            onServerStationDetailCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }
    }

    /**
     * Wraps the code and message in an HttpException, then copies them into a new response that
     * has no header and no body data. That response goes through the same listener method used for
     * successes. For example, a transport failure arrives here as NET_ERROR with ResultConstant's
     * message for that code.
     */
    private void onServerStationDetailCallBackError(int code, String errorMessage, NetProgressDialog progressDialog) {
        try {
            throw new HttpException(code, errorMessage);
        } catch (HttpException e) {
            serverStationDetailResponse = new ServerStationDetailResponse();
            serverStationDetailResponse.setErrorCode(e.getCode());
            serverStationDetailResponse.setErrorMsg(e.getMessage());
            serverStationDetailListener.onGetServerStationDetailInfoResponse(serverStationDetailResponse, progressDialog);
        }
    }
}
