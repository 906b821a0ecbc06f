/*
 * Sends the engine-settings request under the function name GW.M.SET_ENGINE_PRM and turns the
 * reply into a SetEngineSettingsResponse for the caller's listener. setEnginePrm uses
 * AppContext.IsOkHttp to choose between OkHttp and HttpUrlConnection. Each transport has its own
 * callback class, and both run the same parsing steps. The two callbacks and the error helper
 * write the shared response field and report through the listener that setEnginePrm last stored. A
 * parsed reply, a protocol error and a network error each end in a listener call.
 */
package com.qualatra.ora.model.haval.setenginesettings;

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

public class SetEngineSettingsModel extends BaseModel {

	/**
	 * Replaced on every setEnginePrm call, so a reply that arrives after a second call goes to the
	 * newer listener.
	 */
	private SetEngineSettingsListener setEngineSettingsListener;
	/**
	 * Rebuilt by each response or error path right before it is handed to the listener.
	 */
	private SetEngineSettingsResponse setEngineSettingsResponse;

	public SetEngineSettingsModel(Context context) {
		super(context);
	}

	public void setEnginePrm(SetEngineSettingsRequest request, 
			SetEngineSettingsListener listener) {
		this.setEngineSettingsListener = listener;
		// The header comes from a static accessor, so this function name is set on shared state
		// before either transport builds its request.
		JsonBaseRequest.getHeader().setFuncName("GW.M.SET_ENGINE_PRM");
		if (AppContext.IsOkHttp) { // okhttp
			HttpClient.post(
					this, 
					initRequestUrl(request),
					new SetEnginePrmCallBack(mContext));
		} else {// HttpUrlConnection
			String url = initHttpUrlConnection(request);
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.getDataFromServer(url, true, new SubSetEnginePrmCallBack(mContext));
		}
	}

	/**
	 * OkHttp callback. It passes true to the base constructor where GetVehicleStatusModel passes
	 * its show-dialog flag.
	 */
	@SuppressWarnings("serial")
	private class SetEnginePrmCallBack extends BaseDialogCallBack {

		public SetEnginePrmCallBack(Context context) {
			super(context, true);	
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// Guarded because progressDialog is a base-class field that this class never assigns
			// itself.
			if (progressDialog != null) {
				progressDialog.setWaitingTv("\u6b63\u5728\u8bbe\u7f6e\u5f15\u64ce\u53c2\u6570");	
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String t, Request request,
				Response response) {
			super.onResponse(isFromCache, t, request, response);
			// Starts from an empty response so that a reply without body data still reaches the
			// listener, carrying only the header.
			setEngineSettingsResponse = new SetEngineSettingsResponse();
	        JSONObject object = null;
	        JsonCommonResponseHeader header;
	        JSONObject bodyData;
	        try {
	            object = JSON.parseObject(t);
	            header = BaseModel.parseHeader(object);
	            bodyData = BaseModel.parseBodyData(header, object);
				if (bodyData != null) {
					// JSON.parseObject creates a fresh object, which replaces the empty one. When
					// the body is null, the empty one is kept.
					setEngineSettingsResponse = JSON.parseObject(bodyData.toString(), SetEngineSettingsResponse.class);
				}
				// Set after the body parse, because the object built from the body would otherwise
				// not carry the header.
				setEngineSettingsResponse.setHeader(header);
				setEngineSettingsListener.onSetEngineSettingsListener(setEngineSettingsResponse, progressDialog);
	        } catch (JSONException e) {
	        	// Only fastjson's JSONException is mapped to a protocol error here. Any other
	        	// exception, including one thrown by the listener, leaves this method.
	        	onSetEngineSettingsError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
	        }
	
		}
		
		@Override
		public void onError(boolean isFromCache, Call call, Response response,
				HttpException httpException) {
			super.onError(isFromCache, call, response, httpException);
			// Network failures reach the listener as a response holding the NET_ERROR code and its
			// message, with no header.
			onSetEngineSettingsError(ResultConstant.NET_ERROR, 
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
	}
	
	/**
	 * HttpUrlConnection counterpart of SetEnginePrmCallBack with the same parsing and error
	 * mapping; only the callback signatures differ.
	 */
	@SuppressWarnings("serial")
	private class SubSetEnginePrmCallBack extends BaseDlgHttpUrlConnCallBack {

		public SubSetEnginePrmCallBack(Context context) {
			super(context, true);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			if (progressDialog != null) {
				progressDialog.setWaitingTv("\u6b63\u5728\u8bbe\u7f6e\u5f15\u64ce\u53c2\u6570");	
			}
		}

		@Override
		public void onResponse(String t) {
			super.onResponse(t);
			setEngineSettingsResponse = new SetEngineSettingsResponse();
	        JSONObject object = null;
	        JsonCommonResponseHeader header;
	        JSONObject bodyData;
	        try {
	            object = JSON.parseObject(t);
	            header = BaseModel.parseHeader(object);
	            bodyData = BaseModel.parseBodyData(header, object);
				if (bodyData != null) {
					setEngineSettingsResponse = JSON.parseObject(bodyData.toString(), SetEngineSettingsResponse.class);
				}
				setEngineSettingsResponse.setHeader(header);
				setEngineSettingsListener.onSetEngineSettingsListener(setEngineSettingsResponse, progressDialog);
	        } catch (JSONException e) {
	        	onSetEngineSettingsError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
	        }
		}
		
		@Override
		public void onError(String msg) {
			super.onError(msg);
			onSetEngineSettingsError(ResultConstant.NET_ERROR, 
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}

		/**
		 * Empty override without a super call, so the base class's onAfter step is skipped for
		 * this callback.
		 */
		@Override
		public void onAfter() {
		}
	}

    /**
     * Builds an HttpException from code and msg and catches it at once, so the stored values are
     * whatever HttpException reports for them. The listener then receives a new response that
     * holds only the error code and message, together with the dialog passed in.
     */
    private void onSetEngineSettingsError(int code, String msg,
            NetProgressDialog progressDialog) {

        try {
            throw new HttpException(code, msg);
        } catch (HttpException exception) {
        	setEngineSettingsResponse = new SetEngineSettingsResponse();
        	// The code and the message come from the caught exception.
        	setEngineSettingsResponse.setErrorCode(exception.getCode());
        	setEngineSettingsResponse.setErrorMsg(exception.getMessage());
        	setEngineSettingsListener.onSetEngineSettingsListener(setEngineSettingsResponse, progressDialog);
        }
    }
}
