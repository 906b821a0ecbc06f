/*
 * Sends the delete-electronic-fence request over one of two HTTP transports and reports the
 * outcome to a DeleteElecfenceListener. deleteElecfence stores the listener, names the server
 * function on the request header and, depending on AppContext.IsOkHttp, posts with
 * ModifyElecfenceCallback or fetches with SubCallBack. Both callbacks parse the reply the same way
 * into deleteElecfenceResponse and pass it, with their progress dialog, to the stored listener.
 * JSON and transport failures go through onDeleteElecfenceError, which also ends in one listener
 * call.
 */
package com.qualatra.ora.model.elecfence.deleteelec;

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

/**
 * 删除电子围栏
 */
public class DeleteElecfenceModel extends BaseModel
{
	public DeleteElecfenceModel(Context context)
	{
		super(context);
	}
	/**
	 * Rebuilt for each reply or error, so it only holds the latest result.
	 */
	private DeleteElecfenceResponse deleteElecfenceResponse;
	/**
	 * Read when a reply arrives, not when the call is made, so a second deleteElecfence before the
	 * first answers routes both replies to the newer listener. Must be non-null, since no callback
	 * checks it.
	 */
	private DeleteElecfenceListener deleteElecfenceListener;

	/**
	 * 删除电子围栏request
	 */
	public void deleteElecfence(DeleteElecfenceRequest request,
								DeleteElecfenceListener listener)
	{
		deleteElecfenceListener = listener;
		// Fixes which server operation is invoked, and is set before either branch builds its URL
		// from the request.
		JsonBaseRequest.getHeader().setFuncName("GW.M.DELETE_ELEC_FENCES");
		// Chooses the transport: HttpClient with a dialog callback, or HttpProvider with the
		// URL-connection callback.
		if(AppContext.IsOkHttp){
			HttpClient.post(this, initRequestUrl(request), new ModifyElecfenceCallback(mContext));
		}else{
			final String url = initHttpUrlConnection(request);
			new HttpProvider().getDataFromServer(url, true, new SubCallBack(mContext));
		}
	}

	/**
	 * 请求错误
	 */
	private void onDeleteElecfenceError(int errorCode, String cause, NetProgressDialog progress)
	{
		try {
			// The exception is thrown and caught at once so the code and message come back through
			// HttpException's getters. A fresh response carries them to the listener with the
			// given dialog.
			throw new HttpException(errorCode, cause);
		} catch (HttpException e) {
			deleteElecfenceResponse = new DeleteElecfenceResponse();
			deleteElecfenceResponse.setErrorCode(e.getCode());
			deleteElecfenceResponse.setErrorMsg(e.getMessage());
			deleteElecfenceListener.onDeleteElecfence(deleteElecfenceResponse, progress);
		}
	}

	private class ModifyElecfenceCallback  extends BaseDialogCallBack
	{

		public ModifyElecfenceCallback(Context context) {
			super(context);
		}

		

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// Runs after the base setup so the progress dialog shows the deleting-now text.
			progressDialog.setWaitingTv(DeleteElecfenceModel.this.mContext.getResources().getString(R.string.d_delete_now));
		}

		@Override
		public void onResponse(boolean isFromCache, String res, Request request, Response response) {
			super.onResponse(isFromCache, res, request, response);
			// Starts from an empty response so that, when parseBodyData returns null, the listener
			// still gets an object carrying the parsed header.
			deleteElecfenceResponse = new DeleteElecfenceResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(res);
				JsonCommonResponseHeader respHeader = parseHeader(jsonObject);
				JSONObject bodyJson = parseBodyData(respHeader, jsonObject);
				if(bodyJson != null) {
					deleteElecfenceResponse = JSON.parseObject(bodyJson.toString(), DeleteElecfenceResponse.class);
				}
				deleteElecfenceResponse.setHeader(respHeader);

				deleteElecfenceListener.onDeleteElecfence(deleteElecfenceResponse, progressDialog);
			} catch (JSONException e) {
				// Malformed JSON becomes a protocol-error response rather than an exception
				// leaving the callback.
				onDeleteElecfenceError(ResultConstant.RETURN_PROTOCOL_ERROR,
								ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),
						progressDialog);
			}
		}


		@Override
		public void onError(boolean isFromCache, Call call, Response response,
							HttpException e) {
			super.onError(isFromCache, call, response, e);
			// Any transport failure is reported as NET_ERROR, and the HttpException's own code and
			// message are not passed on.
			onDeleteElecfenceError(ResultConstant.NET_ERROR,
							ResultConstant.getErrMsg(ResultConstant.NET_ERROR),
					progressDialog);
		}




	}
	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
		public SubCallBack(Context context) {
			super(context, true);
		}
		@Override
		public void onBefore() {
			super.onBefore();
			progressDialog.setWaitingTv(DeleteElecfenceModel.this.mContext.getResources().getString(R.string.d_delete_now));
		}

		@Override
		public void onResponse(String json) {
			super.onResponse(json);

			// Same parsing as the OkHttp callback, so both transports give the listener the same
			// response shape.
			deleteElecfenceResponse = new DeleteElecfenceResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(json);
				JsonCommonResponseHeader respHeader = parseHeader(jsonObject);
				JSONObject bodyJson = parseBodyData(respHeader, jsonObject);
				if(bodyJson != null) {
					deleteElecfenceResponse = JSON.parseObject(bodyJson.toString(),
							DeleteElecfenceResponse.class);
				}
				deleteElecfenceResponse.setHeader(respHeader);
				deleteElecfenceListener.onDeleteElecfence(deleteElecfenceResponse, progressDialog);

			} catch (JSONException e) {
				onDeleteElecfenceError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),
						progressDialog);
			}
		}
		@Override
		public void onError(String strErr) {
			super.onError(strErr);
			onDeleteElecfenceError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR),
					progressDialog);
		}
		/**
		 * Left empty without calling super, so the base class's after-request step does not run
		 * for this transport.
		 */
		@Override
		public void onAfter() {
		}
	}

}
