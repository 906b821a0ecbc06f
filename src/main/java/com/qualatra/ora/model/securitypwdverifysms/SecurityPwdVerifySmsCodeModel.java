/*
 * Checks a code the user entered against the SSO captcha-validate endpoint with a GET request and
 * reports the outcome to one listener. verifySmsCode stores the listener in a field, builds the
 * query from the request plus app version and token id, and hands an inner callback to
 * RetrofitAPIManager. The callback shows the activity's progress dialog when it is created and
 * hides it when a reply or failure arrives. It then turns the body or failure into a
 * SecurityPwdVerifySmsCodeResponse, reacts to token-expiry codes, and passes that response and the
 * dialog to the listener.
 */
package com.qualatra.ora.model.securitypwdverifysms;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.R;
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

public class SecurityPwdVerifySmsCodeModel extends BaseModel {

	/**
	 * Replaced by each verifySmsCode call; a second call before the first reply sends both replies
	 * to the newer listener, and a null listener drops them.
	 */
	private SecurityPwdVerifySmsCodeListener verifySmsCodeListener;
	private SecurityPwdVerifySmsCodeResponse verifySSOSmsCodeResponse;
	private int type;
	public SecurityPwdVerifySmsCodeModel(Context context) {
		super(context);
	}

	public void verifySmsCode(SecurityPwdVerifySmsCodeRequest verifySmsCodeRequest, SecurityPwdVerifySmsCodeListener verifySmsCodeListener) {

		this.verifySmsCodeListener = verifySmsCodeListener;

		String interfaceName = "sso/captcha-validate?";

		String urlAppend = JsonBaseRequest.getHttpNetSSOAppUrl() + interfaceName;
		urlAppend += "phoneOrEmail=" + Uri.encode(verifySmsCodeRequest.getAccount()) + "&" + "flag="+verifySmsCodeRequest.getFlag()+"&type="+verifySmsCodeRequest.getType()+"&cVer=" + AppContext.versionName  + "&tokenId=" + AppConfig.getInstance().getTokenId() + "&captcha="+ verifySmsCodeRequest.getSmsCode();

		RetrofitAPIManager.retrofitGet(urlAppend, new VerifySmsCodeCallback(mContext));
	}

	private class VerifySmsCodeCallback implements Callback<ResponseBody> {
		private Context context;
		/**
		 * Stays null when the context is not a BaseActivity, so listeners must accept a null
		 * dialog.
		 */
		protected NetProgressDialog progressDialog;

		public VerifySmsCodeCallback(Context context) {
			this(context, true);
		}

		public VerifySmsCodeCallback(Context context, Boolean isProgressDialog) {
			this.context = context;

			// Only a BaseActivity context gets a dialog; for any other context hideDialog also
			// does nothing.
			if (isProgressDialog && context != null) {
				if (context instanceof BaseActivity) {
					((BaseActivity) context).showNetProgressDialog();
					progressDialog = ((BaseActivity) context).getNetProgressDialog();
				}
			}
		}

		public void hideDialog() {
			if (context != null && context instanceof BaseActivity) {
				((BaseActivity) context).hideNetProgressDialog();
			}
		}

		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			verifySSOSmsCodeResponse = new SecurityPwdVerifySmsCodeResponse();
			// Hiding before parsing means the dialog is gone on every outcome, including the
			// exception paths below.
			hideDialog();

			try {
				// Retrofit leaves body() null for non-2xx replies, so HTTP errors also reach the
				// listener as code -1 with the empty-data message.
				if (response.body() == null) {
					if (verifySmsCodeListener != null) {
						verifySSOSmsCodeResponse = new SecurityPwdVerifySmsCodeResponse();
						verifySSOSmsCodeResponse.setErrorCode(-1);
						verifySSOSmsCodeResponse.setErrorMsg("返回数据为空！");
						verifySmsCodeListener.onVerifySmsResponse(verifySSOSmsCodeResponse, progressDialog);
					}
					return;
				}
				String body = response.body().string();
				verifySSOSmsCodeResponse = JSONObject.parseObject(body, SecurityPwdVerifySmsCodeResponse.class);
				if (verifySSOSmsCodeResponse == null) {
					onGetActiveCodeError(-1, "返回数据为空！", progressDialog);
					return;
				}

				//错误码60002：token过期，需要刷新SSOTokenId；错误码为60001、60003：token过期，需要重新登录；
				int code = verifySSOSmsCodeResponse.getErrorCode();

				// The model's mContext, not the callback's context, decides whether token handling
				// can reach an activity.
				BaseActivity baseActivity = null;
				if (mContext instanceof BaseActivity) {
					baseActivity = (BaseActivity) mContext;
				}

				switch (code) {

					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
						if (baseActivity != null) {
							baseActivity.refreshSSOToken();
						}
						ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
						break;
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
						if (baseActivity != null) {
							baseActivity.againLogin();
						}
						ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
						break;
					default:
						break;
				}

				// The listener is still called for token-expiry codes, after refreshSSOToken or
				// againLogin, so it sees the server's error code as well.
				if (verifySmsCodeListener != null) {
					verifySmsCodeListener.onVerifySmsResponse(verifySSOSmsCodeResponse, progressDialog);
				}

			} catch (IOException | JSONException e) {
				// IOException from reading the body and JSONException from malformed JSON both
				// become code -1 carrying the exception's message.
				if (verifySmsCodeListener != null) {
					verifySSOSmsCodeResponse = new SecurityPwdVerifySmsCodeResponse();
					verifySSOSmsCodeResponse.setErrorCode(-1);
					verifySSOSmsCodeResponse.setErrorMsg(e.getMessage());
					verifySmsCodeListener.onVerifySmsResponse(verifySSOSmsCodeResponse, progressDialog);
				}
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Call<ResponseBody> call, Throwable throwable) {
			hideDialog();
			if (verifySmsCodeListener != null) {
				verifySSOSmsCodeResponse = new SecurityPwdVerifySmsCodeResponse();
				// Transport failures use ResultConstant.NET_ERROR and its stock message rather
				// than the throwable's own text.
				verifySSOSmsCodeResponse.setErrorCode(ResultConstant.NET_ERROR);
				verifySSOSmsCodeResponse.setErrorMsg(ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
				verifySmsCodeListener.onVerifySmsResponse(verifySSOSmsCodeResponse, progressDialog);
			}
		}
	}

	/**
	 * Builds an HttpException from the code and message, catches it at once, and copies its
	 * getCode and getMessage into a fresh response for the listener.
	 */
	private void onGetActiveCodeError(int errorCode, String errorMsg, NetProgressDialog progressDialog) {
		HttpException exception;
		try {
			throw new HttpException(errorCode, errorMsg);
		} catch (HttpException e) {
			exception = e;
		}

		verifySSOSmsCodeResponse = new SecurityPwdVerifySmsCodeResponse();
		verifySSOSmsCodeResponse.setErrorCode(exception.getCode());
		verifySSOSmsCodeResponse.setErrorMsg(exception.getMessage());
		if (verifySmsCodeListener != null) {
			verifySmsCodeListener.onVerifySmsResponse(verifySSOSmsCodeResponse, progressDialog);
		}

	}

}
