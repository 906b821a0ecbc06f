/*
 * Sends an account check to the gateway and turns the outcome into a VerifyAccountResponse for a
 * VerifyAccountListener. sendVerifyAccount stores the listener, names the gateway function on the
 * request header and posts. The inner callback then either parses the reply or builds an error
 * response. The parsed path and both error paths end by calling the stored listener with the
 * callback's progressDialog.
 */
package com.qualatra.ora.model.conflict.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VerifyAccountModel extends BaseModel {

	/**
	 * Set by each sendVerifyAccount call, so a later call replaces it for every callback that
	 * fires after that.
	 */
	private VerifyAccountListener verifyAccountListener;
	/**
	 * Rebuilt by the callback on each response or error rather than carried from one request to
	 * the next.
	 */
	private VerifyAccountResponse verifyAccountResponse;
	
	public VerifyAccountModel(Context context) {
		super(context);
	}

	/**
	 * 校验账户
	 */
	public void sendVerifyAccount(VerifyAccountRequest request, VerifyAccountListener verifyAccountListener) {
		this.verifyAccountListener = verifyAccountListener;
		// Runs before initRequestUrl and the post, so the function name is in place before the
		// request is built.
		JsonBaseRequest.getHeader().setFuncName("GW.M.VERIFY_ACCOUNT");
		// Posts with this model as the first argument and a fresh callback for each request.
		HttpClient.post(this, initRequestUrl(request), new VerifyAccountCallback(mContext));
	}
	
	
	private class VerifyAccountCallback extends BaseDialogCallBack {
		
		public VerifyAccountCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// After super.onBefore, swaps the dialog's waiting text for the account-check message.
			progressDialog.setWaitingTv("校验账号中");
		}

		@Override
		public void onResponse(boolean isFromCache, String t, Request request, Response response) {
			super.onResponse(isFromCache, t, request, response);
			// Starts from an empty response so that, when parseBodyData yields null, the listener
			// still gets an object that carries only the header.
			verifyAccountResponse = new VerifyAccountResponse();
			try {
				JSONObject jsonRes = JSON.parseObject(t);

				JsonCommonResponseHeader header = parseHeader(jsonRes);
				JSONObject bodyObj = parseBodyData(header, jsonRes);
				if (bodyObj != null) {
					// Replaces the empty instance with one mapped from the body's JSON text.
					verifyAccountResponse = JSON.parseObject(bodyObj.toString(), VerifyAccountResponse.class);
				}
				// Comes after the optional body mapping so the header lands on whichever instance
				// ended up in the field.
				verifyAccountResponse.setHeader(header);
				// The dialog is handed over with the result; nothing here dismisses it.
				verifyAccountListener.onVerifyAccountResponse(verifyAccountResponse, progressDialog);

				
			} catch (JSONException e) {
				// A JSONException from the parsing above ends here and is reported as a protocol
				// error through the same listener.
				onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException ex) {
			super.onError(isFromCache, call, response, ex);
			// Reports the fixed network error code and message; the details of ex are not copied
			// into the response.
			onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		/**
		 * Throws and at once catches an HttpException, then reads back its code and message into a
		 * new response that has no header, and passes that to the listener.
		 */
		private void onUpdateError(int errorCode, String errorMessage) {
			try {
				throw new HttpException(errorCode, errorMessage);
			} catch (HttpException e) {
				verifyAccountResponse = new VerifyAccountResponse();
				verifyAccountResponse.setErrorCode(e.getCode());
				verifyAccountResponse.setErrorMsg(e.getMessage());
				verifyAccountListener.onVerifyAccountResponse(verifyAccountResponse, progressDialog);
			}
		}
	}
}
