/*
 * Sends an air-conditioning parameter request and reports the result, along with the callback's
 * progress dialog, to one listener. setAirPrm sets the function name through
 * JsonBaseRequest.getHeader(), then posts through HttpClient or HttpProvider based on
 * AppContext.IsOkHttp. Both callbacks ask their base class for a dialog and set its waiting text
 * before the request. They split the JSON reply into header and body and hand a
 * SetAirSettingsResponse plus the dialog to the listener. Errors go through the shared
 * onSetAirSettingsError, which passes the same dialog on, and this class never dismisses the
 * dialog itself.
 */
package com.qualatra.ora.model.haval.setairsettings;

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

public class SetAirSettingsModel extends BaseModel {

    private SetAirSettingsListener setAirSettingsListener;
    private SetAirSettingsResponse setAirSettingsResponse;

    public SetAirSettingsModel(Context context) {
        super(context);
    }

    public void setAirPrm(SetAirSettingsRequest request, SetAirSettingsListener listener) {
        this.setAirSettingsListener = listener;

        // Written through a static getter before the URL is built, so it is not stored on the
        // request object.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SET_AIR_PRM");
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new SetAirPrmCallBack(mContext));
        } else {
            String url = initHttpUrlConnection(request);
            new HttpProvider().getDataFromServer(url, true, new SubSetAirPrmCallBack(mContext));
        }
    }

    private class SubSetAirPrmCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubSetAirPrmCallBack(Context context) {
            // true asks the base class for a progress dialog, which onBefore then relabels.
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // progressDialog comes from the base class and may be null, hence the check before
            // setting the waiting text.
            if (progressDialog!=null){
                progressDialog.setWaitingTv("正在设置空调参数");
            }
        }

        @Override
        public void onAfter() {

        }

        @Override
        public void onResponse(String s) {
            super.onResponse(s);
            setAirSettingsResponse = new SetAirSettingsResponse();
            try {
                JSONObject resultjson = JSON.parseObject(s);
                JsonCommonResponseHeader header = parseHeader(resultjson);
                JSONObject data = parseBodyData(header, resultjson);
                // With no body object, the blank response is kept and still receives the header.
                if (data != null) {
                    setAirSettingsResponse = JSON.parseObject(data.toString(), SetAirSettingsResponse.class);
                }

                setAirSettingsResponse.setHeader(header);
                // The dialog goes to the listener along with the result.
                setAirSettingsListener.onSetAirSettingsListener(setAirSettingsResponse, progressDialog);
            } catch (JSONException e) {
                // Bad JSON becomes RETURN_PROTOCOL_ERROR, and the dialog is still passed on.
                onSetAirSettingsError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
            }
        }

        @Override
        public void onError(String s) {
            super.onError(s);

            // Transport failure maps to NET_ERROR; the text s reaches only the base class.
            onSetAirSettingsError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * OkHttp counterpart of SubSetAirPrmCallBack, with the same dialog text, parsing and error
     * mapping; keep the two in step.
     */
    private class SetAirPrmCallBack extends BaseDialogCallBack {

        public SetAirPrmCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            if (progressDialog!=null){
                progressDialog.setWaitingTv("正在设置空调参数");
            }
        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);
            setAirSettingsResponse = new SetAirSettingsResponse();

            try {
                JSONObject resultjson = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(resultjson);
                JSONObject data = parseBodyData(header, resultjson);
                if (data != null) {
                    setAirSettingsResponse = JSON.parseObject(data.toString(), SetAirSettingsResponse.class);
                }

                setAirSettingsResponse.setHeader(header);
                setAirSettingsListener.onSetAirSettingsListener(setAirSettingsResponse, progressDialog);
            } catch (JSONException e) {
                onSetAirSettingsError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);

            // The HttpException detail only reaches the base class; the listener sees NET_ERROR.
            onSetAirSettingsError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * Throw-and-catch only moves the code and message into a new response. The dialog argument is
     * whatever the calling callback holds, possibly null.
     */
    private void onSetAirSettingsError(int code, String meg, NetProgressDialog progressDialog) {
        try {
            throw new HttpException(code, meg);
        } catch (HttpException e) {
            setAirSettingsResponse = new SetAirSettingsResponse();
            setAirSettingsResponse.setErrorCode(e.getCode());
            setAirSettingsResponse.setErrorMsg(e.getMessage());
            setAirSettingsListener.onSetAirSettingsListener(setAirSettingsResponse, progressDialog);
        }
    }
}
