/*
 * Sends a refresh-vehicle-state request and hands the result to one listener as a
 * RefreshVehicleResponse. startRemoteControl writes the function name to the header from
 * JsonBaseRequest.getHeader(), builds a URL from the request and sends it through HttpClient or
 * HttpProvider, depending on AppContext.IsOkHttp. Both callbacks read the reply as a JSON object
 * and split it into a JsonCommonResponseHeader and a body with the BaseModel helpers. They map the
 * body into the response, which gets the header attached in either case. Failures become an
 * error-coded response through each callback's own onRefreshVehicleError, so the listener is the
 * single outlet for success and failure.
 */
package com.qualatra.ora.model.haval.refreshvehicle;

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

public class RefreshVehicleModel extends BaseModel {

    private RefreshVehicleListener refreshVehicleListener;
    private RefreshVehicleResponse refreshVehicleResponse;

    public RefreshVehicleModel(Context context) {
        super(context);
    }

    public void startRemoteControl(RefreshVehicleRequest request, RefreshVehicleListener listener) {
        // Stored before sending because the callbacks read the listener from this field when the
        // reply arrives.
        this.refreshVehicleListener = listener;

        // getHeader is static, so the name is written through class-level access rather than onto
        // this request object, and it is set before either URL is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.REFRESH_VEHICLE_STATE");
        if (AppContext.IsOkHttp) {
            // The OkHttp path passes the model itself as the first argument and a callback built
            // with showDialog false.
            HttpClient.post(this, initRequestUrl(request), new RefreshVehicleCallback(mContext));
        } else {
            // This path builds its URL with initHttpUrlConnection, a different BaseModel helper
            // from the OkHttp path.
            String url = initHttpUrlConnection(request);
            new HttpProvider().getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            // Passes false to the base constructor, while the air-setting callback passes true.
            super(context, false);
        }

        @Override
        public void onBefore() {
            super.onBefore();
        }

        @Override
        public void onAfter() {

        }

        @Override
        public void onResponse(String s) {
            super.onResponse(s);
            refreshVehicleResponse = new RefreshVehicleResponse();
            try {
                JSONObject resultjson = JSON.parseObject(s);
                JsonCommonResponseHeader header = parseHeader(resultjson);
                JSONObject data = parseBodyData(header, resultjson);
                // When parseBodyData returns no body object, the empty response created above is
                // kept, so the header can still be attached.
                if (data != null) {
                    refreshVehicleResponse = JSON.parseObject(data.toString(), RefreshVehicleResponse.class);
                }

                // Set in both cases, so the listener always receives the parsed header, even when
                // no data came back.
                refreshVehicleResponse.setHeader(header);
                refreshVehicleListener.onRefreshVehicle(refreshVehicleResponse);
            } catch (JSONException e) {
                // Malformed replies become RETURN_PROTOCOL_ERROR with its stock message.
                onRefreshVehicleError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String s) {
            super.onError(s);

            // Network failures map to NET_ERROR; the error text s goes only to the base class.
            onRefreshVehicleError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * The HttpException only carries the code and message into a fresh response, which
         * replaces any response built earlier in this reply.
         */
        private void onRefreshVehicleError(int code, String meg) {
            try {
                throw new HttpException(code, meg);
            } catch (HttpException e) {
                refreshVehicleResponse = new RefreshVehicleResponse();
                refreshVehicleResponse.setErrorCode(e.getCode());
                refreshVehicleResponse.setErrorMsg(e.getMessage());
                refreshVehicleListener.onRefreshVehicle(refreshVehicleResponse);
            }
        }
    }

    /**
     * OkHttp callback that repeats SubCallBack's parsing and error mapping, so a change to one
     * path's handling needs the same change in the other.
     */
    private class RefreshVehicleCallback extends BaseDialogCallBack {

        public RefreshVehicleCallback(Context context) {
            super(context, false);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);
            refreshVehicleResponse = new RefreshVehicleResponse();
            try {
                JSONObject resultjson = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(resultjson);
                JSONObject data = parseBodyData(header, resultjson);
                // As on the other path, a missing body leaves the blank response in place to
                // receive the header.
                if (data != null) {
                    refreshVehicleResponse = JSON.parseObject(data.toString(), RefreshVehicleResponse.class);
                }

                refreshVehicleResponse.setHeader(header);
                refreshVehicleListener.onRefreshVehicle(refreshVehicleResponse);
            } catch (JSONException e) {
                onRefreshVehicleError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);

            // The library's HttpException e is forwarded only to the base class; the listener sees
            // NET_ERROR.
            onRefreshVehicleError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Same as SubCallBack.onRefreshVehicleError; each inner class keeps its own copy.
         */
        private void onRefreshVehicleError(int code, String meg) {
            try {
                throw new HttpException(code, meg);
            } catch (HttpException e) {
                refreshVehicleResponse = new RefreshVehicleResponse();
                refreshVehicleResponse.setErrorCode(e.getCode());
                refreshVehicleResponse.setErrorMsg(e.getMessage());
                refreshVehicleListener.onRefreshVehicle(refreshVehicleResponse);
            }
        }
    }
}
