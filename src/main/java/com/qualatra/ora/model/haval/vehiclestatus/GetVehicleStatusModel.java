/*
 * Fetches the vehicle status under the function name GW.M.GET_VEHICLE_STATE and delivers a
 * GetVehicleStatusResponse to the caller's listener. It follows the same shape as the
 * engine-settings model: AppContext.IsOkHttp picks OkHttp or HttpUrlConnection, and each transport
 * has its own callback with identical parse steps. The listener and response fields are shared
 * between those callbacks and the error helper. Unlike that model, the caller's isShowDialog flag
 * reaches the base callback, and it also decides whether the waiting text is set.
 */
package com.qualatra.ora.model.haval.vehiclestatus;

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

public class GetVehicleStatusModel extends BaseModel {
	
	/**
	 * Overwritten on each getVehicleStatus call, so replies go to the listener of the latest call.
	 */
	private GetVehicleStatusListener getVehicleStatusListener;
	private GetVehicleStatusResponse getVehicleStatusResponse;

	public GetVehicleStatusModel(Context context) {
		super(context);
	}
	
	/**
	 * isShowDialog is passed to both callback types. With false, onBefore never touches
	 * progressDialog.
	 */
	public void getVehicleStatus(GetVehicleStatusRequest request, boolean isShowDialog,
			GetVehicleStatusListener listener) {
		this.getVehicleStatusListener = listener;
		// The header comes from a static accessor, so the function name is set on shared state
		// before the request is built.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_VEHICLE_STATE");
		if (AppContext.IsOkHttp) { // okhttp
			HttpClient.post(
					this, 
					initRequestUrl(request),
					new GetElecfenceListCallback(mContext, isShowDialog));
		} else {// HttpUrlConnection
			String url = initHttpUrlConnection(request);
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.getDataFromServer(url, true, new SubCallBack(mContext, isShowDialog));
		}
	}

	/**
	 * OkHttp callback used by getVehicleStatus.
	 */
	@SuppressWarnings("serial")
	private class GetElecfenceListCallback extends BaseDialogCallBack {
		
		private boolean isShowDialog = false;

		/**
		 * Takes a boxed Boolean, which is unboxed for the base constructor and for the field.
		 * getVehicleStatus passes a primitive, so the value is never null there.
		 */
		public GetElecfenceListCallback(Context context, Boolean isShowDialog) {
			super(context, isShowDialog);	
			this.isShowDialog = isShowDialog;
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// The waiting text is set only when the caller asked for a dialog; with isShowDialog
			// false this step is skipped.
			if (isShowDialog) {
				progressDialog.setWaitingTv("\u6b63\u5728\u83b7\u53d6\u8f66\u51b5\u4fe1\u606f");	
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String t, Request request,
				Response response) {
			super.onResponse(isFromCache, t, request, response);
			// Empty fallback so a reply without body data still reaches the listener with only its
			// header.
			getVehicleStatusResponse = new GetVehicleStatusResponse();
	        JSONObject object = null;
	        JsonCommonResponseHeader header;
	        JSONObject bodyData;
	        try {
	            object = JSON.parseObject(t);
	            // parseHeader and parseBodyData belong to BaseModel and are reached unqualified
	            // from this inner class; SubCallBack names BaseModel explicitly.
	            header = parseHeader(object);
	            bodyData = parseBodyData(header, object);
				if (bodyData != null) {
					getVehicleStatusResponse = JSON.parseObject(bodyData.toString(), GetVehicleStatusResponse.class);
				}
				// Set after the body parse because JSON.parseObject returns a fresh object without
				// the header.
				getVehicleStatusResponse.setHeader(header);
				getVehicleStatusListener.onGetVehicleStatus(getVehicleStatusResponse, progressDialog);
	        } catch (JSONException e) {
	        	// Only JSONException becomes a protocol error; any other exception propagates out
	        	// of onResponse.
	        	onGetVehicleStateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
	        }
		}
		
		@Override
		public void onError(boolean isFromCache, Call call, Response response,
				HttpException httpException) {
			super.onError(isFromCache, call, response, httpException);
			// Network failures become a response carrying NET_ERROR and its message, without a
			// header.
			onGetVehicleStateError(ResultConstant.NET_ERROR, 
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
	}
	
	/**
	 * HttpUrlConnection counterpart of GetElecfenceListCallback, with the same dialog flag,
	 * parsing and error mapping.
	 */
	@SuppressWarnings("serial")
	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
		
		private boolean isShowDialog = false;

		public SubCallBack(Context context, boolean isShowDialog) {
			super(context, isShowDialog);
			this.isShowDialog = isShowDialog;
		}

		@Override
		public void onBefore() {
			super.onBefore();
			if (isShowDialog) {
				progressDialog.setWaitingTv("\u6b63\u5728\u83b7\u53d6\u8f66\u51b5\u4fe1\u606f");	
			}
		}

		@Override
		public void onResponse(String t) {
			super.onResponse(t);
			getVehicleStatusResponse = new GetVehicleStatusResponse();
	        JSONObject object = null;
	        JsonCommonResponseHeader header;
	        JSONObject bodyData;
	        try {
	            object = JSON.parseObject(t);
	            header = BaseModel.parseHeader(object);
	            bodyData = BaseModel.parseBodyData(header, object);
				if (bodyData != null) {
					getVehicleStatusResponse = JSON.parseObject(bodyData.toString(), GetVehicleStatusResponse.class);
				}
				getVehicleStatusResponse.setHeader(header);
				getVehicleStatusListener.onGetVehicleStatus(getVehicleStatusResponse, progressDialog);
	        } catch (JSONException e) {
	        	onGetVehicleStateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
	        }
		}
		
		@Override
		public void onError(String msg) {
			super.onError(msg);
			onGetVehicleStateError(ResultConstant.NET_ERROR, 
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}

		/**
		 * Empty override without a super call, so the base class's onAfter step does not run here.
		 */
		@Override
		public void onAfter() {
		}
	}

    /**
     * Throws and immediately catches an HttpException built from code and msg, then copies its
     * code and message into a new response. That response, which has no header or vehicle data,
     * goes to the listener with the given dialog.
     */
    private void onGetVehicleStateError(int code, String msg,
            NetProgressDialog progressDialog) {

        try {
            throw new HttpException(code, msg);
        } catch (HttpException exception) {
            getVehicleStatusResponse = new GetVehicleStatusResponse();
            getVehicleStatusResponse.setErrorCode(exception.getCode());
            getVehicleStatusResponse.setErrorMsg(exception.getMessage());
            getVehicleStatusListener.onGetVehicleStatus(getVehicleStatusResponse, progressDialog);
        }
    }
}
