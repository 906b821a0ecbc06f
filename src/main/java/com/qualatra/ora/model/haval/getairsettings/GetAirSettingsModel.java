/*
 * Fetches air-conditioning settings from the server and hands them to a GetAirSettingsListener.
 * getAirPrm stores the listener and writes the function name onto the shared request header. It
 * then sends the request over one of two transports, picked by AppContext.IsOkHttp. The matching
 * inner callback parses the reply into the getAirSettingsResponse field and passes it to the
 * listener. Protocol and network failures go through onGetAirSettingsError, which gives the
 * listener an error-filled response instead.
 */
package com.qualatra.ora.model.haval.getairsettings;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;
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

public class GetAirSettingsModel extends BaseModel {

	/**
	 * Kept in a field so the asynchronous callbacks can reach it; each getAirPrm call replaces it,
	 * so when calls overlap every result goes to the most recent listener.
	 */
	private GetAirSettingsListener getAirSettingsListener;
	/**
	 * Rebuilt on every reply or error before it is passed on; the listener receives this same
	 * object, so a later reply overwrites the field but not an instance a caller already holds.
	 */
	private GetAirSettingsResponse getAirSettingsResponse;
	
	
	public GetAirSettingsModel(Context mContext) {
		super(mContext);
	}
	
	
	/**
	 * 
	 * @description  获取空调设置
	 * @param loginRequest
	 * @param loginListener
	 */
	public void getAirPrm(final GetAirSettingsRequest loginRequest, final GetAirSettingsListener loginListener) {
		// Assigned before anything is sent because both callbacks dereference this field and would
		// throw NullPointerException if it were still null.
		this.getAirSettingsListener = loginListener;
		
		// The header comes from a static accessor rather than from loginRequest, so this name is
		// set before either branch builds its payload and replaces whatever the previous request
		// left there.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_AIR_STS");
		
		// IsOkHttp only picks the networking layer; both branches end in the same parsing and the
		// same listener call.
		if(AppContext.IsOkHttp)
		{
			HttpClient.post(this, initRequestUrl(loginRequest), new GetAirPrmCallBack(mContext));
		}
		else
		{
			//请求的所有参数已经放在loginRequest里面，把它转成字符串
			String postContentJson = initHttpUrlConnection(loginRequest);
			
			//发送请求
			HttpProvider hp=new HttpProvider();
			hp.getDataFromServer(postContentJson, true,new SubGetAirPrmCallBack(mContext));
		}

	}
	
    /**
     * Reply handler for the HttpProvider branch; its parsing mirrors GetAirPrmCallBack step for
     * step, so the two stay consistent only if edited together.
     */
    private class SubGetAirPrmCallBack extends BaseDlgHttpUrlConnCallBack {
		
		public SubGetAirPrmCallBack(Context context) {
			super(context, false);
		}

		@Override
		public void onBefore() {
			super.onBefore();
		}

		@Override
		public void onResponse(String result) {
			super.onResponse(result);
			// Starts from an empty instance so nothing from an earlier reply survives; if the body
			// has no data object, only the header set below is filled.
			getAirSettingsResponse = new GetAirSettingsResponse();

			try {

				JSONObject json = JSON.parseObject(result);
				JsonCommonResponseHeader head = parseHeader(json);
				JSONObject dataObj = parseBodyData(head, json);
				if (dataObj != null) {
					// Replaces the empty instance with one fastjson fills from matching keys in
					// the data object; keys that are absent leave ints at 0 and strings null.
					getAirSettingsResponse = JSON.parseObject(dataObj.toString(), GetAirSettingsResponse.class);
				}
				// Set after the replacement above; otherwise the header would land on the
				// discarded empty instance.
				getAirSettingsResponse.setHeader(head);
				getAirSettingsListener.onGetAirSettingsListener(getAirSettingsResponse);
			} catch (JSONException e) {
				// Malformed JSON is reported as RETURN_PROTOCOL_ERROR; only JSONException is
				// caught, so any other exception from parsing or from the listener escapes this
				// method.
				onGetAirSettingsError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
			}

		}
		
		@Override
		public void onError(String error) {
			super.onError(error);
			// Every transport failure is reported as NET_ERROR; the error text passed in is not
			// forwarded to the listener.
			onGetAirSettingsError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}

		/**
		 * Empty override with no super call, so the base class's onAfter behaviour does not run
		 * for this request.
		 */
		@Override
		public void onAfter() {
			
		}
		
	}
	
	/**
	 * Reply handler for the HttpClient branch, with the same parse-then-notify sequence as
	 * SubGetAirPrmCallBack.
	 */
	private class GetAirPrmCallBack extends BaseDialogCallBack {

		public GetAirPrmCallBack(Context context) {
			super(context, false);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
		}

		@Override
		public void onResponse(boolean isFromCache, String response, Request request, Response response2) {
			super.onResponse(isFromCache, response, request, response2);
			getAirSettingsResponse = new GetAirSettingsResponse();

			try {

				JSONObject json = JSON.parseObject(response);
				JsonCommonResponseHeader head = parseHeader(json);
				JSONObject dataObj = parseBodyData(head, json);
				if (dataObj != null) {
					getAirSettingsResponse = JSON.parseObject(dataObj.toString(), GetAirSettingsResponse.class);
				}

				getAirSettingsResponse.setHeader(head);
				
				getAirSettingsListener.onGetAirSettingsListener(getAirSettingsResponse);
			} catch (JSONException e) {
				// Same protocol-error route as the HttpProvider handler, so the listener sees
				// identical results whichever transport was used.
				onGetAirSettingsError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),  progressDialog);
			}

		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			super.onError(isFromCache, call, response, e);
			onGetAirSettingsError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
		
	}
	
	/**
	 * 请求出错时，把错误码和错误信息回调给监听
	 * 
	 * @param code
	 * @param errMsg
	 * @param progressDialog
	 */
	private void onGetAirSettingsError(int code, String errMsg, NetProgressDialog progressDialog) {
		// Throwing and catching HttpException only carries the code and message through its
		// getters; the listener gets a new response with errorCode and errorMsg set and no header.
		try {
			throw new HttpException(code, errMsg);
		} catch (HttpException httpException) {
			getAirSettingsResponse = new GetAirSettingsResponse();
			getAirSettingsResponse.setErrorCode(httpException.getCode());
			getAirSettingsResponse.setErrorMsg(httpException.getMessage());
			getAirSettingsListener.onGetAirSettingsListener(getAirSettingsResponse);
		}
	}
	
}
