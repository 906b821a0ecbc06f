/*
 * Sends the reset-password call, whose waiting text tells registering apart from setting a
 * password, and delivers the result to a ResetPasswordListener along with the progress dialog.
 * resetPassword() copies the request's deal type into dealType, names the gateway function on the
 * shared header, and posts through HttpClient with ResetPasswordCallback or through HttpProvider
 * with SubCallBack, depending on AppContext.IsOkHttp. Both callbacks use dealType to pick the
 * dialog text, parse the reply into the shared resetPasswordResponse field and call the saved
 * listener. Failures arrive as a response holding only an error code and message.
 */
package com.qualatra.ora.model.login.resetpwd;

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

public class ResetPasswordModel extends BaseModel {
	private ResetPasswordResponse resetPasswordResponse;
	private ResetPasswordListener resetPasswordListener;
	/**
	 * Copied from the request so the callbacks, which run later, can choose their waiting text; 1
	 * gives the registering text and any other value the set-password text.
	 */
	private int dealType = 0;

	public ResetPasswordModel(Context context) {
		super(context);
	}

	public void resetPassword(ResetPasswordRequest request, ResetPasswordListener callBack) {
		// Read before the call is sent because onBefore of either callback uses it.
		dealType = request.getDealType();
		resetPasswordListener = callBack;
		JsonBaseRequest.getHeader().setFuncName("GW.M.RESET_PWD");

		if (AppContext.IsOkHttp) {
			String url = initRequestUrl(request);
			// Unlike login and logout, the first argument here is mContext rather than this model.
			HttpClient.post(mContext, url,new ResetPasswordCallback(mContext));
		} else {
			String url = initHttpUrlConnection(request);
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.getDataFromServer(url, true, new SubCallBack(mContext));
		}

	}

	private class ResetPasswordCallback extends BaseDialogCallBack {

		public ResetPasswordCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);


			// For example, dealType 1 shows the registering text, while 0 or 2 both fall through
			// to the set-password text.
			if(dealType == 1){
				// 注册
				progressDialog.setWaitingTv("正在注册");
			}else{
				// 设置密码
				progressDialog.setWaitingTv("正在设置密码");
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String t,
				Request request, Response response) {
			super.onResponse(isFromCache, t, request, response);

			// Starts empty, so a null body still yields a response that carries the header.
			resetPasswordResponse = new ResetPasswordResponse();

			try {
				JSONObject json = JSON.parseObject(t);
				JsonCommonResponseHeader header = parseHeader(json);
				JSONObject bodyObj = parseBodyData(header, json);
				if (bodyObj != null)
					resetPasswordResponse = JSON.parseObject(bodyObj.toString(), ResetPasswordResponse.class);
				resetPasswordResponse.setHeader(header);
				resetPasswordListener.onResetPasswordResponse(resetPasswordResponse, progressDialog);
			} catch (JSONException e) {
				onResetError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response,
				HttpException e) {
			super.onError(isFromCache, call, response, e);
			onResetError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		/**
		 * Throws and catches an HttpException only to copy code and msg into a new response with
		 * no header; SubCallBack repeats this helper.
		 */
		private void onResetError(int code, String msg) {
			try {
				throw new HttpException(code, msg);
			} catch (HttpException e1) {
				resetPasswordResponse = new ResetPasswordResponse();
				resetPasswordResponse.setErrorCode(e1.getCode());
				resetPasswordResponse.setErrorMsg(e1.getMessage());

				resetPasswordListener.onResetPasswordResponse(resetPasswordResponse, progressDialog);
			}
		}
	}
	
	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

		public SubCallBack(Context context) {
			super(context, true);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			// Same waiting-text choice as the HttpClient path, driven by the same dealType field.
			if(dealType == 1){
				// 注册
				progressDialog.setWaitingTv("正在注册");
			}else{
				// 设置密码
				progressDialog.setWaitingTv("正在设置密码");
			}
		}

		@Override
		public void onResponse(String result) {

			super.onResponse(result);

			resetPasswordResponse = new ResetPasswordResponse();

			try {
				JSONObject json = JSON.parseObject(result);
				JsonCommonResponseHeader header = parseHeader(json);
				JSONObject bodyObj = parseBodyData(header, json);
				if (bodyObj != null)
					resetPasswordResponse = JSON.parseObject(bodyObj.toString(), ResetPasswordResponse.class);
				resetPasswordResponse.setHeader(header);
				resetPasswordListener.onResetPasswordResponse(resetPasswordResponse, progressDialog);

			} catch (JSONException e) {
				onResetError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		/**
		 * Empty without a super call, so no base after-request work runs on this path.
		 */
		@Override
		public void onAfter() {

		}

		@Override
		public void onError(String e) {
			super.onError(e);
			// Every transport failure is reported as NET_ERROR; the message string e is only
			// handed to the base class.
			onResetError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		private void onResetError(int code, String msg) {
			try {
				throw new HttpException(code, msg);
			} catch (HttpException e1) {
				resetPasswordResponse = new ResetPasswordResponse();
				resetPasswordResponse.setErrorCode(e1.getCode());
				resetPasswordResponse.setErrorMsg(e1.getMessage());

				resetPasswordListener.onResetPasswordResponse(resetPasswordResponse, progressDialog);
			}
		}
	}

}
