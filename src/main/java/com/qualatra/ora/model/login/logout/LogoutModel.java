/*
 * Sends the logout call and delivers the outcome as a LogoutResponse to a LogoutListener. logout()
 * names the gateway function on the shared request header, then posts through HttpClient with
 * LogoutCallback or through HttpProvider with SubCallBack, depending on AppContext.IsOkHttp. Each
 * callback parses the reply into the shared logoutResponse field and calls the listener saved by
 * logout(); no progress dialog is passed on and no waiting text is set. Parse and network failures
 * reach the listener as a response holding only an error code and message.
 */
package com.qualatra.ora.model.login.logout;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.callback.StringDialogTestCallback;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;
import com.qualatra.ora.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.ora.model.httpurlconn.HttpProvider;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LogoutModel extends BaseModel {
	private LogoutResponse logoutResponse;
	private LogoutListener logoutListener;

	public LogoutModel(Context context) {
		super(context);
	}

	public void logout(LogoutRequest request, LogoutListener callBack) {
		// Stored for the callbacks; a later logout() replaces it for any reply still pending.
		logoutListener = callBack;
		JsonBaseRequest.getHeader().setFuncName("GW.M.LOGOUT");

		if (AppContext.IsOkHttp) {
			HttpClient.post(this, initRequestUrl(request), new LogoutCallback(mContext));
		} else {
            String url = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
		
	}

	private class LogoutCallback extends StringDialogTestCallback {

		public LogoutCallback(Context context) {
			super(context);
		}
		
		@Override
		public void onResponse(boolean isFromCache, String t,
				Request request, Response response) {
			// There is no super.onResponse call here, unlike onError, so the base callback's own
			// response handling is skipped.
			logoutResponse = new LogoutResponse();

			try {
				JSONObject json = JSON.parseObject(t);
				JsonCommonResponseHeader header = parseHeader(json);
				JSONObject bodyObj = parseBodyData(header, json);
				// When no body is returned, the empty LogoutResponse is kept and only gets the
				// header.
				if (bodyObj != null)
					logoutResponse = JSON.parseObject(bodyObj.toString(), LogoutResponse.class);
				logoutResponse.setHeader(header);
				logoutListener.onLogoutListener(logoutResponse);
			} catch (JSONException e) {
				// Malformed JSON becomes RETURN_PROTOCOL_ERROR for the listener.
				onResponseCodeError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response,
				HttpException e) {
			super.onError(isFromCache, call, response, e);
			onResponseCodeError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		/**
		 * Throws and catches its own HttpException only to copy code and msg into a fresh
		 * response; SubCallBack holds a matching copy.
		 */
		private void onResponseCodeError(int code, String msg) {
			try {
				throw new HttpException(code, msg);
			} catch (HttpException e1) {
				logoutResponse = new LogoutResponse();
				logoutResponse.setErrorCode(e1.getCode());
				logoutResponse.setErrorMsg(e1.getMessage());

				logoutListener.onLogoutListener(logoutResponse);
			}
		}
	}
	
	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            // Only the base setup runs; no waiting text is set for logout.
            super.onBefore();
        }

        @Override
        public void onResponse(String result) {

            super.onResponse(result);

            logoutResponse = new LogoutResponse();

            try {
                JSONObject json = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(json);
                JSONObject bodyObj = parseBodyData(header, json);
				if (bodyObj != null)
					logoutResponse = JSON.parseObject(bodyObj.toString(), LogoutResponse.class);
				logoutResponse.setHeader(header);
				logoutListener.onLogoutListener(logoutResponse);

            } catch (JSONException e) {
				onResponseCodeError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }

        }

        /**
         * Left empty without a super call, so no base after-request work runs.
         */
        @Override
        public void onAfter() {

        }

        @Override
        public void onError(String e) {
            super.onError(e);
			// Any transport failure is reported as NET_ERROR, whatever string was received.
			onResponseCodeError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

		private void onResponseCodeError(int code, String msg) {
			try {
				throw new HttpException(code, msg);
			} catch (HttpException e1) {
				logoutResponse = new LogoutResponse();
				logoutResponse.setErrorCode(e1.getCode());
				logoutResponse.setErrorMsg(e1.getMessage());

				logoutListener.onLogoutListener(logoutResponse);
			}
		}

    }
}
