/*
 * Sends a request to create an elecfence and reports the outcome to an AddElecfenceListener.
 * addElecfence stores the listener, writes the gateway function name into the shared request
 * header, and posts through HttpClient with AddElecfenceCallback or through HttpProvider with
 * SubCallBack, as AppContext.IsOkHttp decides. Both callbacks parse the JSON reply into an
 * AddElecfenceResponse, whose elecFence comes from the body data. Both send bad JSON and network
 * failures through the outer onSaveElecfenceError.
 */
package com.qualatra.ora.model.elecfence.addelec;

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

public class AddElecfenceModel extends BaseModel {
	private AddElecfenceResponse addElecfenceResponse;
	/**
	 * Read when a reply arrives, so each callback notifies the listener stored by the most recent
	 * addElecfence call.
	 */
	private AddElecfenceListener addElecfenceListener;

	public AddElecfenceModel(Context context) {
		super(context);
	}

	public void addElecfence(AddElecfenceRequest param, AddElecfenceListener listener) {
		addElecfenceListener = listener;
		// Set before either URL is built from param; the header comes from a static accessor.
		JsonBaseRequest.getHeader().setFuncName("GW.M.CREATE_ELEC_FENCE");
		if (AppContext.IsOkHttp) {
			String url = initRequestUrl(param);
			HttpClient.post(AddElecfenceModel.this, url, new AddElecfenceCallback(mContext));
		} else {
			String url = initHttpUrlConnection(param);
			HttpProvider provider = new HttpProvider();
			provider.getDataFromServer(url, true, new SubCallBack(mContext));
		}
	}
	/**
	 * Shared by both callbacks, which pass in their own progress dialog. It converts the code and
	 * message through an HttpException into a fresh response with no header or elecFence, then
	 * delivers that response.
	 */
	private void onSaveElecfenceError(int errCode,String errMsg,NetProgressDialog dlg){
		try {
			throw new HttpException(errCode, errMsg);
		} catch (HttpException e) {
			addElecfenceResponse= new AddElecfenceResponse();
			addElecfenceResponse.setErrorCode(e.getCode());
			addElecfenceResponse.setErrorMsg(e.getMessage());
			addElecfenceListener.onAddElecfence(addElecfenceResponse,dlg);
		}
	}

	private class AddElecfenceCallback extends BaseDialogCallBack {
		public AddElecfenceCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// The waiting text comes from a string resource, read through the outer model's
			// context.
			progressDialog.setWaitingTv(AddElecfenceModel.this.mContext.getResources().getString(R.string.d_now_sava));
		}

		@Override
		public void onResponse(boolean isFromCache, String result, Request request, Response response) {
			super.onResponse(isFromCache, result, request, response);
			// Created empty so that a reply without body data still reaches the listener, with the
			// header set and elecFence null.
			addElecfenceResponse= new AddElecfenceResponse();
			try {
				JSONObject command = JSON.parseObject(result);
				JsonCommonResponseHeader header = parseHeader(command);
				JSONObject data = parseBodyData(header, command);
				if (data != null) {
					addElecfenceResponse = JSON.parseObject(data.toString(), AddElecfenceResponse.class);
				}
				// Must follow the body parse, because that parse replaces the response object.
				addElecfenceResponse.setHeader(header);
				addElecfenceListener.onAddElecfence(addElecfenceResponse,progressDialog);
			} catch (JSONException e) {
				// Malformed JSON becomes RETURN_PROTOCOL_ERROR with ResultConstant's message.
				onSaveElecfenceError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
			}

		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			super.onError(isFromCache, call, response, e);
			// All transport failures map to NET_ERROR; the details in e are not passed to the
			// listener.
			onSaveElecfenceError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
		}

	}
	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
		public SubCallBack(Context context) {
			super(context,true);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			progressDialog.setWaitingTv(AddElecfenceModel.this.mContext.getResources().getString(R.string.d_now_sava));
		}
		@Override
		public void onResponse(String result) {
			super.onResponse(result);
			addElecfenceResponse= new AddElecfenceResponse();
			try {
				JSONObject jasonObject = JSON.parseObject(result);
				JsonCommonResponseHeader header = parseHeader(jasonObject);
				JSONObject data = parseBodyData(header, jasonObject);
				if (data != null) {
					addElecfenceResponse = JSON.parseObject(data.toString(), AddElecfenceResponse.class);
				}
				addElecfenceResponse.setHeader(header);
				addElecfenceListener.onAddElecfence(addElecfenceResponse,progressDialog);
			} catch (JSONException e) {
				onSaveElecfenceError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
			}

		}

		/**
		 * Empty and with no super call, so the base onAfter is skipped.
		 */
		@Override
		public void onAfter() {
		}

		@Override
		public void onError(String errorMsg) {
			super.onError(errorMsg);
			// errorMsg goes only to the base class; the listener sees the NET_ERROR message.
			onSaveElecfenceError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
		}
	}
}
