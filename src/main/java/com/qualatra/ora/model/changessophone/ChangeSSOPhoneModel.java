/*
 * Sends a bound-phone change, carrying the SSO token, new number and captcha, to the SSO service
 * as a GET request and hands a ChangeSSOPhoneResponse to the caller's listener. changePhone stores
 * the listener and creates a callback that opens the activity's progress dialog. On reply the
 * callback hides the dialog and parses the body. It handles token-expiry codes through the
 * activity, then notifies the listener. Error paths go through onChangePhoneError, which builds a
 * synthetic response from just a code and a message.
 */
package com.qualatra.ora.model.changessophone;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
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

public class ChangeSSOPhoneModel extends BaseModel {

	private ChangeSSOPhoneResponse changeSSOPhoneResponse;
	/**
	 * Shared by every callback of this model; a newer changePhone call redirects replies of
	 * earlier calls to the newer listener.
	 */
	private ChangeSSOPhoneListener changeSSOPhoneListener;

	public ChangeSSOPhoneModel(Context context) {
		super(context);
	}

	/**
	 * 修改绑定手机
	 * 
	 * @param request
	 */
	public void changePhone(ChangeSSOPhoneRequest request, ChangeSSOPhoneListener changeSSOPhoneListener) {
		this.changeSSOPhoneListener = changeSSOPhoneListener;
		// The SSO token is taken from the request while tokenId comes from AppConfig; all values
		// are appended without encoding.
		RetrofitAPIManager.retrofitGet(
				JsonBaseRequest.getHttpNetSSOAppUrl() + "sso/change-phone" + "?ptToken=" + request.getPtToken() + "&phone="
						+ request.getPhone() + "&cVer=" + AppContext.versionName + "&tokenId=" + AppConfig.getInstance().getTokenId()
						+ "&captcha=" + request.getCode(), new ChangePhoneCallback(mContext));
	}

	private class ChangePhoneCallback implements Callback<ResponseBody> {

		private Context context;
		protected NetProgressDialog progressDialog;

		public ChangePhoneCallback(Context context) {
			this(context, true);
		}

		/**
		 * Opens the activity's dialog as soon as the callback is built, which is before
		 * retrofitGet runs; other contexts get no dialog and progressDialog stays null.
		 */
		public ChangePhoneCallback(Context context, Boolean promptDialog) {
			this.context = context;
			if (promptDialog) {
				if (context != null && context instanceof BaseActivity) {
					BaseActivity baseActivity = (BaseActivity) context;
					baseActivity.showNetProgressDialog();
					progressDialog = baseActivity.getNetProgressDialog();
				}
			}
		}

		public void hideDialog() {
			if (context != null && context instanceof BaseActivity) {
				BaseActivity baseActivity = (BaseActivity) context;
				baseActivity.hideNetProgressDialog();
			}
		}

		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			changeSSOPhoneResponse = new ChangeSSOPhoneResponse();
			// Closed before parsing, so every later path, errors included, runs with the dialog
			// already hidden.
			hideDialog();
			try {
				if (response.body() != null) {
					String responseData = response.body().string();
					changeSSOPhoneResponse = JSONObject.parseObject(responseData, ChangeSSOPhoneResponse.class);
					// A null parse result is reported like a missing body, and the return skips
					// the token handling and the normal listener call below.
					if (changeSSOPhoneResponse == null) {
						onChangePhoneError(-1, "返回数据为空！", progressDialog);
						return;
					}

					BaseActivity activity = null;
					if (mContext instanceof BaseActivity) {
						activity = (BaseActivity) mContext;
					}
					// Token-expiry codes trigger a re-login or token refresh on the activity plus
					// a toast; every code then continues to the listener call.
					switch (changeSSOPhoneResponse.getErrorCode()) {
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR: // 再次登录
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
						// 再次登录
						if (activity != null) {
							activity.againLogin();
						}
						ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
						break;
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT: // 重新获取SSOTokenId
						if (activity != null) {
							activity.refreshSSOToken();
						}
						ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
						break;
					default:
						break;

					}
					if (changeSSOPhoneListener != null) {
						changeSSOPhoneListener.onChangePhone(changeSSOPhoneResponse, progressDialog);
					}
				} else {
					onChangePhoneError(-1, "返回数据为空！", progressDialog);
				}
			} catch (IOException e) {
				onChangePhoneError(-1, e.getMessage(), progressDialog);
				e.printStackTrace();
			} catch (JSONException e) {
				onChangePhoneError(-1, e.getMessage(), progressDialog);
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Call<ResponseBody> arg0, Throwable e) {
			hideDialog();
			// Transport failures use ResultConstant.NET_ERROR and its stock message instead of the
			// throwable's.
			onChangePhoneError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),
					progressDialog);
		}
	}

	/**
	 * Replaces the stored response with one holding only the given code and message, then notifies
	 * the listener if one is set, passing progressDialog through unchanged.
	 */
	private void onChangePhoneError(int errorCode, String errorMsg, NetProgressDialog progressDialog) {
		changeSSOPhoneResponse = new ChangeSSOPhoneResponse();
		changeSSOPhoneResponse.setErrorCode(errorCode);
		changeSSOPhoneResponse.setErrorMsg(errorMsg);

		if (changeSSOPhoneListener != null) {
			changeSSOPhoneListener.onChangePhone(changeSSOPhoneResponse, progressDialog);
		}
	}
}
