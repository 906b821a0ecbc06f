/*
 * Sends a nickname change to the SSO service as a GET request and turns the reply into an
 * UpdateSSONickNameResponse for the caller's listener. updateSSONickName stores the listener in a
 * field and builds a callback whose constructor opens the activity's progress dialog. On reply the
 * callback hides the dialog and parses the body. It asks the activity to log in again or refresh
 * its SSO token on token-expiry codes, then reports to the listener if one is set. Empty bodies,
 * parse errors and transport failures reach the listener as synthetic responses rather than
 * exceptions.
 */
package com.qualatra.ora.model.changessonickname;

import android.content.Context;
import android.net.Uri;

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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateSSONickNameModel extends BaseModel {

	private UpdateSSONickNameResponse updateSSONickNameResponse;
	private UpdateSSONickNameListener updateSSONickNameListener;
	private int type = 0;

	public UpdateSSONickNameModel(Context context) {
		super(context);
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 修改SSO昵称
	 * 
	 * @param request
	 */
	public void updateSSONickName(UpdateSSONickNameRequest request, UpdateSSONickNameListener updateSSONickNameListener) {
		// Kept in a model field, not in the callback, so a second call made before the first reply
		// arrives sends both replies to the newer listener.
		this.updateSSONickNameListener = updateSSONickNameListener;
		// Only the nickname is percent-encoded, so "a b" is sent as nick=a%20b; the version, app
		// token and SSO token are appended as they are.
		RetrofitAPIManager.retrofitGet(JsonBaseRequest.getHttpNetSSOAppUrl() + "sso/change-nick" + "?nick=" + Uri.encode(request.getNickName())
				+ "&cVer=" + AppContext.versionName + "&tokenId=" + AppConfig.getInstance().getTokenId() + "&ptToken="
				+ AppConfig.getInstance().getSSOtokenId(), new UpdateSSONickNameCallback(mContext));
	}

	private class UpdateSSONickNameCallback implements Callback<ResponseBody> {

		private Context context;
		protected NetProgressDialog progressDialog;

		public UpdateSSONickNameCallback(Context context) {
			this(context, true);
		}

		/**
		 * When promptDialog is true and the context is a BaseActivity, the dialog is shown here,
		 * before retrofitGet is even called, and kept so it can be handed to the listener; for any
		 * other context progressDialog stays null.
		 */
		public UpdateSSONickNameCallback(Context context, Boolean promptDialog) {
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
			// The dialog is hidden first, so it closes even if reading or parsing below throws.
			updateSSONickNameResponse = new UpdateSSONickNameResponse();
			hideDialog();
			try {
				if (response.body() != null) {
					String responseData = response.body().string();
					updateSSONickNameResponse = JSONObject.parseObject(responseData, UpdateSSONickNameResponse.class);

					BaseActivity activity = null;
					if (mContext instanceof BaseActivity) {
						activity = (BaseActivity) mContext;
					}
					// A null parse result makes getErrorCode throw, and the catch below turns that
					// into error code -1 carrying the exception's message.
					switch (updateSSONickNameResponse.getErrorCode()) {
					// Both codes ask the activity for a fresh login and show a toast; the listener
					// is still notified afterwards.
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR: // 再次登录
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
						// 再次登录
						if (activity != null) {
							activity.againLogin();
						}
						ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));

						break;
					// Here the activity is asked to refresh the SSO token instead of logging in
					// again.
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT: // 重新获取SSOTokenId
						if (activity != null) {
							activity.refreshSSOToken();
						}

						ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
						break;
					default:
						break;

					}
					if (updateSSONickNameListener != null) {
						updateSSONickNameListener.onUpdateNameResponse(updateSSONickNameResponse, progressDialog);
					}

				} else {
					// A missing body is reported as code -1; nothing is built or sent when no
					// listener is set.
					if (updateSSONickNameListener != null) {
						updateSSONickNameResponse = new UpdateSSONickNameResponse();
						updateSSONickNameResponse.setErrorCode(-1);
						updateSSONickNameResponse.setErrorMsg("返回数据为空！");
						updateSSONickNameListener.onUpdateNameResponse(updateSSONickNameResponse, progressDialog);
					}
				}
			} catch (Exception e) {
				// Any exception from reading the body, parsing it or the token handling above ends
				// up here as code -1.
				if (updateSSONickNameListener != null) {
					updateSSONickNameResponse = new UpdateSSONickNameResponse();
					updateSSONickNameResponse.setErrorCode(-1);
					updateSSONickNameResponse.setErrorMsg(e.getMessage());
					updateSSONickNameListener.onUpdateNameResponse(updateSSONickNameResponse, progressDialog);
				}
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Call<ResponseBody> arg0, Throwable e) {
			// Transport failures give the listener ResultConstant.NET_ERROR and its stock message,
			// not the throwable's text.
			hideDialog();
			if (updateSSONickNameListener != null) {
				updateSSONickNameResponse = new UpdateSSONickNameResponse();
				updateSSONickNameResponse.setErrorCode(ResultConstant.NET_ERROR);
				updateSSONickNameResponse.setErrorMsg(ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
				updateSSONickNameListener.onUpdateNameResponse(updateSSONickNameResponse, progressDialog);
			}
		}
	}
}
