/*
 * Fetches dashboard data for a car and hands the result to a DashBoardListener. getDashBoardInfo
 * stores the listener, names the gateway function on the request header, then posts through
 * HttpClient or HttpProvider depending on AppContext.IsOkHttp. Each transport has its own inner
 * callback, but both parse the common header and the body the same way and end by calling the
 * listener. Parse and network failures go through onDashBoardCallBackError, which also ends in the
 * listener. The listener and the last response are fields shared by every request on one instance,
 * so a later call replaces the listener that an earlier pending reply will reach.
 */
package com.qualatra.ora.model.wuyouaide.dashboard;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;
import com.qualatra.ora.R;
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

/** 
 * @ClassName: DashBoardModel
 * 用于获取仪表板数据
 */
public class DashBoardModel extends BaseModel{
	
	private Context context;
	/**
	 * Set by each getDashBoardInfo call and read by the callbacks when replies arrive; it must be
	 * set before any callback runs, because they call it without a null check.
	 */
	private DashBoardListener dashBoardListener;
	private DashBoardResponse dashBoardResponse;

	public DashBoardModel(Context context) {
		super(context);
		this.context = context;
	};

	/**
	 * 获取车辆数据（仪表板功能）请求
	 * 
	 * @param request 请求参数
	 * @param listener 请求回调
	 */
	public void getDashBoardInfo(DashBoardRequest request,
			DashBoardListener listener) {
		this.dashBoardListener = listener;
		// The function name goes on the header returned by the static JsonBaseRequest.getHeader(),
		// and is set before either branch builds its URL from the request.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_DASHBOARD_INFO");
		
	    if(AppContext.IsOkHttp) {
			// HttpClient.post is tagged with this model, which is the tag clearDashBoardRequest
			// cancels by; the HttpProvider branch passes no tag.
			HttpClient.post(this, initRequestUrl(request), new GetDashBoardInfoCallback(context));
		} else {
			String httpUrl = initHttpUrlConnection(request);
			HttpProvider provider = new HttpProvider();
			provider.getDataFromServer(httpUrl, true, new SubGetDashBoardInfoCallBack(mContext));
		}
	}
	
	/**
	 * 获取车辆数据（仪表板功能）callback
	 */
	private class GetDashBoardInfoCallback extends BaseDialogCallBack{
		
		public GetDashBoardInfoCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			if (progressDialog != null) {
				progressDialog
						.setWaitingTv(mContext.getResources().getString(R.string.d_connect_now));
			}
		}
		
		@Override
		public void onResponse(boolean isFromCache, String t, Request request, Response response) {
			super.onResponse(isFromCache, t, request, response);
			// Starts from an empty response so that when parseBodyData returns null the listener
			// still gets an object carrying the parsed header.
			dashBoardResponse = new DashBoardResponse();
			try {
				JSONObject object = JSON.parseObject(t);
				JsonCommonResponseHeader header = parseHeader(object);
				JSONObject body = parseBodyData(header, object);
				if (body != null) {
					dashBoardResponse = JSON.parseObject(body.toString(), DashBoardResponse.class);
				}
				dashBoardResponse.setHeader(header);
				dashBoardListener.onGetDashBoardInfoResponse(dashBoardResponse, progressDialog);
			} catch (JSONException e) {
				// Malformed JSON is reported as a protocol error rather than a network error.
				onDashBoardCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),
						progressDialog);
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			super.onError(isFromCache, call, response, e);
			// Transport failures reach the listener as NET_ERROR with its standard message,
			// whatever the HttpException carried.
			onDashBoardCallBackError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
	}
	
	/** 
	* @ClassName: SubGetDashBoardInfoCallBack 
	* 获取车辆数据（仪表板功能）回调
	*/ 
	private class SubGetDashBoardInfoCallBack extends BaseDlgHttpUrlConnCallBack{

		public SubGetDashBoardInfoCallBack(Context context) {
			super(context, true);
		}
		
		@Override
		public void onBefore() {
			super.onBefore();
			if (progressDialog != null) {
				progressDialog
						.setWaitingTv(mContext.getResources().getString(R.string.d_connect_now));
			}
		}
		
		@Override
		public void onResponse(String t) {
			super.onResponse(t);
			dashBoardResponse = new DashBoardResponse();
			try {
				JSONObject object = JSON.parseObject(t);
				JsonCommonResponseHeader header = parseHeader(object);
				JSONObject body = parseBodyData(header, object);
				if (body != null) {
					dashBoardResponse = JSON.parseObject(body.toString(), DashBoardResponse.class);
				}
				dashBoardResponse.setHeader(header);
				dashBoardListener.onGetDashBoardInfoResponse(dashBoardResponse, progressDialog);
			} catch (JSONException e) {
				onDashBoardCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),
						progressDialog);
			}
		}
		
		@Override
		public void onError(String e) {
			super.onError(e);
			onDashBoardCallBackError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
		
		/**
		 * Overrides onAfter with an empty body, so the superclass's onAfter is not run for this
		 * callback.
		 */
		@Override
		public void onAfter() {
			
		}
	}
	
	/**
	 * 停止异步请求操作
	 */
	public void clearDashBoardRequest() {
		HttpClient.cancelTag(this);
	}
	
	/**
	 * 车辆数据（仪表板功能）回调错误信息
	 */
	private void onDashBoardCallBackError(int httpCode, String s, NetProgressDialog progressDialog){
		// Builds an HttpException and catches it at once, copying its code and message into a
		// fresh response that replaces any earlier parsed one before the listener is called.
		try {
			throw new HttpException(httpCode, s);
		} catch (HttpException e) {
			dashBoardResponse = new DashBoardResponse();
			dashBoardResponse.setErrorCode(e.getCode());
			dashBoardResponse.setErrorMsg(e.getMessage());
			dashBoardListener.onGetDashBoardInfoResponse(dashBoardResponse, progressDialog);
		}
	}
	
}
