/*
 * Fetches an i-call report from a given URL and delivers it to one listener as an
 * ICallReportResponse. getICallReport stores the listener in a field, then uses the OkHttp-based
 * HttpClient or the HttpURLConnection-based HttpProvider, chosen by the global AppContext.IsOkHttp
 * flag. Each path has its own callback class. Both callbacks parse the whole body straight into
 * ICallReportResponse with fastjson. A parse or network failure goes through onICallReportError,
 * so the listener gets a response carrying an error code instead of an exception. The listener and
 * response are fields read when a reply arrives, so a second call before the first finishes
 * changes the listener the first reply reaches.
 */
package com.qualatra.ora.model.haval.icallreport;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.ora.model.httpurlconn.HttpProvider;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ICallReportModel extends BaseModel {

    /**
     * Read by the callbacks when the reply arrives, not when the request starts, so it must be set
     * before any callback can fire.
     */
    private ICallReportListener icallReportListener;
    private ICallReportResponse icallReportResponse;

    public ICallReportModel(Context context) {
        super(context);
    }

    public void getICallReport(String requestUrl, Context context, ICallReportListener listener) {
        this.icallReportListener = listener;
        if (AppContext.IsOkHttp) {
            // This path hands the context argument, not mContext, to HttpClient, and passes false
            // as showDialog.
            HttpClient.post(context, requestUrl, new GetICallReportCallBack(context, false));
        } else {
            // The HttpURLConnection path uses mContext from BaseModel and ignores the context
            // argument.
            new HttpProvider().getDataFromServer(requestUrl, true, new SubCallBack(mContext));
        }
    }

    private class GetICallReportCallBack extends BaseDialogCallBack {

        public GetICallReportCallBack(Context context, Boolean showDialog) {
            super(context, showDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, Response response) {
            super.onResponse(isFromCache, s, request, response);
            icallReportResponse = new ICallReportResponse();
            try {
                // Maps the whole body onto the response type, with no separate header and body
                // step as in the refresh and air-setting models.
                icallReportResponse = JSON.parseObject(s, ICallReportResponse.class);
                icallReportListener.onICallReportResponse(icallReportResponse);
            } catch (JSONException e) {
                // Malformed JSON becomes a response with RETURN_PROTOCOL_ERROR and its stock
                // message, delivered through the same listener method as a success.
                onICallReportError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Any transport failure is reported as NET_ERROR; the library's HttpException reaches
            // only the base class.
            onICallReportError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }
    }

    /**
     * The empty onBefore and onAfter override the base hooks without calling super, so the base
     * behaviour of those hooks is skipped.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context);
        }

        @Override
        public void onBefore() {

        }

        @Override
        public void onAfter() {

        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            icallReportResponse = new ICallReportResponse();
            try {
                icallReportResponse = JSON.parseObject(response, ICallReportResponse.class);
                icallReportListener.onICallReportResponse(icallReportResponse);
            } catch (JSONException e) {
                onICallReportError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String errMsg) {
            super.onError(errMsg);
            onICallReportError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }
    }

    /**
     * Throws and at once catches an HttpException only to carry the code and message. The caught
     * values go into a new ICallReportResponse, so the listener never sees an exception.
     */
    private void onICallReportError(int code, String meg) {
        try {
            throw new HttpException(code, meg);
        } catch (HttpException e) {
            icallReportResponse = new ICallReportResponse();
            icallReportResponse.setErrorCode(e.getCode());
            icallReportResponse.setErrorMsg(e.getMessage());
            icallReportListener.onICallReportResponse(icallReportResponse);
        }
    }
}
