/*
 * Sends a favorite-POI sync request and turns its outcome into a SyncFavoritePOIResponse for the
 * caller's listener. sychPois stores the listener, sets the function name on the shared
 * JsonBaseRequest header and posts through HttpClient with a callback that shows a dialog. The
 * callback parses the header and body of a successful reply, or builds an error response on a JSON
 * failure or a network error. Every path ends in one onSychPoisResponse call, which also receives
 * the progress dialog.
 */
package com.qualatra.ora.model.map;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;
import com.qualatra.ora.listener.map.SyncFavoritesListener;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class SyncFavoritesModel extends BaseModel
{
	/**
	 * Set by each sychPois call and read later by the callback, so a second sync started before
	 * the first answers sends both results to the newer listener.
	 */
	private SyncFavoritesListener		favoritesListener;
	private SyncFavoritePOIResponse			syncFavoritePOIResponse;
	
	public SyncFavoritesModel(Context context)
	{
		super(context);
	}
	
	public void sychPois(SyncFavoritePOIRequest request,Context context, SyncFavoritesListener favoritesListener)
	{
		this.favoritesListener = favoritesListener;
		// Set on the header returned by the static getHeader, before the request URL is built and
		// posted.
		JsonBaseRequest.getHeader().setFuncName("GW.M.SYNC_FAVORITE_POI");
		HttpClient.post(context, initRequestUrl(request), new SychPoisCallBack(context, true));
	}
	
	private class SychPoisCallBack extends BaseDialogCallBack
	{
		public SychPoisCallBack(Context context, Boolean showDialog)
		{
			super(context, showDialog);
		}
		
		@Override
		public void onBefore(BaseRequest request)
		{
			super.onBefore(request);
			if (progressDialog != null)
			{
				progressDialog.setWaitingTv("正在同步");
			}
		}
		
		@Override
		public void onResponse(boolean isFromCache, String response, Request request, Response rawResponse)
		{
			super.onResponse(isFromCache, response, request, rawResponse);
			// Created fresh first, so that when the reply has no body the listener still gets an
			// object that holds just the header.
			syncFavoritePOIResponse = new SyncFavoritePOIResponse();
			try
			{
				JSONObject json = JSON.parseObject(response);
				JsonCommonResponseHeader header = parseHeader(json);
				JSONObject bodyJsonObj = parseBodyData(header, json);
				if (bodyJsonObj != null)
				{
					syncFavoritePOIResponse = JSON.parseObject(bodyJsonObj.toString(), SyncFavoritePOIResponse.class);
				}
				syncFavoritePOIResponse.setHeader(header);
				favoritesListener.onSychPoisResponse(syncFavoritePOIResponse, progressDialog);
			}
			catch (JSONException e)
			{
				// Malformed JSON is reported as a protocol error instead of being thrown, in the
				// same shape as a network failure.
				onSychPoisError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}
		
		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e)
		{
			super.onError(isFromCache, call, response, e);
			onSychPoisError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}
		
		/**
		 * Builds an HttpException only to read its code and message back, then delivers a response
		 * that carries those error fields and no header.
		 */
		private void onSychPoisError(int code, String msg)
		{
			try
			{
				throw new HttpException(code, msg);
			}
			catch (HttpException ex)
			{
				syncFavoritePOIResponse = new SyncFavoritePOIResponse();
				syncFavoritePOIResponse.setErrorCode(ex.getCode());
				syncFavoritePOIResponse.setErrorMsg(ex.getMessage());
				favoritesListener.onSychPoisResponse(syncFavoritePOIResponse, progressDialog);
			}
		}
	}
}
