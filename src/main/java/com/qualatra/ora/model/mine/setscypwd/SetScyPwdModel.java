/*
 * Sends a set-security-password request and reports the outcome through a SetScyPwdListener, over
 * one of two transports chosen by the global AppContext.IsOkHttp flag. setScyPwd stores the
 * listener in a field, stamps the function name on the header reached through
 * JsonBaseRequest.getHeader(), then posts with either SetScyPwdCallback or SubCallBack. Both
 * callbacks parse the reply the same way into the shared setScyPwdResponse field. They turn parse
 * failures and network failures into a response carrying an error code and message, so the
 * listener learns of failures through that object rather than through an exception.
 */
package com.qualatra.ora.model.mine.setscypwd;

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

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 车辆安防密码-设置
 */
public class SetScyPwdModel extends BaseModel {

    /**
     * Overwritten on every reply or error by whichever callback runs, and the listener is given
     * the instance built for that reply.
     */
    private SetScyPwdResponse setScyPwdResponse;
    /**
     * Holds only the listener from the latest setScyPwd call, so with two requests in flight both
     * replies are delivered to the second listener.
     */
    private SetScyPwdListener setScyPwdListener;

    public SetScyPwdModel(Context context) {
        super(context);
    }

    /**
     * The listener must be non-null, because every reply and error path calls it without a check.
     */
    public void setScyPwd(SetScyPwdRequest request, SetScyPwdListener listener) {
        this.setScyPwdListener = listener;
        // Set before either URL builder runs; the header comes from a static accessor on
        // JsonBaseRequest, not from the request object passed in.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SET_SCYPWD");

        // True selects the HttpClient path with its own URL builder; false builds a URL with
        // initHttpUrlConnection and hands it to HttpProvider instead.
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request), new SetScyPwdCallback(mContext));
        } else {
            String url = initHttpUrlConnection(request);
            new HttpProvider().getDataFromServer(url, true,
                    new SubCallBack(mContext));
        }
    }

    /**
     * Reply handler for the HttpClient path, built on BaseDialogCallBack, whose progressDialog
     * shows the waiting text set in onBefore.
     */
    private class SetScyPwdCallback extends BaseDialogCallBack {

        public SetScyPwdCallback(Context ctx) {
            super(ctx);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            progressDialog.setWaitingTv("正在设置安防密码");
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);
            // Starts from an empty response, so a reply with no body data still reaches the
            // listener, carrying only the header.
            setScyPwdResponse = new SetScyPwdResponse();
            try {
                JSONObject result = JSON.parseObject(t);
                JsonCommonResponseHeader header = BaseModel.parseHeader(result);
                JSONObject data = BaseModel.parseBodyData(header, result);
                if (data != null) {
                    // Body data replaces the empty instance; the header is attached afterwards
                    // because it is parsed separately from the body.
                    setScyPwdResponse = JSON.parseObject(data.toString(), SetScyPwdResponse.class);
                }
                setScyPwdResponse.setHeader(header);
                setScyPwdListener.onSetScypwd(setScyPwdResponse,progressDialog);
            } catch (JSONException e) {
                onSecondSettingError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Runs after super.onError, and the HttpException detail is not passed on, so the
            // listener sees only the generic network error code and message.
            onSecondSettingError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds a fresh response whose error code and message are read back from an HttpException
         * made from code and errMsg, then passes it to the listener with the dialog.
         */
        private void onSecondSettingError(int code, String errMsg) {
            try {
                throw new HttpException(code, errMsg);
            } catch (HttpException e) {
                setScyPwdResponse = new SetScyPwdResponse();
                setScyPwdResponse.setErrorCode(e.getCode());
                setScyPwdResponse.setErrorMsg(e.getMessage());
                setScyPwdListener.onSetScypwd(setScyPwdResponse,progressDialog);
            }
        }
    }

    /**
     * Reply handler for the HttpProvider path that mirrors SetScyPwdCallback step for step; the
     * string errCode given to onError is not passed on and is replaced by the network error
     * constant.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            progressDialog.setWaitingTv("正在设置安防密码");
        }

        @Override
        public void onResponse(String result) {
            super.onResponse(result);
            setScyPwdResponse = new SetScyPwdResponse();
            try {
                JSONObject object = JSON.parseObject(result);
                JsonCommonResponseHeader header = BaseModel.parseHeader(object);
                JSONObject data = BaseModel.parseBodyData(header, object);
                if (data != null) {
                    setScyPwdResponse = JSON.parseObject(data.toString(), SetScyPwdResponse.class);
                }
                setScyPwdResponse.setHeader(header);
                setScyPwdListener.onSetScypwd(setScyPwdResponse, progressDialog);
            } catch (JSONException e) {
                onSecondSettingError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(String errCode) {
            super.onError(errCode);
            onSecondSettingError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Left empty without calling super.onAfter, so whatever the base class does after a reply
         * is skipped on this path.
         */
        @Override
        public void onAfter() {
        }

        /**
         * Same as the helper in SetScyPwdCallback, so a change to error reporting has to be made
         * in both classes.
         */
        private void onSecondSettingError(int code, String errMsg) {
            try {
                throw new HttpException(code, errMsg);
            } catch (HttpException e) {
                setScyPwdResponse = new SetScyPwdResponse();
                setScyPwdResponse.setErrorCode(e.getCode());
                setScyPwdResponse.setErrorMsg(e.getMessage());
                setScyPwdListener.onSetScypwd(setScyPwdResponse, progressDialog);
            }
        }
    }

}
