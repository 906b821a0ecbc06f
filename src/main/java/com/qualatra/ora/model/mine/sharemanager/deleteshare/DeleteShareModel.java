/*
 * Sends a delete-share request to the gateway and passes a parsed DeleteShareResponse to the
 * caller's listener. The transport is picked from AppContext.IsOkHttp: HttpClient with
 * DeleteShareCallback, or HttpProvider with SubDeleteShareCallBack. Success and failure on either
 * path end in onDeleteShareResponse or onDeleteShareError. Both fields are overwritten on each
 * call, so every pending request reports to the listener from the most recent doDeleteShare call.
 */
package com.qualatra.ora.model.mine.sharemanager.deleteshare;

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

/**
 * 功能描述：删除分享
 */
public class DeleteShareModel extends BaseModel {
	private DeleteShareListener deleteShareListener;
	private DeleteShareResponse deleteShareResponse;

	public DeleteShareModel(Context context) {
		super(context);
	}

	public void doDeleteShare(DeleteShareRequest request, DeleteShareListener listener){
		this.deleteShareListener = listener;
		// The function name goes on the header returned by the static JsonBaseRequest.getHeader.
		// It is set before either transport builds its request URL.
		JsonBaseRequest.getHeader().setFuncName("GW.M.DELETE_SHARE");
		if (AppContext.IsOkHttp) {
			String requestUrl = initRequestUrl(request);
			HttpClient.post(mContext, requestUrl, new DeleteShareCallback(mContext));
		} else {
			String requestUrl = initHttpUrlConnection(request);
			HttpProvider provider = new HttpProvider();
			provider.getDataFromServer(requestUrl, true, new SubDeleteShareCallBack(mContext));
		}
	}

	/**
	 * Callback for the OkHttp branch. It changes the dialog text and forwards results into the
	 * shared handlers below.
	 */
	private class DeleteShareCallback extends BaseDialogCallBack {

		public DeleteShareCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);

			// The dialog reference can be null. In that case the "deleting share" label is
			// skipped.
			if (progressDialog != null) {
				progressDialog.setWaitingTv("正在删除分享");
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String result, Request request, Response response) {
			super.onResponse(isFromCache, result, request, response);
			onDeleteShareResponse(result, progressDialog);
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			super.onError(isFromCache, call, response, e);

			// The exception from the OkHttp layer is not used. The listener always sees
			// RETURN_PROTOCOL_ERROR with its standard message.
			onDeleteShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
		}
	}

	/**
	 * Callback for the HttpURLConnection branch. The constructor flag is fixed to true here.
	 */
	private class SubDeleteShareCallBack extends BaseDlgHttpUrlConnCallBack {
		public SubDeleteShareCallBack(Context context) {
			super(context, true);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			if (progressDialog != null) {
				progressDialog.setWaitingTv("正在删除分享");
			}
		}

		@Override
		public void onResponse(String result) {
			super.onResponse(result);
			onDeleteShareResponse(result, progressDialog);
		}

		@Override
		public void onError(String message) {
			super.onError(message);
			// The incoming message is not used. The error reported is always
			// RETURN_PROTOCOL_ERROR, the same as on the OkHttp branch.
			onDeleteShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
		}

		/**
		 * This override is empty and has no super call, so the base onAfter behaviour is
		 * suppressed.
		 */
		@Override
		public void onAfter() {

		}
	}

	/**
	 * parseHeader reads the common header, parseBodyData uses that header to extract the body, and
	 * fastjson maps the body onto DeleteShareResponse.
	 */
	private void onDeleteShareResponse(String result,NetProgressDialog dialog) {
		deleteShareResponse = new DeleteShareResponse();
		try {
			JSONObject json = JSON.parseObject(result);
			JsonCommonResponseHeader header = parseHeader(json);
			JSONObject body = parseBodyData(header, json);
			// A null body leaves the default response in place. The listener still receives it
			// with the header attached.
			if (body != null) {
				deleteShareResponse = JSON.parseObject(
						body.toString(), DeleteShareResponse.class);
			}
			deleteShareResponse.setHeader(header);
			deleteShareListener.onDeleteShareResponse(deleteShareResponse, dialog);
		} catch (JSONException e) {
			// A JSONException at any parsing step becomes a protocol-error response.
			onDeleteShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),dialog);
		}
	}

	/**
	 * Throws and immediately catches an HttpException, then copies its code and message onto a new
	 * DeleteShareResponse. The listener receives exactly one callback.
	 */
	private void onDeleteShareError(int errorCode, String result,NetProgressDialog dialog){
		try {
			throw new HttpException(errorCode, result);
		} catch (HttpException e1) {
			deleteShareResponse = new DeleteShareResponse();
			deleteShareResponse.setErrorCode(e1.getCode());
			deleteShareResponse.setErrorMsg(e1.getMessage());
			deleteShareListener.onDeleteShareResponse(deleteShareResponse, dialog);
		}
	}
}
