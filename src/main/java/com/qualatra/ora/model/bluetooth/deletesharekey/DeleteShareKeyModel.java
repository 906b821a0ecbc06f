/*
 * Sends a GW.M.DELETE_SHARE_KEY request to the server and hands the parsed result to one listener.
 * deleteKey stores the listener, sets the function name on the statically obtained request header,
 * then sends the request over OkHttp or through HttpProvider, depending on AppContext.IsOkHttp.
 * Each transport has its own inner callback, but both parse the reply the same way: header first,
 * then an optional body mapped onto DeleteShareKeyResponse. Success, malformed JSON and network
 * failure are each reported through onDeleteBleKey, with failures marked by an error code and
 * message instead of a body. The listener and the latest response live in model fields that both
 * callbacks write through.
 */
package com.qualatra.ora.model.bluetooth.deletesharekey;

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

public class DeleteShareKeyModel extends BaseModel {
    /**
     * Set anew by every deleteKey call and read by whichever callback fires, so a second call made
     * before the first reply arrives sends both replies to the newer listener.
     */
    private DeleteShareKeyListener deleteShareKeyListener;
    /**
     * Most recent result; each callback replaces it before filling it in, so it holds only the
     * outcome of the latest reply.
     */
    private DeleteShareKeyResponse deleteShareKeyResponse;


    public DeleteShareKeyModel(Context context) {
        super(context);
    }

    /**
     * Asynchronous: returns after dispatching the request, and the result arrives later through
     * listener.onDeleteBleKey from one of the inner callbacks.
     */
    public void deleteKey(DeleteShareKeyRequest reqeust, DeleteShareKeyListener listener) {
        this.deleteShareKeyListener = listener;
        // The function name is written before either transport builds its request, and it goes
        // onto a header reached through a static accessor rather than onto reqeust itself.
        JsonBaseRequest.getHeader().setFuncName("GW.M.DELETE_SHARE_KEY");
        // The flag picks the transport; both branches report through the same listener with the
        // same response type.
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(reqeust), new DeleteBleKeyCallback(mContext));
        } else {
            String data = initHttpUrlConnection(reqeust);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(data, true, new SubCallBack(mContext));
        }
    }

    /**
     * Handles the reply on the OkHttp path, turning the raw text into a DeleteShareKeyResponse or
     * an error response.
     */
    private class DeleteBleKeyCallback extends BaseDialogCallBack {

        public DeleteBleKeyCallback(Context context) {
            super(context, false);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);
            // An empty response is created first, so when parseBodyData yields null the header is
            // still attached and delivered without body fields.
            deleteShareKeyResponse = new DeleteShareKeyResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(t);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject bodyObject = parseBodyData(header, jsonObject);
                if (bodyObject != null) {
                    // The body is serialised back to text and mapped onto DeleteShareKeyResponse,
                    // replacing the empty instance, which is why the header is set afterwards.
                    deleteShareKeyResponse = JSON.parseObject(bodyObject.toString(), DeleteShareKeyResponse.class);
                }
                deleteShareKeyResponse.setHeader(header);
                deleteShareKeyListener.onDeleteBleKey(deleteShareKeyResponse);
            } catch (JSONException ex) {
                // Any JSON parse failure in the steps above is reported as RETURN_PROTOCOL_ERROR
                // instead of propagating.
                onDeleteShareKeyError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException error) {
            super.onError(isFromCache, call, response, error);
            // The detail in error is not used; every transport failure maps to the fixed NET_ERROR
            // code and its message.
            onDeleteShareKeyError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Builds a fresh response with only the code and message set, read back from an
         * HttpException raised and caught on the spot, and passes it to the same listener method
         * used for success, so the listener tells the cases apart by the error fields.
         */
        private void onDeleteShareKeyError(int code, String errorMsg) {
            try {
                throw new HttpException(code, errorMsg);
            } catch (HttpException e1) {
                deleteShareKeyResponse = new DeleteShareKeyResponse();
                deleteShareKeyResponse.setErrorCode(e1.getCode());
                deleteShareKeyResponse.setErrorMsg(e1.getMessage());
                deleteShareKeyListener.onDeleteBleKey(deleteShareKeyResponse);
            }

        }

    }


    /**
     * Callback for the HttpProvider path, used when AppContext.IsOkHttp is false; its parsing
     * mirrors DeleteBleKeyCallback.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, false);
        }

        @Override
        public void onBefore() {
            super.onBefore();
        }

        /**
         * Empty override that does not call super, so the base class's onAfter step is not run for
         * this request.
         */
        @Override
        public void onAfter() {
        }

        @Override
        public void onResponse(String t) {
            super.onResponse(t);

            // Same reset-then-parse order as the OkHttp callback: a null body still yields a
            // response carrying the header.
            deleteShareKeyResponse = new DeleteShareKeyResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(t);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject bodyObject = parseBodyData(header, jsonObject);
                if (bodyObject != null) {
                    deleteShareKeyResponse = JSON.parseObject(bodyObject.toString(), DeleteShareKeyResponse.class);
                }
                deleteShareKeyResponse.setHeader(header);
                deleteShareKeyListener.onDeleteBleKey(deleteShareKeyResponse);
            } catch (JSONException ex) {
                onDeleteShareKeyError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        @Override
        public void onError(String error) {
            super.onError(error);
            // The error string is passed to super but not copied into the response; only NET_ERROR
            // reaches the listener.
            onDeleteShareKeyError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));

        }

        /**
         * Separate copy of the error builder that writes to the same outer response field.
         */
        private void onDeleteShareKeyError(int code, String errorMsg) {
            try {
                throw new HttpException(code, errorMsg);
            } catch (HttpException e1) {
                deleteShareKeyResponse = new DeleteShareKeyResponse();
                deleteShareKeyResponse.setErrorCode(e1.getCode());
                deleteShareKeyResponse.setErrorMsg(e1.getMessage());
                deleteShareKeyListener.onDeleteBleKey(deleteShareKeyResponse);
            }
        }

    }


}
