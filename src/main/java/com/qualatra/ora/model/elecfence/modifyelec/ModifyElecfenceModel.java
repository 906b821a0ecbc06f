/*
 * Sends one update request for an electronic fence and turns the reply into a
 * ModifyElecfenceResponse for the caller's listener. modifyElecfence stores the listener in a
 * field, names the call on the shared request header, then sends over OkHttp or an
 * HttpURLConnection-based provider depending on AppContext.IsOkHttp. Each transport has its own
 * inner callback, and both parse the reply the same way. Parse failures and transport errors go
 * through onSaveElecfenceError, so they reach the listener as a response carrying an error code
 * and message rather than as an exception.
 */
package com.qualatra.ora.model.elecfence.modifyelec;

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

public class ModifyElecfenceModel extends BaseModel {

	/**
	 * Set on each modifyElecfence call and read only when a callback fires, so a second call made
	 * before the first reply arrives sends both replies to the newer listener.
	 */
	private ModifyElecfenceListener modifyElecfenceListener;
	/**
	 * Holds the response built for the latest reply or error; it is replaced each time, never
	 * reused.
	 */
	private ModifyElecfenceResponse modifyElecfenceResponse;
	private String type;

	public void setType(String type) {
		this.type = type;
	}

	public ModifyElecfenceModel(Context context) {
		super(context);
	}

	/**
	 * Returns at once; the result arrives later through the listener, from whichever callback the
	 * chosen transport invokes, together with that callback's progress dialog.
	 */
	public void modifyElecfence(ModifyElecfenceRequest request,
			ModifyElecfenceListener listener) {
		modifyElecfenceListener = listener;
		// GetLastPointModel writes its own name to this same shared header, so the name is set
		// again on every call, before the request is built.
		JsonBaseRequest.getHeader().setFuncName("GW.M.UPDATE_ELEC_FENCE");
		if(AppContext.IsOkHttp){
			// OkHttp path: the model itself is the first argument to HttpClient.post, whereas
			// GetLastPointModel passes a Context there.
			HttpClient.post(this,initRequestUrl(request),new ModifyElecfenceCallback(mContext));
		}else{
			// Fallback path: the request is serialized to a string and sent through a new
			// HttpProvider, with SubCallBack always asking for a dialog.
			String requestCode = initHttpUrlConnection(request);
			HttpProvider provider = new HttpProvider();
			provider.getDataFromServer(requestCode,true,new SubCallBack(mContext));
		}

	}


	// 设置电子围栏
	private class ModifyElecfenceCallback extends BaseDialogCallBack {
		public ModifyElecfenceCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// This runs after super.onBefore, so the saving text is set on the dialog the base
			// class prepared.
			progressDialog.setWaitingTv(mContext.getResources().getString(
					R.string.d_now_sava));
		}

		@Override
		public void onResponse(boolean isFromCache, String resultDes, Request request,
							   Response response) {
			super.onResponse(isFromCache, resultDes, request, response);
			// An empty response is created first so that a reply without a body still reaches the
			// listener with its header set.
			modifyElecfenceResponse = new ModifyElecfenceResponse();
			try {
				JSONObject object = JSON.parseObject(resultDes);
				JsonCommonResponseHeader mHeader = parseHeader(object);
				JSONObject bodyObj = parseBodyData(mHeader, object);
				// When a body exists, the parsed object replaces the empty one; the header is
				// attached afterwards, so it is present in both cases.
				if (bodyObj != null) {
					modifyElecfenceResponse = JSON.parseObject(
							bodyObj.toString(), ModifyElecfenceResponse.class);
				}

				modifyElecfenceResponse.setHeader(mHeader);

				modifyElecfenceListener.onModifyElecfence(modifyElecfenceResponse,
						progressDialog);
			} catch (JSONException e) {
				// Malformed JSON becomes a protocol-error response instead of propagating out of
				// the callback.
				onSaveElecfenceError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
			}

		}

		@Override
		public void onError(boolean isFromCache, Call call,
							Response response, HttpException exception) {
			super.onError(isFromCache, call, response, exception);
			// Every transport failure is reported as NET_ERROR; the client's HttpException details
			// are not copied into the response.
			onSaveElecfenceError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);

		}
	}

	/**
	 * Builds a fresh error response and hands it to the listener.
	 */
	private void onSaveElecfenceError(int code, String errMsg, NetProgressDialog progressDialog) {
		// The exception is thrown and caught at once only to carry the values. The response takes
		// its code and message from getCode and getMessage; for example, onError passes NET_ERROR
		// and its text, which end up on a new response handed over with the same dialog.
		try {
			throw new HttpException(code, errMsg);
		} catch (HttpException e) {
			modifyElecfenceResponse = new ModifyElecfenceResponse();
			modifyElecfenceResponse.setErrorCode(e.getCode());
			modifyElecfenceResponse.setErrorMsg(e.getMessage());
			modifyElecfenceListener.onModifyElecfence(modifyElecfenceResponse,progressDialog);
		}
	}

	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

		public SubCallBack(Context context) {
			// The true argument always requests a dialog, and onBefore below uses progressDialog
			// without a null check.
			super(context, true);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			progressDialog.setWaitingTv(mContext.getResources().getString(
					R.string.d_now_sava));
		}

		/**
		 * This empty override skips super.onAfter, so the base class's after-request step does not
		 * run on this path.
		 */
		@Override
		public void onAfter() {
		}

		@Override
		public void onResponse(String resultDes) {
			super.onResponse(resultDes);
			// These are the same parse steps as in the OkHttp callback; keep the two in step when
			// the reply format changes.
			modifyElecfenceResponse = new ModifyElecfenceResponse();
			try {
				JSONObject object = JSON.parseObject(resultDes);
				JsonCommonResponseHeader mHeader = parseHeader(object);
				JSONObject bodyObj = parseBodyData(mHeader, object);
				if (bodyObj != null) {
					modifyElecfenceResponse = JSON.parseObject(
							bodyObj.toString(), ModifyElecfenceResponse.class);
				}
				modifyElecfenceResponse.setHeader(mHeader);
				modifyElecfenceListener.onModifyElecfence(modifyElecfenceResponse,
						progressDialog);
			} catch (JSONException e) {
				onSaveElecfenceError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
			}
		}

		@Override
		public void onError(String resultDes) {
			super.onError(resultDes);
			// The connection's error text goes only to super; the listener sees the generic
			// NET_ERROR message.
			onSaveElecfenceError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
		}

	}

}
