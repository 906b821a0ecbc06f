/*
 * Asks the SSO captcha endpoint to send a verification code to an account, using a signed GET
 * request, and reports the reply to one listener. getActiveCode stores the listener in a shared
 * field, builds the query with a fixed save flag and an MD5 signature, and passes an inner
 * callback to RetrofitAPIManager. The callback shows the activity's progress dialog when created
 * and hides it on any reply. Parsed bodies are checked for token-expiry codes, while each failure
 * goes through onGetActiveCodeError, so a set listener gets a response object on every outcome.
 */
package com.qualatra.ora.model.setsecuritypwd;

import android.net.Uri;
import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.tools.SecurityUtils;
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

public class SecurityPwdGetActiveCodeModel extends BaseModel {

	/**
	 * Replaced by each getActiveCode call; a call made before the previous reply arrives sends
	 * both replies to the newer listener.
	 */
	private SecurityPwdGetActiveCodeListener getActiveCodeListener;
	private SecurityPwdGetActiveCodeResponse getActiveCodeResponse;

	public SecurityPwdGetActiveCodeModel(Context context) {
		super(context);
	}

	public void getActiveCode(SecurityPwdGetActiveCodeRequest verifyCodeRequest,
							  SecurityPwdGetActiveCodeListener getActiveCodeListener) {

		this.getActiveCodeListener = getActiveCodeListener;

		String interfaceName = "sso/captcha?";
		String urlAppend = JsonBaseRequest.getHttpNetSSOAppUrl() + interfaceName;
		urlAppend += "phone=" + Uri.encode(verifyCodeRequest.getAccount()) + "&" + "cVer=" + AppContext.versionName + "&tokenId=" + AppConfig.getInstance().getTokenId();
		// The signature uses the raw account, not its encoded form, followed by a fixed suffix,
		// then hashed by SecurityUtils.md5.
		String sign = verifyCodeRequest.getAccount() + "saveora";

		urlAppend+="&flag=save&sign="+ SecurityUtils.md5(sign);
		RetrofitAPIManager.retrofitGet(urlAppend, new GetActiveCodeCallback(mContext));
	}

	private class GetActiveCodeCallback implements Callback<ResponseBody> {
		private Context context;
		/**
		 * Null unless the context is a BaseActivity; listeners must accept a null dialog.
		 */
		protected NetProgressDialog progressDialog;

		public GetActiveCodeCallback(Context context) {
			this(context, true);
		}

		/**
		 * @param isProgressDialog 若设为false，则不显示进度框
		 */
		public GetActiveCodeCallback(Context context, Boolean isProgressDialog) {
			this.context = context;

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

		/**
		 * 调用成功时的回调函数
		 */
		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			getActiveCodeResponse = new SecurityPwdGetActiveCodeResponse();
			// Hidden before parsing so the dialog closes on every outcome, exceptions included.
			hideDialog();

			try {
				// Retrofit leaves body() null for non-2xx replies, so HTTP errors are reported as
				// code -1 with the empty-data message.
				if (response.body() == null) {
					onGetActiveCodeError(-1, "返回数据为空！", progressDialog);
					return;
				}

				String body = response.body().string();
				getActiveCodeResponse = JSONObject.parseObject(body, SecurityPwdGetActiveCodeResponse.class);
				if (getActiveCodeResponse == null) {
					onGetActiveCodeError(-1, "返回数据为空！", progressDialog);
					return;
				}

				//错误码60002：token过期，需要刷新SSOTokenId；错误码为60001、60003：token过期，需要重新登录
				int code = getActiveCodeResponse.getErrorCode();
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
				// Reached for every parsed reply, token-expiry codes included, after any refresh
				// or re-login call.
				if (getActiveCodeListener != null) {
					getActiveCodeListener.onCodeResponse(getActiveCodeResponse, progressDialog);
				}

			} catch (IOException e) {
				onGetActiveCodeError(-1, e.getMessage(), progressDialog);
				e.printStackTrace();
			} catch (JSONException e) {
				onGetActiveCodeError(-1, e.getMessage(), progressDialog);
				e.printStackTrace();
			}
		}

		/**
		 * 调用失败时的回调函数
		 */
		@Override
		public void onFailure(Call<ResponseBody> call, Throwable throwable) {
			hideDialog();
			// Transport failures report NET_ERROR with its stock message, not the throwable's
			// text.
			onGetActiveCodeError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
	}

	/**
	 * Single error path for the callback: it builds a fresh response with the given code and
	 * message and forwards it with the dialog, if a listener is set.
	 */
	private void onGetActiveCodeError(int errorCode, String errorMsg, NetProgressDialog progressDialog) {

		getActiveCodeResponse = new SecurityPwdGetActiveCodeResponse();
		getActiveCodeResponse.setErrorCode(errorCode);
		getActiveCodeResponse.setErrorMsg(errorMsg);
		if (getActiveCodeListener != null) {
			getActiveCodeListener.onCodeResponse(getActiveCodeResponse, progressDialog);
		}
	}

}
