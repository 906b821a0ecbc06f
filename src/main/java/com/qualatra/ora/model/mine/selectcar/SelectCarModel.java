/*
 * Sends the vehicle-switch call and delivers the parsed SelectCarResponse, with vehicle status
 * when the body carries it, to one listener. selectCar puts the function name on the header from
 * JsonBaseRequest and picks the OkHttp or HttpURLConnection transport from AppContext.IsOkHttp.
 * Each callback shows a fixed "Switching vehicle" text and parses the reply into a header and an
 * optional body. It then calls the listener stored on the model with the result and the progress
 * dialog. Failures of either kind reach the listener as a response holding only an error code and
 * message.
 */
package com.qualatra.ora.model.mine.selectcar;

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
 * 切换车辆相关Model
 */
public class SelectCarModel extends BaseModel {

    private SelectCarResponse selectCarResponse;
    /**
     * Replaced on each selectCar call and read by both callbacks when the reply arrives, so
     * overlapping calls deliver to whichever listener was set last.
     */
    private SelectCarListener selectCarListener;

    public SelectCarModel(Context context) {
        super(context);
    }

    /**
     * 切换车辆
     */
    public void selectCar(SelectCarRequest request, SelectCarListener selectCarListener) {
        this.selectCarListener = selectCarListener;

        // Set through the static header accessor before either URL is built, not on the request
        // argument.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SETUP_VEHICLE_SELECTION");

        // True uses HttpClient with SelectCarCallback; false uses HttpProvider with SubCallBack.
        if(AppContext.IsOkHttp){
            String url = initRequestUrl(request);

            HttpClient.post(mContext, url, new SelectCarCallback(mContext));

        }else{

            String url = initHttpUrlConnection(request);

            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    //okhttp返回回调
    private class SelectCarCallback extends BaseDialogCallBack {

        public SelectCarCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            progressDialog.setWaitingTv("正在切换车辆");
        }

        @Override
        public void onResponse(boolean isFromCache, String result, Request request, Response response) {
            super.onResponse(isFromCache, result, request, response);
            // With a null body, the listener still gets this empty response with the header
            // attached and vehicleSts left null.
            selectCarResponse = new SelectCarResponse();

            try {
                JSONObject resultObj =JSON.parseObject(result);

                JsonCommonResponseHeader header = parseHeader(resultObj);
                JSONObject jsonBody = parseBodyData(header, resultObj);

                if (null != jsonBody) {
                    // fastjson fills vehicleSts through setVehicleSts when the body has a matching
                    // field; otherwise the field stays null.
                    selectCarResponse = JSON.parseObject(jsonBody.toString(),SelectCarResponse.class);
                }

                selectCarResponse.setHeader(header);
                selectCarListener.onSelectCarResponse(selectCarResponse,progressDialog);

            } catch (JSONException e) {
                // Unparseable replies reach the listener as RETURN_PROTOCOL_ERROR with no header.
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException httpException) {
            super.onError(isFromCache, call, response, httpException);
            // Transport failures are also reported with RETURN_PROTOCOL_ERROR, the same code as a
            // parse failure, so the listener sees one code for both.
            onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
        }

        /**
         * The thrown and caught HttpException only carries code and message into a fresh response;
         * header and vehicleSts stay unset.
         */
        private void onUpdateError(int errorCode, String errorInfo){
            try {
                throw new HttpException(errorCode, errorInfo);
            } catch (HttpException e){
                selectCarResponse = new SelectCarResponse();
                selectCarResponse.setErrorCode(e.getCode());
                selectCarResponse.setErrorMsg(e.getMessage());
                selectCarListener.onSelectCarResponse(selectCarResponse,progressDialog);
            }
        }
    }
    //httpurlconnection返回回调
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            progressDialog.setWaitingTv("正在切换车辆");
        }

        /**
         * Empty and without a super call, so the base class's after-request step is skipped.
         */
        @Override
        public void onAfter() {

        }

        @Override
        public void onResponse(String result) {
            super.onResponse(result);
            // Same parse order as the OkHttp path: an empty default, the body mapped when present,
            // the header set, then the listener called.
            selectCarResponse = new SelectCarResponse();

            try {
                JSONObject resultObj =JSON.parseObject(result);

                JsonCommonResponseHeader header = parseHeader(resultObj);
                JSONObject jsonBody = parseBodyData(header, resultObj);

                if (null != jsonBody) {
                    selectCarResponse = JSON.parseObject(jsonBody.toString(),SelectCarResponse.class);
                }

                selectCarResponse.setHeader(header);
                selectCarListener.onSelectCarResponse(selectCarResponse,progressDialog);

            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String result) {
            super.onError(result);
            // HttpProvider errors map to RETURN_PROTOCOL_ERROR as well, and the result string is
            // dropped.
            onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
        }

        private void onUpdateError(int errorCode, String errorInfo){
            try {
                throw new HttpException(errorCode, errorInfo);
            } catch (HttpException e){
                selectCarResponse = new SelectCarResponse();
                selectCarResponse.setErrorCode(e.getCode());
                selectCarResponse.setErrorMsg(e.getMessage());
                selectCarListener.onSelectCarResponse(selectCarResponse,progressDialog);
            }
        }

    }

}
