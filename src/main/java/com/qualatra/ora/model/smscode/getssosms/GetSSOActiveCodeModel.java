/*
 * Requests an SSO verification code for a phone number through a Retrofit GET and reports the
 * result to a stored listener. getActiveCode builds the query from the account, the app version
 * and the token id, then adds a flag and an MD5 sign chosen by the deal type. It issues the call
 * with an inner callback that shows the activity's progress dialog as soon as it is built. On
 * reply the callback hides the dialog, parses the body, starts re-login or a token refresh for
 * certain SSO error codes, and hands the response on. Empty bodies and read or parse failures
 * become error responses with code -1, and network failures become NET_ERROR.
 */
package com.qualatra.ora.model.smscode.getssosms;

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

public class GetSSOActiveCodeModel extends BaseModel {
	
	/**
	 * Overwritten on each reply or error; it holds the most recent result.
	 */
	private GetSSOActiveCodeResponse getActiveCodeResponse;
	private GetSSOActiveCodeListener getActiveCodeListener;
	/**
	 * Deal-type values that select the flag and sign added to the captcha URL; any other value
	 * sends the URL with neither.
	 */
	public static final int TYPE_POSESMS_LOGIN = 1;//登录
	public static final int TYPE_POSESMS_REG = 2;//注册
	public static final int TYPE_POSESMS_CHANG_PASS_WORD = 3;//修改密码
	public static final int TYPE_POSESMS_CHANG_PHONE = 4;//换绑定号码

	public GetSSOActiveCodeModel(Context context) {
		super(context);
	}

	
	/**
	 * 获取验证码
	 * @param request
	 * @param listener
	 */
	public void getActiveCode(GetSSOActiveCodeRequest request, GetSSOActiveCodeListener listener) {
		// Kept in a field because the callback reads it when the reply arrives; the callback
		// checks it for null before use.
		getActiveCodeListener = listener;
		// The phone number is URI-encoded; the version and token id are appended as they are.
		String url = JsonBaseRequest.getHttpNetSSOAppUrl()+"sso/captcha"+"?phone="+Uri.encode(request.getAccount())+"&cVer="+AppContext.versionName+ "&tokenId="+AppConfig.getInstance().getTokenId();
		int DealType = request.getDealType();
		// The four checks are separate ifs on distinct constants, so at most one applies. For
		// example, type 2 appends flag=reg and a sign that is the MD5 of the account joined with
		// that type's fixed suffix.
		if (DealType == TYPE_POSESMS_LOGIN){
			url = url+"&flag=login"+"&sign="+SecurityUtils.md5(request.getAccount()+"loginora");
		}
		if (DealType == TYPE_POSESMS_REG){
			url = url+"&flag=reg"+"&sign="+SecurityUtils.md5(request.getAccount()+"regora");
		}
		if(DealType == TYPE_POSESMS_CHANG_PASS_WORD){//修改密码
			url = url+"&flag=password"+"&sign="+SecurityUtils.md5(request.getAccount()+"passwordora");
		}
		if(DealType == TYPE_POSESMS_CHANG_PHONE){//换绑定手机号码
			url = url+"&flag=profile"+"&sign="+SecurityUtils.md5(request.getAccount()+"profileora");
		}

		/**
		 * 获取验证码
		 */
		RetrofitAPIManager.retrofitGet(url, new GetActiveCodeCallback(mContext, true));
	}
	


	/**
	 * 获取验证码失败：
	 * @param errorCode
	 * @param errorMsg
	 * @param progressDialog
	 */
	private void onGetActiveCodeError(int errorCode, String errorMsg, NetProgressDialog progressDialog) {
		// Builds a response carrying only the given code and message, and skips the listener if
		// none has been set.
		getActiveCodeResponse = new GetSSOActiveCodeResponse();
		getActiveCodeResponse.setErrorCode(errorCode);
		getActiveCodeResponse.setErrorMsg(errorMsg);
		if (getActiveCodeListener !=null){
			getActiveCodeListener.onCodeResponse(getActiveCodeResponse, progressDialog);
		}
	}

	// Retrofit获取验证码的回调接口
	private class GetActiveCodeCallback implements Callback<ResponseBody> {

		private Context context;

		/**
		 * Set only when showing was requested and the context is a BaseActivity; otherwise it
		 * stays null, and null reaches the listener.
		 */
		protected NetProgressDialog progressDialog;

		public GetActiveCodeCallback(Context context) {
            this(context, true);
        }

		/**
		 * With isNeed true and a BaseActivity context, shows the activity's network dialog at
		 * construction time, before the request is sent, and keeps a reference to it. Any other
		 * context gets no dialog.
		 */
		public GetActiveCodeCallback(Context context, Boolean isNeed) {
			this.context = context;
			if (isNeed){
				if(context != null && context instanceof BaseActivity) {
					((BaseActivity)context).showNetProgressDialog();
					progressDialog = ((BaseActivity) context).getNetProgressDialog();
				}
			}
		}
		/**
		 * hideWaitDialog
		 */
		public void hideDialog(){
			// Does nothing for a context that is not a BaseActivity, following the same rule as
			// the constructor.
			if(context != null && context instanceof BaseActivity) {
				((BaseActivity)context).hideNetProgressDialog();
			}
		}
		/**
		 * 隐藏等待框后解析返回结果
		 */
		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			// Hiding the dialog first means it closes before parsing, even when parsing then
			// fails.
			getActiveCodeResponse = new GetSSOActiveCodeResponse();
			hideDialog();
			String result;
			try {
				if (response.body() != null) {
					// The body is read into a string once and parsed straight into the response
					// type.
					result = response.body().string();
					getActiveCodeResponse = JSONObject.parseObject(result, GetSSOActiveCodeResponse.class);
					BaseActivity activity = null;
					// Uses the model's mContext. Re-login and token refresh run only when that
					// context is a BaseActivity, while the toast is shown either way.
					if (mContext instanceof BaseActivity){
						activity = ((BaseActivity)mContext);
					}
					// Token errors are acted on here but do not stop delivery; the listener still
					// receives the response afterwards.
					switch (getActiveCodeResponse.getErrorCode()){
						case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR://需要重新登录
						case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
							if (activity!=null){
								activity.againLogin();
							}
							ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
							break;
						case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT://需要刷新SSO token
							if (activity!=null){
								activity.refreshSSOToken();
							}
							ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
							break;
						default:
							break;
					}
					if (getActiveCodeListener !=null){
						getActiveCodeListener.onCodeResponse(getActiveCodeResponse, progressDialog);
					}
				} else {
					// A missing body is reported with code -1 and a fixed message.
					onGetActiveCodeError(-1, "返回数据为空！",progressDialog);
				}
			} catch (IOException e) {
				// Read and JSON failures are both reported as -1 with the exception's message.
				onGetActiveCodeError(-1,e.getMessage(),progressDialog);
				e.printStackTrace();
			} catch (JSONException e) {
				onGetActiveCodeError(-1,e.getMessage(),progressDialog);
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Call<ResponseBody> call, Throwable t) {
			// Hides the dialog before reporting, then maps every failure to NET_ERROR whatever the
			// throwable was.
			hideDialog();
			onGetActiveCodeError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
	}
}
