/*
 * Sends a batch record upload request over one of two transports and hands the outcome to a
 * listener as a BatchUploadRecordResponse. setUploadRecord stores the listener and sets the
 * request function name. It then posts through HttpClient when AppContext.IsOkHttp is true, or
 * through HttpProvider otherwise. Each transport has its own inner callback with the same parsing
 * and error handling, and both write the model's shared response and listener fields. A parsed
 * reply, a protocol error and a network error each end in a call to the stored listener.
 */
package com.qualatra.ora.model.mine.updaterecord;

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

public class BatchUploadRecordModel extends BaseModel {

    /**
     * Holds the last response built by either callback; each callback replaces it before notifying
     * the listener.
     */
    private BatchUploadRecordResponse batchUploadRecordResponse;
    /**
     * Read by the callbacks only when they complete, so a request notifies whichever listener the
     * latest setUploadRecord call stored.
     */
    private BatchUploadRecordListener batchUploadRecordListener;

    public BatchUploadRecordModel(Context context) {
        super(context);
    }

    /**
     * 描述：批量上传记录
     */
    public void setUploadRecord(BatchUploadRecordRequest p, BatchUploadRecordListener listener) {
        this.batchUploadRecordListener = listener;
        // Set before either transport branch runs, so the OkHttp path and the HttpProvider path
        // both see this function name.
        JsonBaseRequest.getHeader().setFuncName("GW.M.RECORD_UPLOAD_BATCH");
        if (AppContext.IsOkHttp) {
            // The OkHttp path takes its URL from initRequestUrl and reports through the
            // BaseDialogCallBack subclass below.
            HttpClient.post(this, initRequestUrl(p), new BatchUploadCallback(mContext));
        } else {
            // Otherwise the URL comes from initHttpUrlConnection, and a new HttpProvider is made
            // for each call.
            String url = initHttpUrlConnection(p);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    /**
     * Handles the OkHttp reply: splits the JSON envelope into header and body, and turns parse or
     * network failures into an error response.
     */
    private class BatchUploadCallback extends BaseDialogCallBack {
        public BatchUploadCallback(Context context) {
            super(context, false);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isFromCache, String str, Request request, Response response) {
            super.onResponse(isFromCache, str, request, response);
            // Starts from an empty response so that one still reaches the listener when the reply
            // carries no body data.
            batchUploadRecordResponse = new BatchUploadRecordResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(str);
                JsonCommonResponseHeader header = BatchUploadRecordModel.parseHeader(jsonObject);
                JSONObject bodyData = parseBodyData(header, jsonObject);
                // When parseBodyData returns null, the empty response from above is kept and only
                // the header is attached.
                if (bodyData != null) {
                    batchUploadRecordResponse = JSON.parseObject(bodyData.toString(), BatchUploadRecordResponse.class);
                }
                // The header is attached on both branches, so the listener can read the server's
                // result header whether or not body data came back.
                batchUploadRecordResponse.setHeader(header);
                batchUploadRecordListener.onUploadRecord(batchUploadRecordResponse);
            } catch (JSONException e) {
                // A reply that is not valid JSON, or whose body data cannot be parsed into the
                // response class, is reported as RETURN_PROTOCOL_ERROR.
                onBatchUploadRecordError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // After the base class has handled the failure, it is reported to the listener as
            // NET_ERROR.
            onBatchUploadRecordError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds a fresh response with only an error code and message, read back from the
         * HttpException made here, and gives it to the listener; no header is attached.
         */
        private void onBatchUploadRecordError(int code, String msg) {
            HttpException mException = null;
            try {
                throw new HttpException(code, msg);
            } catch (HttpException httpException) {
                mException = httpException;
                batchUploadRecordResponse = new BatchUploadRecordResponse();
                batchUploadRecordResponse.setErrorCode(mException.getCode());
                batchUploadRecordResponse.setErrorMsg(mException.getMessage());
                batchUploadRecordListener.onUploadRecord(batchUploadRecordResponse);
            }
        }
    }

    /**
     * Same handling as BatchUploadCallback, but for the HttpProvider path, where the reply arrives
     * as a plain string.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
        public SubCallBack(Context context) {
            super(context, false);
        }

        @Override
        public void onBefore() {
            super.onBefore();
        }

        @Override
        public void onResponse(String str) {
            super.onResponse(str);
            // As in BatchUploadCallback, the empty response stands when body data is null, and a
            // JSONException becomes RETURN_PROTOCOL_ERROR.
            batchUploadRecordResponse = new BatchUploadRecordResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(str);
                JsonCommonResponseHeader header = BatchUploadRecordModel.parseHeader(jsonObject);
                JSONObject bodyData = parseBodyData(header, jsonObject);
                if (bodyData != null) {
                    batchUploadRecordResponse = JSON.parseObject(bodyData.toString(), BatchUploadRecordResponse.class);
                }
                batchUploadRecordResponse.setHeader(header);
                batchUploadRecordListener.onUploadRecord(batchUploadRecordResponse);
            } catch (JSONException e) {
                onBatchUploadRecordError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        /**
         * The body is empty and super is not called, so the base class's onAfter does not run for
         * this request.
         */
        @Override
        public void onAfter() {

        }

        @Override
        public void onError(String str) {
            super.onError(str);
            // The failure string from the connection is not passed on; the listener only receives
            // the generic NET_ERROR message.
            onBatchUploadRecordError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Same error builder as in BatchUploadCallback; it writes the same shared response field.
         */
        private void onBatchUploadRecordError(int code, String msg) {
            HttpException mException = null;
            try {
                throw new HttpException(code, msg);
            } catch (HttpException httpException) {
                mException = httpException;
                batchUploadRecordResponse = new BatchUploadRecordResponse();
                batchUploadRecordResponse.setErrorCode(mException.getCode());
                batchUploadRecordResponse.setErrorMsg(mException.getMessage());
                batchUploadRecordListener.onUploadRecord(batchUploadRecordResponse);
            }
        }
    }
}
