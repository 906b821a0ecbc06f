/*
 * Sends the request that switches the Bluetooth mode state flag and passes the parsed reply to a
 * SetChangeFlagListener. sendChangeFlag stores the listener, sets the gateway function name in the
 * shared request header, and sends the request through OkHttp or the HttpURLConnection provider,
 * depending on AppContext.IsOkHttp. Both inner callbacks parse the common header and the optional
 * body into the outer response field, then call the listener with it. A reply that cannot be
 * parsed is reported as RETURN_PROTOCOL_ERROR and a transport failure as NET_ERROR, each in a
 * fresh response that holds only the code and message.
 */
package com.qualatra.ora.model.bluetooth.setchangeflag;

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

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 蓝牙模式状态切换
 *
 */
public class SetChangeFlagModel extends BaseModel {

	/**
	 * Both callbacks read this field, and each sendChangeFlag call overwrites it, so a pending
	 * reply goes to the most recent listener.
	 */
	private SetChangeFlagListener setChangeFlagListener;
	/**
	 * Replaced on every reply or error rather than reused.
	 */
	private SetChangeFlagResponse setChangeFlagResponse;

	public SetChangeFlagModel(Context mContext) {
		super(mContext);
	}

	/**
	 * 发送蓝牙状态修改
	 * @param setChangeFlagRequest
	 * @param setChangeFlagListener
	 */
	public void sendChangeFlag(SetChangeFlagRequest setChangeFlagRequest, SetChangeFlagListener setChangeFlagListener) {
		this.setChangeFlagListener = setChangeFlagListener;
		// The function name is set on the header from JsonBaseRequest.getHeader() before either
		// branch builds the URL.
		JsonBaseRequest.getHeader().setFuncName("GW.M.SET_CHANGE_FLAG");
		if(AppContext.IsOkHttp) {
			String requestUrl = initRequestUrl(setChangeFlagRequest);
			// Here the model itself, not the Context, is passed as the first argument to
			// HttpClient.post.
			HttpClient.post(this, requestUrl, new SetChangeFlagCallback(mContext));
		}else {
			String requestUrl = initHttpUrlConnection(setChangeFlagRequest);
			new HttpProvider().getDataFromServer(requestUrl, true, new SubCallBack(mContext));
		}
	}

	private class SetChangeFlagCallback extends BaseDialogCallBack {
		public SetChangeFlagCallback(Context context) {
			super(context, false);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
		}

		@Override
		public void onResponse(boolean isFromCache, String strData, Request request, Response response) {
			super.onResponse(isFromCache, strData, request, response);

			// When parseBodyData returns null, the listener still receives this empty response
			// with the header set.
			setChangeFlagResponse = new SetChangeFlagResponse();
			try {
				JSONObject dataJson = JSON.parseObject(strData);
				JsonCommonResponseHeader header = parseHeader(dataJson);// 解析headJson公共头部文件
				JSONObject bodyDetailJson = parseBodyData(header, dataJson);
				if (bodyDetailJson != null) { // 根据业务处理正文内容
					setChangeFlagResponse = JSON.parseObject(bodyDetailJson.toString(), SetChangeFlagResponse.class);
				}
				setChangeFlagResponse.setHeader(header);
				// Unlike the key-mode listener, this listener receives no progress dialog.
				setChangeFlagListener.onSetChangeFlag(setChangeFlagResponse);
				
			} catch (JSONException e) {
				onSetChangeFlagError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}

		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			super.onError(isFromCache, call, response, e);
			// A transport failure is reported as NET_ERROR, kept apart from the protocol error
			// used for unparseable data.
			onSetChangeFlagError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		/**
		 * 错误信息
		 * @param errorCode
		 * @param errorMessage
		 */
		private void onSetChangeFlagError(int errorCode, String errorMessage){
			// The HttpException is thrown and caught at once only to carry the code and message
			// into a new response. That response replaces any partly built one before the listener
			// is called.
			try {
				throw new HttpException(errorCode, errorMessage);
			} catch (HttpException e) {
				setChangeFlagResponse = new SetChangeFlagResponse();
				setChangeFlagResponse.setErrorCode(e.getCode());
				setChangeFlagResponse.setErrorMsg(e.getMessage());
				setChangeFlagListener.onSetChangeFlag(setChangeFlagResponse);
			}
		}

	}

	private class SubCallBack extends BaseDlgHttpUrlConnCallBack{
		public SubCallBack(Context context) {
			super(context,false);
		}
		@Override
		public void onBefore() {
			super.onBefore();
		}

		/**
		 * Empty and without a super call, so the base onAfter step is skipped.
		 */
		@Override
		public void onAfter() {
			
		}
		
		@Override
		public void onResponse(String response) {
			super.onResponse(response);

			// Same parsing steps as the OkHttp callback, applied to the raw string from
			// HttpProvider.
			setChangeFlagResponse = new SetChangeFlagResponse();
			try {
				JSONObject dataJson = JSON.parseObject(response);
				JsonCommonResponseHeader header = parseHeader(dataJson);// 解析headJson公共头部文件
				JSONObject bodyDetailJson = parseBodyData(header, dataJson);
				if (bodyDetailJson != null) { // 根据业务处理正文内容
					setChangeFlagResponse = JSON.parseObject(bodyDetailJson.toString(), SetChangeFlagResponse.class);
				}
				setChangeFlagResponse.setHeader(header);
				setChangeFlagListener.onSetChangeFlag(setChangeFlagResponse);

			} catch (JSONException e) {
				onSetChangeFlagError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}
		@Override
		public void onError(String msg) {
			super.onError(msg);
			// Matches the OkHttp path by using NET_ERROR for transport failures.
			onSetChangeFlagError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		/**
		 * 错误信息
		 * @param errorCode
		 * @param errorMessage
		 */
		private void onSetChangeFlagError(int errorCode, String errorMessage){
			// Follows the OkHttp callback's error path: a fresh response with only errorCode and
			// errorMsg set goes to the listener.
			try {
				throw new HttpException(errorCode, errorMessage);
			} catch (HttpException e) {
				setChangeFlagResponse = new SetChangeFlagResponse();
				setChangeFlagResponse.setErrorCode(e.getCode());
				setChangeFlagResponse.setErrorMsg(e.getMessage());
				setChangeFlagListener.onSetChangeFlag(setChangeFlagResponse);
			}
		}
	}
	
}
