/*
 * Sends a modify-share request and reports its outcome to a listener. doModifyShare stores the
 * listener and tags the request header with the gateway function name. It then posts the request
 * through okhttp or through URLConnection, depending on AppContext.IsOkHttp. Each transport
 * callback sets the dialog's waiting text and passes the reply text or the failure on. A reply
 * goes to onModifyShareResponse and a failure to onModifyShareError. Both build a
 * ModifyShareResponse and give it to the stored listener together with the callback's
 * progressDialog.
 */
package com.qualatra.ora.model.mine.sharemanager.modifyshare;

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

public class ModifyShareModel extends BaseModel {
	/**
	 * Replaced on every doModifyShare call, so a reply that arrives after a newer call is
	 * delivered to the newer listener.
	 */
	private ModifyShareListener modifyShareListener;
	/**
	 * Holds the most recently built response; every reply or error overwrites it.
	 */
	private ModifyShareResponse modifyShareResponse;

	public ModifyShareModel(Context Context) {
		super(Context);
	}

	public void doModifyShare(ModifyShareRequest request, ModifyShareListener listener) {
		modifyShareListener = listener;
		
		// Set before either branch builds its URL, so the function name is already on the header
		// for both transports.
		JsonBaseRequest.getHeader().setFuncName("GW.M.MODIFY_SHARE");

		// The transport is chosen on each call from the global flag. Both branches share the
		// parsing and error handling below.
		if (AppContext.IsOkHttp) {
		    //使用okhttp
            String url = initRequestUrl(request);
            HttpClient.post(mContext, url, new ModifyShareCallback(mContext));
        } else {
            //使用URLConnection
            String url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubModifyShareCallBack(mContext));
        }


	}

	/**
	 * okhttp callback. Each override calls the base method first, then hands the body text or the
	 * failure to the outer class.
	 */
	private class ModifyShareCallback extends BaseDialogCallBack {
        public ModifyShareCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            progressDialog.setWaitingTv("正在修改分享");
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);
            onModifyShareResponse(t, progressDialog);
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // The HttpException from okhttp is not passed on. Any transport failure reaches the
            // listener as RETURN_PROTOCOL_ERROR with that constant's message.
            onModifyShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }

    }

	/**
	 * URLConnection counterpart of ModifyShareCallback. It passes true as the second
	 * base-constructor argument.
	 */
	private class SubModifyShareCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubModifyShareCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            progressDialog.setWaitingTv("正在修改分享");
        }

        /**
         * Overridden with an empty body, so nothing runs here once the request finishes.
         */
        @Override
        public void onAfter() {

        }

        @Override
        public void onError(String message) {
            super.onError(message);
            // The message string is dropped, so the listener sees only the generic protocol error.
            onModifyShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            onModifyShareResponse(response, progressDialog);
        }
    }

	/**
	 * Turns the reply text into a ModifyShareResponse and gives it to the listener. A fastjson
	 * parse failure becomes the same protocol error that a transport failure produces.
	 */
	private void onModifyShareResponse(String t, NetProgressDialog progressDialog) {
		// Created up front so that a header can still be attached when the body is absent.
		modifyShareResponse = new ModifyShareResponse();
		try {
			//将返回的JSONString转换成JSONObject
			JSONObject jsonObject = JSON.parseObject(t);

			//从JSONObject中获得key为“Header”的JSON数据对应的头
			JsonCommonResponseHeader header = parseHeader(jsonObject);

			//处理Body部分
			JSONObject jsonBody = parseBodyData(header, jsonObject);

			// If there is no body, for example a reply that carries only a header, the listener
			// gets the empty instance from above holding just that header.
			if (jsonBody != null) {
				modifyShareResponse = JSON.parseObject(jsonBody.toString(), ModifyShareResponse.class);
			}

			// Applied after body parsing, because JSON.parseObject creates a new object that would
			// otherwise lack the header.
			modifyShareResponse.setHeader(header);

			modifyShareListener.onModifyShareResponse(modifyShareResponse, progressDialog);
			
		} catch (JSONException e) {

			onModifyShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
		}

	}

	/**
	 * Builds an error-only response from a code and a message. The HttpException that is thrown
	 * and immediately caught only carries them to getCode and getMessage. The listener then
	 * receives the response with the same dialog.
	 */
	private void onModifyShareError(int code, String msg, NetProgressDialog progressDialog) {
		HttpException e;
		try {
			throw new HttpException(code, msg);
		} catch (HttpException e1) {
			e = e1;

			modifyShareResponse = new ModifyShareResponse();
			modifyShareResponse.setErrorCode(e.getCode());
			modifyShareResponse.setErrorMsg(e.getMessage());

			modifyShareListener.onModifyShareResponse(modifyShareResponse, progressDialog);
		}

	}
}
