/*
 * Sends the GW.M.UPDATE_PUB_CERT call over one of two HTTP stacks and hands the reply to an
 * UpdatePubCertListener as an UpdatePubCertResponse. updatePubCert stores the listener in a field,
 * then uses HttpProvider when AppContext.NET_CUR is 21 and HttpClient.post otherwise. Both inner
 * callbacks parse the reply the same way: parseHeader first, then parseBodyData, and the body is
 * mapped onto the response class when it is present. A JSON parse failure or a network error goes
 * through onUpdatePubCertError instead. The listener and the response are instance fields, so a
 * second call on the same model before the first reply arrives replaces the listener that both
 * replies reach.
 */
package com.qualatra.ora.model.pubcert;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ModelException;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;
import com.qualatra.ora.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.ora.model.httpurlconn.HttpProvider;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdatePubCertModel extends BaseModel {

    /**
     * Set on each updatePubCert call and read later by the callbacks and by onUpdatePubCertError,
     * so it must be non-null by the time a reply arrives.
     */
    private UpdatePubCertListener updatePubCertListener;
    private UpdatePubCertResponse updatePubCertResponse;

    public UpdatePubCertModel(Context context) {
        super(context);
    }

    /**
     * Returns at once; the result reaches the listener later through one of the inner callbacks.
     */
    public void updatePubCert(UpdatePubCertRequest request, boolean isShowDialog, UpdatePubCertListener listener) {
        updatePubCertListener = listener;
        String url;
        // The function name is set on the header before either branch builds its URL.
        JsonBaseRequest.getHeader().setFuncName("GW.M.UPDATE_PUB_CERT");
        // On the NET_CUR value 21 path, isShowDialog is not used; false is passed to
        // getDataFromServer instead.
        if (AppContext.NET_CUR == 21){
            url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, false, new SubCallBack(mContext));
        } else {
            url = initRequestUrl(request);
            HttpClient.post(mContext, url, new UpdatePubCertCallBack(mContext, isShowDialog));
        }
    }

    /**
     * 发送错误消息
     *
     * @param errCode
     * @param errMsg
     */
    private void onUpdatePubCertError(int errCode, String errMsg) {
        // The exception is thrown only to be caught at once, so the code and message pass through
        // ModelException. The response sent on carries just those two values and no header.
        try {
            throw new ModelException(errCode, errMsg);
        } catch (ModelException e) {
            updatePubCertResponse = new UpdatePubCertResponse();
            updatePubCertResponse.setErrorCode(e.getCode());
            updatePubCertResponse.setErrorMsg(e.getMessage());
            updatePubCertListener.onUpdatePubCertResponse(updatePubCertResponse);
        }
    }
    /**
     * OkHttp-side callback. Its base class receives isShowDialog from updatePubCert.
     */
    private class UpdatePubCertCallBack extends BaseDialogCallBack {

        public UpdatePubCertCallBack(Context context, Boolean isShowDialog) {
            super(context, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, String contents, Request request, Response response) {
            super.onResponse(isFromCache, contents, request, response);
            // Starts from an empty response, so when parseBodyData returns null the listener still
            // gets an object carrying the header.
            updatePubCertResponse = new UpdatePubCertResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(contents);
                JsonCommonResponseHeader header = parseHeader(jsonObj);
                JSONObject jsonbody = parseBodyData(header, jsonObj);
                if (jsonbody != null) {
                    updatePubCertResponse = JSON.parseObject(jsonbody.toString(), UpdatePubCertResponse.class);
                }
                updatePubCertResponse.setHeader(header);
                updatePubCertListener.onUpdatePubCertResponse(updatePubCertResponse);
            } catch (JSONException jsonEx) {
                onUpdatePubCertError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            onUpdatePubCertError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }
    }

    /**
     * Callback for the HttpProvider path. Its onBefore and onAfter are empty and do not call
     * super, so the base class code for those hooks does not run.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context);
        }

        @Override
        public void onBefore() {
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            // Same parsing steps as the OkHttp callback, applied to the raw response string.
            updatePubCertResponse = new UpdatePubCertResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(jsonObj);
                JSONObject jsonbody = parseBodyData(header, jsonObj);
                if (jsonbody != null) {
                    updatePubCertResponse = JSON.parseObject(jsonbody.toString(), UpdatePubCertResponse.class);
                }
                updatePubCertResponse.setHeader(header);
                updatePubCertListener.onUpdatePubCertResponse(updatePubCertResponse);
            } catch (JSONException jsonEx) {
                onUpdatePubCertError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String e) {
            super.onError(e);
            // Every transport failure is reported as NET_ERROR, and the message text passed to
            // super is not forwarded.
            onUpdatePubCertError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        @Override
        public void onAfter() {
        }
    }
}
