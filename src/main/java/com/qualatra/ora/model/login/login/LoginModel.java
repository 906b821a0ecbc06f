/*
 * Sends the login call and turns its reply into a LoginResponse for a LoginListener. login() names
 * the gateway function on the shared request header, then posts through HttpClient with
 * LoginCallback or through HttpProvider with SubCallBack, depending on AppContext.IsOkHttp. Both
 * callbacks parse the reply the same way, write the result into the shared loginResponse field and
 * pass it, with their progress dialog, to the listener saved by login(). Network failures and
 * unparsable JSON reach the listener as a LoginResponse holding only an error code and message.
 */
package com.qualatra.ora.model.login.login;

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

public class LoginModel extends BaseModel {
	/**
	 * Rebuilt by every callback before delivery; a second login() made before the first reply
	 * arrives shares this field and the listener with it.
	 */
	private LoginResponse loginResponse;
	private LoginListener loginListener;

	public LoginModel(Context context) {
		super(context);
	}

	public void login(LoginRequest request, LoginListener callBack) {
		loginListener = callBack;
		// Set on the shared header returned by JsonBaseRequest.getHeader() before either branch
		// builds its URL.
		JsonBaseRequest.getHeader().setFuncName("GW.M.ANDRIOD_LOGIN");

		// True selects the HttpClient transport and false the HttpProvider one; both end at the
		// same listener.
		if (AppContext.IsOkHttp) {
			HttpClient.post(this, initRequestUrl(request), new LoginCallback(mContext));
		} else {
			String url = initHttpUrlConnection(request);
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.getDataFromServer(url, true, new SubCallBack(mContext));
		}

	}

	private class LoginCallback extends BaseDialogCallBack {

		public LoginCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// Replaces the dialog's waiting text with the login message once the base class has
			// handled the request.
			progressDialog.setWaitingTv("正在登录");
		}

		@Override
		public void onResponse(boolean isFromCache, String t,
				Request request, Response response) {
			super.onResponse(isFromCache, t, request, response);

			// Starts from an empty response, so when parseBodyData returns null the listener still
			// gets an object that carries just the header.
			loginResponse = new LoginResponse();

			try {
				JSONObject json = JSON.parseObject(t);
				JsonCommonResponseHeader header = parseHeader(json);
				JSONObject bodyObj = parseBodyData(header, json);
				if (bodyObj != null)
					loginResponse = JSON.parseObject(bodyObj.toString(), LoginResponse.class);
				loginResponse.setHeader(header);
				loginListener.onLoginListener(loginResponse, progressDialog);

			} catch (JSONException e) {
				// Malformed JSON is reported as RETURN_PROTOCOL_ERROR; the HttpException is thrown
				// and caught at once only to carry the code and message into a fresh response.
				try {
					throw new HttpException(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
				} catch (HttpException e1) {
					loginResponse = new LoginResponse();
					loginResponse.setErrorCode(e1.getCode());
					loginResponse.setErrorMsg(e1.getMessage());

					loginListener.onLoginListener(loginResponse, progressDialog);
				}
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response,
				HttpException e) {
			super.onError(isFromCache, call, response, e);
			// Whatever the failure, the listener sees NET_ERROR with its standard message.
			onLoginError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
	}

	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

		public SubCallBack(Context context) {
			super(context, true);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			progressDialog.setWaitingTv("正在登录");
		}

		@Override
		public void onResponse(String result) {

			super.onResponse(result);

			loginResponse = new LoginResponse();

			try {
				JSONObject json = JSON.parseObject(result);
				JsonCommonResponseHeader header = parseHeader(json);
				JSONObject bodyObj = parseBodyData(header, json);
				if (bodyObj != null)
					loginResponse = JSON.parseObject(bodyObj.toString(), LoginResponse.class);
				loginResponse.setHeader(header);
				loginListener.onLoginListener(loginResponse, progressDialog);

			} catch (JSONException e) {
				try {
					throw new HttpException(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
				} catch (HttpException e1) {
					loginResponse = new LoginResponse();
					loginResponse.setErrorCode(e1.getCode());
					loginResponse.setErrorMsg(e1.getMessage());

					loginListener.onLoginListener(loginResponse, progressDialog);

				}
			}

		}

		/**
		 * Empty and without a super call, so no base-class after-request work runs for this
		 * transport.
		 */
		@Override
		public void onAfter() {

		}

		@Override
		public void onError(String e) {
			super.onError(e);
			onLoginError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}

	}

	/**
	 * Used by both callbacks for network errors; wraps code and msg in a response with no header
	 * and passes the caller's dialog through.
	 */
	private void onLoginError(int code, String msg, NetProgressDialog progressDialog) {
		try {
			throw new HttpException(code, msg);
		} catch (HttpException e1) {
			loginResponse = new LoginResponse();
			loginResponse.setErrorCode(e1.getCode());
			loginResponse.setErrorMsg(e1.getMessage());

			loginListener.onLoginListener(loginResponse, progressDialog);
		}
	}

}
