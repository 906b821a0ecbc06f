/*
 * Fetches dashboard data through the SSO endpoint with a Retrofit GET and passes the result to an
 * SSODashBoardListener. getDashBoardInfo builds the query from the stored SSO token and the
 * request's car type and style. GetSSODashBoardCallback shows a progress dialog when the context
 * is a BaseActivity and closes it on any reply. It then parses the whole body as an
 * SSODashBoardResponse and reacts to token error codes before notifying the listener. Empty
 * bodies, read or parse failures and network failures all become error responses built by
 * onDashBoardCallBackError.
 */
package com.qualatra.ora.model.wuyouaide.dashboard;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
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
* @ClassName: SSODashBoardModel
*/ 
public class SSODashBoardModel extends BaseModel
{
	private Context context;
	private SSODashBoardListener dashBoardListener;
	private SSODashBoardResponse dashBoardResponse;

	public SSODashBoardModel(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public void getDashBoardInfo(SSODashBoardRequest request, SSODashBoardListener dashBoardListener)
	{
		this.dashBoardListener = dashBoardListener;
		
		// For example, carType "A" and carStyle "B" give
		// ...get-dashboard-info?ptToken=<token>&carType=A&carStyle=B, with each value appended as
		// given.
		String url = JsonBaseRequest.getHttpNetSSOAppUrl()+"wuyou/get-dashboard-info?";
		url+="ptToken="+ AppConfig.getInstance().getSSOtokenId();
		url+="&carType="+request.getCarType();
		url+="&carStyle="+request.getCarStyle();
		RetrofitAPIManager.retrofitGet(url, new GetSSODashBoardCallback(mContext));
	}
	
	private class GetSSODashBoardCallback implements Callback<ResponseBody>
	{
		private Context context;
		/**
		 * Stays null unless a dialog was requested and the context is a BaseActivity; in that case
		 * listeners receive null.
		 */
		protected NetProgressDialog progressDialog;
		
		public GetSSODashBoardCallback(Context context)
		{
			this(context, true);
		}
		
		public GetSSODashBoardCallback(Context context, Boolean isNeedShowProgress)
		{
			this.context = context;
			if(isNeedShowProgress)
			{
				if(context!=null&&context instanceof BaseActivity)
				{
					BaseActivity activity = (BaseActivity) context;
					activity.showNetProgressDialog();
			    	progressDialog = activity.getNetProgressDialog();
				}
			}
		}
		
		public void hideDialog()
		{
			if(context!=null&&context instanceof BaseActivity)
			{
				BaseActivity activity = (BaseActivity) context;
				activity.hideNetProgressDialog();
			}
		}

		@Override
		public void onResponse(Call<ResponseBody> paramCall,
				Response<ResponseBody> response)
		{
			dashBoardResponse = new SSODashBoardResponse();
			// The dialog is hidden before parsing, so it closes even when parsing throws; the
			// reference is still handed to the listener afterwards.
			hideDialog();
			try
			{
				if(response.body()!=null)
				{
					// An OkHttp ResponseBody can be read only once, so its text is taken here and
					// used for the single parse.
					String dataString = response.body().string();
					
					dashBoardResponse = JSONObject.parseObject(dataString, SSODashBoardResponse.class);
					if(dashBoardResponse==null)
					{
						onDashBoardCallBackError(-1, "返回数据为空！", progressDialog);
						return;
					}
					
					int errorCode = dashBoardResponse.getErrorCode();
					BaseActivity activity = null;
					if(mContext instanceof BaseActivity)
					{
						activity = (BaseActivity) mContext;
					}
					switch (errorCode)
					{
					// Token errors send the activity back to login, and a refresh timeout asks it
					// to refresh the token. In both cases a toast is shown and the listener below
					// is still called with the response.
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
						if(activity!=null)
						{
							activity.againLogin();
						}
						ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
						break;
					case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
						if(activity!=null)
						{
							activity.refreshSSOToken();
						}
						ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
					default:
						break;
					}
					if(dashBoardListener!=null)
						dashBoardListener.onGetDashBoardInfoResponse(dashBoardResponse,progressDialog);
				}
				else
				{
					onDashBoardCallBackError(-1, "返回数据为空！", progressDialog);
				}
			}
			catch (IOException e)
			{
				// An IOException from reading the body and a JSONException from parsing both
				// report code -1 with the exception's message.
				onDashBoardCallBackError(-1, e.getMessage(), progressDialog);
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				onDashBoardCallBackError(-1, e.getMessage(), progressDialog);
				e.printStackTrace();
			}
			
		}

		@Override
		public void onFailure(Call<ResponseBody> paramCall,
				Throwable t)
		{
			hideDialog();
			// A Retrofit failure is reported as NET_ERROR with its standard message, after the
			// dialog is hidden.
			onDashBoardCallBackError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
	}
	
	/**
	 * 车辆数据（仪表板功能）回调错误信息
	 */
	private void onDashBoardCallBackError(int httpCode, String s, NetProgressDialog progressDialog){
		// Throws and immediately catches an HttpException, then copies its code and message into a
		// new response that replaces the stored one before the listener is called.
		try {
			throw new HttpException(httpCode, s);
		} catch (HttpException e) {
			dashBoardResponse = new SSODashBoardResponse();
			dashBoardResponse.setErrorCode(e.getCode());
			dashBoardResponse.setErrorMsg(e.getMessage());
			dashBoardListener.onGetDashBoardInfoResponse(dashBoardResponse, progressDialog);
		}
	}
}
