/*
 * Fetches single sign-on login information with one GET request and hands the parsed result to a
 * listener. getSSOLoginInfo stores the listener and builds the URL from app-wide token, version
 * and account values. The inner callback then reads the body and reacts to session error codes by
 * asking the hosting activity to log in again or to refresh its SSO token. It then notifies the
 * listener. Every failure path goes through onGetSSOLoginError, which replaces the shared
 * getSSOLoginResponse field with an error-only response. Both fields are per-model state that each
 * call overwrites, so a callback always reports to the most recently set listener.
 */
package com.qualatra.ora.model.getssologin;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;
import com.qualatra.ora.model.base.retrofiturlconn.RetrofitAPIManager;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取单点登录信息
 */
public class GetSSOLoginModel extends BaseModel {
	
	/**
	 * Set by getSSOLoginInfo and read on every callback path; it may be null, and each notifying
	 * site checks for that first.
	 */
	private GetSSOLoginListener getSSOLoginListener;
	/**
	 * Latest response built; replaced at the start of onResponse and again in onGetSSOLoginError.
	 */
	private GetSSOLoginResponse getSSOLoginResponse;
	
	public GetSSOLoginModel(Context context) {
		super(context);
	}
	
	public void getSSOLoginInfo(GetSSOLoginRequest getSSOLoginRequest, GetSSOLoginListener getSSOLoginListener){
		this.getSSOLoginListener = getSSOLoginListener;

		// All query values come from AppConfig, AppContext and AppCache at the moment of the call,
		// not from the request argument.
		String strUrl = JsonBaseRequest.getHttpNetSSOAppUrl() + "sso/user-login?ptToken=" + AppConfig.getInstance().getSSOtokenId() + "&cVer=" + AppContext.versionName +"&phone=" + AppCache.getInstance().getCurAccount() +"&tokenId=" + AppConfig.getInstance().getTokenId();
		// With false, no progress dialog is shown, so the callback's progressDialog stays null.
		RetrofitAPIManager.retrofitGet(strUrl, new GetSSOLoginCallback(mContext,false));

	}
	
	/**
	 * Retrofit callback that turns the raw body into a GetSSOLoginResponse; it writes the outer
	 * model's fields, so it is an inner class rather than a static one.
	 */
	private class GetSSOLoginCallback implements Callback<ResponseBody> {
		private Context context;
		protected NetProgressDialog progressDialog;

		public GetSSOLoginCallback(Context context) {
			this(context,true);
		}

		/**
		 * The dialog is shown only when showDialog is true and the context is a BaseActivity; the
		 * dialog reference is then taken from that activity.
		 */
		public GetSSOLoginCallback(Context context,Boolean showDialog) {
			this.context = context;
			if (showDialog) {
				if (context != null && context instanceof BaseActivity){
					BaseActivity baseAct = (BaseActivity) context;
					baseAct.showNetProgressDialog();
					progressDialog = baseAct.getNetProgressDialog();
				}
			}
		}

		/**
		 * Called on both response and failure; hiding is asked of the activity even when this
		 * callback showed no dialog.
		 */
		public void hideDialog() {
			if (context != null && context instanceof BaseActivity){
				BaseActivity baseAct = (BaseActivity) context;
				baseAct.hideNetProgressDialog();
			}
		}

		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			// Reset first so that a response from an earlier call is never reused; successful
			// parsing replaces it below.
			getSSOLoginResponse = new GetSSOLoginResponse();
			hideDialog();
			try {
				// Retrofit leaves body() null for non-successful HTTP statuses, and that case is
				// reported as -1 like an empty reply.
				if (response.body()!=null){
					String getSSOLoginResponseStr = response.body().string();
					getSSOLoginResponse = JSONObject.parseObject(getSSOLoginResponseStr, GetSSOLoginResponse.class);
					// fastjson yields null for an empty body string, which is reported the same
					// way as a missing body.
					if (getSSOLoginResponse == null) {
						onGetSSOLoginError(-1,"返回数据为空！",progressDialog);
						return;
					}

					// The two session codes make the activity log in again, and the refresh code
					// makes it refresh the SSO token, each with a toast. Any other code falls
					// through, and the listener receives the response in every case.
					switch (getSSOLoginResponse.getErrorCode()) {
						case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:// 需要重新登录
						case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
							BaseActivity activity = null;
							if (mContext instanceof BaseActivity) {
								activity = (BaseActivity) mContext;
							}

							if(activity != null ){
								activity.againLogin();
							}
							ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
							break;
						case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:// 需要刷新SSO token
							activity = null;
							if (mContext instanceof BaseActivity) {
								activity = (BaseActivity) mContext;
							}

							if(activity != null ){
								activity.refreshSSOToken();
							}
							ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
							break;
						default:
							break;
					}

					// Reached for every parsed response, including ones that already triggered
					// re-login or a token refresh.
					if(getSSOLoginListener != null){
						getSSOLoginListener.onGetSSOLoginListener(getSSOLoginResponse);
					}
				}else {
					onGetSSOLoginError(-1,"返回数据为空！",progressDialog);
				}
			} catch (IOException | JSONException e) {
				// A failure while reading or parsing the body is reported as -1 with the exception's message.
				onGetSSOLoginError(-1,e.getMessage(),progressDialog);
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Call<ResponseBody> call, Throwable e) {
			// Transport-level failures map to NET_ERROR with its standard message; the Throwable
			// itself is not forwarded.
			hideDialog();
			onGetSSOLoginError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR),
					progressDialog);
		}

	}
	
	
	/**
	 * Packages the code and message in an HttpException, catches it at once, and reads them back
	 * into a fresh response. That response carries only the error code and message, and the
	 * listener gets it if one is set.
	 */
	private void onGetSSOLoginError(int errCode, String msg, NetProgressDialog progressDialog) {
		try{
			throw new HttpException(errCode, msg);
		} catch (HttpException e) {
			getSSOLoginResponse = new GetSSOLoginResponse();
			getSSOLoginResponse.setErrorCode(e.getCode());
			getSSOLoginResponse.setErrorMsg(e.getMessage());
			if(getSSOLoginListener != null){
				getSSOLoginListener.onGetSSOLoginListener(getSSOLoginResponse);
			}
		}
	}
	
}
