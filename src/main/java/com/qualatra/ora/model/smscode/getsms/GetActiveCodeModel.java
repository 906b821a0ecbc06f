/*
 * Sends a verification-code request for an account and reports the outcome to one listener.
 * getActiveCode sets the gateway function name on the shared request header. It then picks the
 * OkHttp path or the HttpURLConnection path from AppContext.IsOkHttp, and each path has its own
 * inner callback that shows a waiting message. Both callbacks parse the JSON reply into a header
 * and a body, build a GetActiveCodeResponse and pass it to the listener stored in a field. Because
 * that field is read when the reply arrives, a second call made before the first returns sends the
 * first result to the newer listener. Parse and network failures become a response that carries
 * only an error code and message.
 */
package com.qualatra.ora.model.smscode.getsms;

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

public class GetActiveCodeModel extends BaseModel {
	
	/**
	 * Rebuilt on every reply or error and shared by both callback types; it holds the latest
	 * result.
	 */
	private GetActiveCodeResponse getActiveCodeResponse;
	private GetActiveCodeListener getActiveCodeListener;

	public GetActiveCodeModel(Context context) {
		super(context);
	}
	
	/**
	 * 获取验证码
	 * @param request
	 * @param listener
	 */
	public void getActiveCode(GetActiveCodeRequest request, GetActiveCodeListener listener) {
		// Stored before sending because the callbacks read this field when the reply arrives.
		getActiveCodeListener = listener;
		// Sets the function name on the header obtained statically from JsonBaseRequest before
		// either transport builds its URL.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_SMSCODE");
		// The flag chooses the transport; both paths end at the listener with the same response
		// type.
		if (AppContext.IsOkHttp){
			String url = initRequestUrl(request);
			HttpClient.post(mContext, url, new GetActiveCodeCallback(mContext));
		}else {
			String url = initHttpUrlConnection(request);
			new HttpProvider().getDataFromServer(url, true, new SubCallBack(mContext));
		}
	}
	
	/**
	 * 获取验证码失败
	 * @param errorType
	 * @param errorMsg
	 * @param progressDialog
	 */
	private void onGetActiveCodeError(int errorType, String errorMsg, NetProgressDialog progressDialog) {
		// Wraps the given code and message in an HttpException and copies them into a fresh
		// response for the listener. The listener is used without a null check, so getActiveCode
		// must have run first.
		try {
			throw new HttpException(errorType, errorMsg);
		} catch(HttpException e){
			getActiveCodeResponse = new GetActiveCodeResponse();
			getActiveCodeResponse.setErrorCode(e.getCode());
			getActiveCodeResponse.setErrorMsg(e.getMessage());
			getActiveCodeListener.onCodeResponse(getActiveCodeResponse, progressDialog);
		}
		
	}

	/**
	 * OkHttp callback whose base class supplies the progressDialog used here and passed on to the
	 * listener.
	 */
	private class GetActiveCodeCallback extends BaseDialogCallBack {

		public GetActiveCodeCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// Kept after super.onBefore so the parent's setup runs first.
			progressDialog.setWaitingTv("正在发送验证码");
		}

		@Override
		public void onResponse(boolean isFromCache, String t, Request request, okhttp3.Response response) {
			super.onResponse(isFromCache, t, request, response);
			// Default empty response, so a null body still gives a non-null object that can take
			// the header.
			getActiveCodeResponse = new GetActiveCodeResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(t);
				JsonCommonResponseHeader header = parseHeader(jsonObject);
				JSONObject bodyData = parseBodyData(header, jsonObject);
				// When parseBodyData returns null, the listener gets the default response with
				// only the header set.
				if (bodyData != null){
					getActiveCodeResponse = JSON.parseObject(bodyData.toString(),GetActiveCodeResponse.class);
				}
				getActiveCodeResponse.setHeader(header);
				// 反馈结果
				getActiveCodeListener.onCodeResponse(getActiveCodeResponse, progressDialog);
			} catch (JSONException e) {
				// A malformed reply is reported as a protocol error instead of being thrown, so
				// the listener still receives a response.
				try {
					throw new HttpException(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
				} catch(HttpException ex){
					getActiveCodeResponse = new GetActiveCodeResponse();
					getActiveCodeResponse.setErrorCode(ex.getCode());
					getActiveCodeResponse.setErrorMsg(ex.getMessage());
					getActiveCodeListener.onCodeResponse(getActiveCodeResponse, progressDialog);
				}
				
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			super.onError(isFromCache, call, response, e);
			// Any transport failure maps to NET_ERROR; the details of the original exception are
			// not forwarded.
			onGetActiveCodeError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
	}

	/**
	 * HttpUrlConnection方式的回调接口
	 */
	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
		public SubCallBack(Context mContext) {
			super(mContext, true);
		}
		@Override
		public void onBefore() {
			super.onBefore();
			progressDialog.setWaitingTv("正在发送验证码");
		}

		@Override
		public void onResponse(String t) {
			super.onResponse(t);
			// Same steps as the OkHttp callback: a default response, an optional body, the header
			// attached, then the listener.
			getActiveCodeResponse = new GetActiveCodeResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(t);
				JsonCommonResponseHeader header = parseHeader(jsonObject);
				JSONObject bodyData = parseBodyData(header, jsonObject);
				if (bodyData != null){
					getActiveCodeResponse = JSON.parseObject(bodyData.toString(),GetActiveCodeResponse.class);
				}
				getActiveCodeResponse.setHeader(header);
				// 反馈结果
				getActiveCodeListener.onCodeResponse(getActiveCodeResponse, progressDialog);
			} catch (JSONException e) {
				try {
					throw new HttpException(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
				} catch(HttpException ex){
					getActiveCodeResponse = new GetActiveCodeResponse();
					getActiveCodeResponse.setErrorCode(ex.getCode());
					getActiveCodeResponse.setErrorMsg(ex.getMessage());
					getActiveCodeListener.onCodeResponse(getActiveCodeResponse, progressDialog);
				}
			}
		}

		@Override
		public void onError(String errMsg) {
			super.onError(errMsg);
			// Maps the failure to NET_ERROR; the errMsg given by the provider is not passed on.
			onGetActiveCodeError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}

		// 留空，不执行父类的 onAfter
		@Override
		public void onAfter() {
		}
	}
}
