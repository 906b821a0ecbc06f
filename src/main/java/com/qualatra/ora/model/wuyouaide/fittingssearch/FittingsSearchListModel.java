/*
 * Loads the list of vehicle parts and hands the result to a FittingsSearchListener.
 * loadFittingsSearchList stores the listener, names the gateway function on the request header and
 * posts through HttpClient or HttpProvider according to AppContext.IsOkHttp. Both inner callbacks
 * parse the common header, parse the body into a GetFittingsListResponse when present, attach the
 * header and call the listener. Parse and network failures go through
 * onGetFittingsSearchListError, which also ends in the listener. The listener and the last
 * response are fields, so each new load replaces the listener that pending replies will reach.
 */
package com.qualatra.ora.model.wuyouaide.fittingssearch;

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
* @ClassName: FittingsSearchListModel
* 用于获取车辆部件列表
*/ 
public class FittingsSearchListModel extends BaseModel
{
	/**
	 * Read by every callback without a null check, so loadFittingsSearchList must have set it
	 * before any reply or error arrives.
	 */
	private FittingsSearchListener fittingsSearchListener;
	private GetFittingsListResponse getFittingsListResponse;

	public FittingsSearchListModel(Context context)
	{
		super(context);
	}

	/**
	 * 从网络获取车辆部件列表
	 * 
	 * @param simpleQuery
	 *            传给OkHttp回调的对话框标志
	 */
	public void loadFittingsSearchList(GetFittingsListRequest fittingsListRequest,boolean simpleQuery ,Context context,
			FittingsSearchListener getFittingsSearchListener)
	{
		this.fittingsSearchListener = getFittingsSearchListener;
		
		// Set on the header from the static JsonBaseRequest.getHeader() before either branch
		// builds its URL from the request.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_PARTS");
		
		if (AppContext.IsOkHttp) 
		{
			// simpleQuery goes to the BaseDialogCallBack constructor along with the context; the
			// HttpProvider branch builds its callback with true instead.
			HttpClient.post(this, initRequestUrl(fittingsListRequest), new GetFittingsSearchListCallBack(mContext, simpleQuery));
		} 
		else 
		{
			String httpUrl = initHttpUrlConnection(fittingsListRequest);
			HttpProvider provider = new HttpProvider();
			provider.getDataFromServer(httpUrl, true, new SubGetFittingsSearchCallBack(mContext));
		}
	}

	/**
	 * 功能名称：GetFittingsSearchListCallBack 实现功能：获取部件列表的回调类
	 */
	private class GetFittingsSearchListCallBack extends BaseDialogCallBack
	{

		public GetFittingsSearchListCallBack(Context context, Boolean simpleQuery)
		{
			super(context, simpleQuery);
		}

		@Override
		public void onBefore(BaseRequest baseRequest)
		{
			super.onBefore(baseRequest);
			if (progressDialog != null)
			{
				progressDialog
						.setWaitingTv(mContext.getResources().getString(R.string.d_connect_now));
			}
		}
		
		@Override
		public void onResponse(boolean isFromCache, String t, Request request, Response response) {
			super.onResponse(isFromCache, t, request, response);
			// A fresh response is kept when the body is null, so the listener still receives an
			// object carrying the parsed header.
			getFittingsListResponse = new GetFittingsListResponse();
			try {
				JSONObject object = JSON.parseObject(t);
				JsonCommonResponseHeader header = parseHeader(object);
				JSONObject body = parseBodyData(header, object);
				if (body != null) {
					getFittingsListResponse = JSON.parseObject(body.toString(),
							GetFittingsListResponse.class);
				}
				getFittingsListResponse.setHeader(header);
				fittingsSearchListener.onGetFittingsSearchListResponse(getFittingsListResponse, progressDialog);
			} catch (JSONException e) {
				// Unparseable JSON becomes RETURN_PROTOCOL_ERROR with its standard message.
				onGetFittingsSearchListError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),
						progressDialog);
			}
		}
		

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e)
		{
			super.onError(isFromCache, call, response, e);
			// Any transport error is reported as NET_ERROR, whatever the HttpException carried.
			onGetFittingsSearchListError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
	}

	private class SubGetFittingsSearchCallBack extends BaseDlgHttpUrlConnCallBack
	{

		public SubGetFittingsSearchCallBack(Context context)
		{
			super(context, true);
		}
		
		@Override
		public void onBefore() 
		{
			super.onBefore();
			if (progressDialog != null) {
				progressDialog
						.setWaitingTv(mContext.getResources().getString(R.string.d_connect_now));
			}
		}
		
		@Override
		public void onResponse(String t) {
			super.onResponse(t);
			// Same parse as the OkHttp callback: an empty response survives a null body, and the
			// header is always attached before the listener runs.
			getFittingsListResponse = new GetFittingsListResponse();
			try {
				JSONObject object = JSON.parseObject(t);
				JsonCommonResponseHeader header = parseHeader(object);
				JSONObject body = parseBodyData(header, object);
				if (body != null) {
					getFittingsListResponse = JSON.parseObject(body.toString(),
							GetFittingsListResponse.class);
				}
				getFittingsListResponse.setHeader(header);
				fittingsSearchListener.onGetFittingsSearchListResponse(getFittingsListResponse, progressDialog);
			} catch (JSONException e) {
				onGetFittingsSearchListError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),
						progressDialog);
			}
		}
		
		@Override
		public void onError(String e) 
		{
			super.onError(e);
			onGetFittingsSearchListError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
		
		/**
		 * Left empty, so the superclass's onAfter is not run for this callback.
		 */
		@Override
		public void onAfter() 
		{
			
		}
	}
	
	
	/**
	 * 停止异步请求操作
	 */
	public void clearFittingRequest()
	{
		// Cancels only requests tagged with this model, which are the HttpClient.post calls;
		// HttpProvider requests are not tagged here.
		HttpClient.cancelTag(this);
	}
	
	/**
	 * Fittings回调错误信息
	 */
	private void onGetFittingsSearchListError(int i, String s,
			NetProgressDialog progressDialog) {
		// Throws and immediately catches an HttpException, then copies its code and message into a
		// new response that replaces the stored one before the listener is called.
		try {
			throw new HttpException(i, s);
		} catch (HttpException e) {
			getFittingsListResponse = new GetFittingsListResponse();
			getFittingsListResponse.setErrorCode(e.getCode());
			getFittingsListResponse.setErrorMsg(e.getMessage());
			fittingsSearchListener.onGetFittingsSearchListResponse(getFittingsListResponse, progressDialog); 
		}
	}
}
