/*
 * Sends a vehicle check to the gateway and delivers the result to a VerifyVehicleListener as a
 * VerifyVehicleResponse. sendVerifyVehicle keeps the listener, names the gateway function on the
 * request header and posts. The inner callback either maps the reply's header and optional body,
 * or builds an error response carrying a code and message. Each of those paths ends with a call to
 * the stored listener, passing the callback's progressDialog along.
 */
package com.qualatra.ora.model.conflict.vehicle;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VerifyVehicleModel extends BaseModel {

	/**
	 * Overwritten on every sendVerifyVehicle call, so callbacks that fire afterwards reach the
	 * newest listener.
	 */
	private VerifyVehicleListener verifyVehicleListener;
	/**
	 * Assigned anew by the callback for each reply or error.
	 */
	private VerifyVehicleResponse verifyVehicleResponse;
	
	public VerifyVehicleModel(Context context) {
		super(context);
	}

	/**
	 * 校验车辆
	 */
	public void sendVerifyVehicle(VerifyVehicleRequest request, VerifyVehicleListener verifyVehicleListener) {
		this.verifyVehicleListener = verifyVehicleListener;
		// Done before initRequestUrl and the post, so the function name is set before the request
		// is built.
		JsonBaseRequest.getHeader().setFuncName("GW.M.VERIFY_VEHICLE");
		// Each request gets its own new callback instance.
		HttpClient.post(this, initRequestUrl(request), new VerifyVehicleCallback(mContext));
	}
	
	
	private class VerifyVehicleCallback extends BaseDialogCallBack {
		
		public VerifyVehicleCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// After super.onBefore, changes the dialog's waiting text to the vehicle-check
			// message.
			progressDialog.setWaitingTv("正在验证车辆信息");
		}

		@Override
		public void onResponse(boolean isFromCache, String t, Request request, Response response) {
			super.onResponse(isFromCache, t, request, response);
			// An empty instance remains in place when there is no body, so the listener still
			// receives a response with the header attached.
			verifyVehicleResponse = new VerifyVehicleResponse();
			try {
				JSONObject jsonRes = JSON.parseObject(t);
				JsonCommonResponseHeader header = parseHeader(jsonRes);
				JSONObject bodyObj = parseBodyData(header, jsonRes);
				if (bodyObj != null) {
					// Maps the body's JSON text onto a new response, replacing the empty one.
					verifyVehicleResponse = JSON.parseObject(bodyObj.toString(), VerifyVehicleResponse.class);
				}
				// Placed after the body mapping so the header ends up on the final instance in
				// both cases.
				verifyVehicleResponse.setHeader(header);
				verifyVehicleListener.onVerifyVehicleResponse(verifyVehicleResponse, progressDialog);
			} catch (JSONException e) {
				// A JSON parse failure is turned into the protocol-error code and message.
				onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException ex) {
			super.onError(isFromCache, call, response, ex);
			// Reports the fixed network error code and message whatever ex holds.
			onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		/**
		 * The HttpException is thrown and caught on the spot; its code and message go into a
		 * fresh, header-less response that is sent to the listener.
		 */
		private void onUpdateError(int errorCode, String errorMessage) {
			try {
				throw new HttpException(errorCode, errorMessage);
			} catch (HttpException e) {
				verifyVehicleResponse = new VerifyVehicleResponse();
				verifyVehicleResponse.setErrorCode(e.getCode());
				verifyVehicleResponse.setErrorMsg(e.getMessage());
				verifyVehicleListener.onVerifyVehicleResponse(verifyVehicleResponse, progressDialog);
			}
		}
	}
}
