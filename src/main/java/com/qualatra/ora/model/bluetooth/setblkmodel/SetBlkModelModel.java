/*
 * Sends the request that sets the Bluetooth key mode and passes the server's reply to a
 * SetBlkModelListener as a SetBlkModelResponse. setBlkModel stores the listener and names the
 * gateway function in the shared request header. It then uses OkHttp or the HttpURLConnection
 * provider, depending on AppContext.IsOkHttp. Each transport has its own inner callback, and both
 * parse the reply the same way into the outer response field. If the reply cannot be parsed or the
 * transport fails, the listener instead gets a fresh response holding only an error code and
 * message.
 */
package com.qualatra.ora.model.bluetooth.setblkmodel;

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
 * 蓝牙钥匙模式切换Model
 *
 */
public class SetBlkModelModel extends BaseModel {

	/**
	 * Both inner callbacks read this field when a reply arrives, so calling setBlkModel again
	 * before the first reply replaces the listener that reply reaches.
	 */
	private SetBlkModelListener setBlkModelListener;
	/**
	 * Replaced on every reply or error, so it holds only the result most recently delivered.
	 */
	private SetBlkModelResponse setBlkModelResponse;

	public SetBlkModelModel(Context mContext) {
		super(mContext);
	}

	public void setBlkModel(SetBlkModelRequest setBlkModelRequest, SetBlkModelListener setBlkModelListener) {
		this.setBlkModelListener = setBlkModelListener;
		// The function name is written into the header object returned by
		// JsonBaseRequest.getHeader() before either branch builds the request URL.
		JsonBaseRequest.getHeader().setFuncName("GW.M.SET_BLUETOOTH_KEY_MODEL");
		// The two branches differ only in how the URL is built, which client sends it and which
		// callback type receives the reply.
		if(AppContext.IsOkHttp) {
			String requestUrl = initRequestUrl(setBlkModelRequest);
			HttpClient.post(mContext, requestUrl, new SetBlkModelCallback(mContext, setBlkModelRequest.getIsPassive()));
		}else {
			String requestUrl = initHttpUrlConnection(setBlkModelRequest);
			new HttpProvider().getDataFromServer(requestUrl, true, new SubCallBack(mContext, setBlkModelRequest.getIsPassive()));
		}
		
	}

	private class SetBlkModelCallback extends BaseDialogCallBack {
		private String isPassive;
		public SetBlkModelCallback(Context context, String isPassive) {
			super(context, false);
			this.isPassive = isPassive;
		}
		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
		}

		@Override
		public void onResponse(boolean isFromCache, String strData, Request request, Response response) {
			super.onResponse(isFromCache, strData, request, response);
			
			// Starts out empty, so when parseBodyData returns null the listener still gets this
			// object with the parsed header set on it.
			setBlkModelResponse = new SetBlkModelResponse();
			try {
				JSONObject dataJson = JSON.parseObject(strData);
				JsonCommonResponseHeader header = parseHeader(dataJson);// 解析headJson公共头部文件
				JSONObject bodyDetailJson = parseBodyData(header, dataJson);
				if (bodyDetailJson != null) { // 根据业务处理正文内容
					setBlkModelResponse = JSON.parseObject(bodyDetailJson.toString(), SetBlkModelResponse.class);
				}
				setBlkModelResponse.setHeader(header);
				setBlkModelListener.onSetBlkModelResponse(setBlkModelResponse, progressDialog);
				
			} catch (JSONException e) {
				// Only a JSONException is caught here, and it is reported through the same path as
				// a transport error.
				onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}

		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			super.onError(isFromCache, call, response, e);
			// A transport failure gets the same RETURN_PROTOCOL_ERROR code as an unparseable
			// reply, not a separate network code.
			onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
		}
		/**
		 * 错误信息
		 * @param errorCode
		 * @param errorMessage
		 */
		private void onUpdateError(int errorCode, String errorMessage){
			// The HttpException is thrown and caught at once, only to carry the given code and
			// message through e.getCode() and e.getMessage() into a new response. Anything already
			// parsed is dropped.
			try {
				throw new HttpException(errorCode, errorMessage);
			} catch (HttpException e) {
				setBlkModelResponse = new SetBlkModelResponse();
				setBlkModelResponse.setErrorCode(e.getCode());
				setBlkModelResponse.setErrorMsg(e.getMessage());
				setBlkModelListener.onSetBlkModelResponse(setBlkModelResponse, progressDialog);
			}
		}
	}
	
	private class SubCallBack extends BaseDlgHttpUrlConnCallBack{
		private String isPassive;
		public SubCallBack(Context context,String isPassive) {
			super(context,false);
			this.isPassive = isPassive;
		}
		@Override
		public void onBefore() {
			super.onBefore();
		}
		
		/**
		 * This override is empty and does not call super, so the base class's onAfter step does
		 * not run for this request.
		 */
		@Override
		public void onAfter() {

		}

		@Override
		public void onResponse(String response) {
			super.onResponse(response);
			// Same parsing steps as the OkHttp callback, applied to the raw response string.
			setBlkModelResponse = new SetBlkModelResponse();
			try {
				JSONObject dataJson = JSON.parseObject(response);
				JsonCommonResponseHeader header = parseHeader(dataJson);// 解析headJson公共头部文件
				JSONObject bodyDetailJson = parseBodyData(header, dataJson);
				if (bodyDetailJson != null) { // 根据业务处理正文内容
					setBlkModelResponse = JSON.parseObject(bodyDetailJson.toString(), SetBlkModelResponse.class);
				}
				setBlkModelResponse.setHeader(header);
				setBlkModelListener.onSetBlkModelResponse(setBlkModelResponse, progressDialog);
				
			} catch (JSONException e) {
				onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}
		
		@Override
		public void onError(String msg) {
			super.onError(msg);
			onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
		}
		
		/**
		 * 错误信息
		 * @param errorCode
		 * @param errorMessage
		 */
		private void onUpdateError(int errorCode, String errorMessage){
			try {
				throw new HttpException(errorCode, errorMessage);
			} catch (HttpException e) {
				setBlkModelResponse = new SetBlkModelResponse();
				setBlkModelResponse.setErrorCode(e.getCode());
				setBlkModelResponse.setErrorMsg(e.getMessage());
				setBlkModelListener.onSetBlkModelResponse(setBlkModelResponse, progressDialog);
			}
		}
	}

}
