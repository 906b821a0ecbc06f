/*
 * Fetches share information from the gateway and passes a parsed GetShareResponse to the caller's
 * listener. Unlike the create and delete models, doGetShare accepts isShowDialog and forwards it
 * to whichever callback the AppContext.IsOkHttp choice selects. Both callbacks lead into
 * onGetShareResponse or onGetShareError. The listener field is overwritten on every call, so
 * results from earlier pending requests reach the newest listener.
 */
package com.qualatra.ora.model.mine.sharemanager.getshare;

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

public class GetShareModel extends BaseModel {
	private GetShareListener getShareListener;
	private GetShareResponse getShareResponse;

	public GetShareModel(Context context) {
		super(context);
	}

	public void doGetShare(GetShareRequest request, GetShareListener listener,boolean isShowDialog){
		this.getShareListener = listener;
		// Sets the gateway function name on the statically reached header before the URL is built
		// for either transport.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_SHARE");
		if (AppContext.IsOkHttp) {
			String requestUrl = initRequestUrl(request);
			// isShowDialog reaches BaseDialogCallBack here and BaseDlgHttpUrlConnCallBack in the
			// else branch, so both transports decide about the dialog in the same way.
			HttpClient.post(mContext, requestUrl, new GetShareCallback(mContext, isShowDialog));
		} else {
			String requestUrl = initHttpUrlConnection(request);
			HttpProvider provider = new HttpProvider();
			provider.getDataFromServer(requestUrl, true, new SubGetShareCallBack(mContext, isShowDialog));
		}
	}

	/**
	 * Callback for the OkHttp branch. Its dialog flag comes from the caller rather than from the
	 * base class's single-argument constructor.
	 */
	private class GetShareCallback extends BaseDialogCallBack {

		public GetShareCallback(Context context, boolean isShowDialog) {
			super(context,isShowDialog);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);

			// When isShowDialog is false there may be no dialog, so the null check guards the
			// label update.
			if (progressDialog != null) {
				progressDialog.setWaitingTv("正在获取分享信息");
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String result, Request request, Response response) {
			super.onResponse(isFromCache, result, request, response);
			onGetShareResponse(result, progressDialog);
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			super.onError(isFromCache, call, response, e);

			// The HttpException passed in is not used. The listener always receives
			// RETURN_PROTOCOL_ERROR and its standard message.
			onGetShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
		}
	}

	/**
	 * Callback for the HttpURLConnection branch. It forwards the caller's isShowDialog to the base
	 * constructor.
	 */
	private class SubGetShareCallBack extends BaseDlgHttpUrlConnCallBack {
		public SubGetShareCallBack(Context context, boolean isShowDialog) {
			super(context, isShowDialog);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			if (progressDialog != null) {
				progressDialog.setWaitingTv("正在获取分享信息");
			}
		}

		@Override
		public void onResponse(String result) {
			super.onResponse(result);
			onGetShareResponse(result, progressDialog);
		}

		@Override
		public void onError(String message) {
			super.onError(message);
			onGetShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
		}

		/**
		 * This override is empty and does not call super, so the base class's onAfter does not
		 * run.
		 */
		@Override
		public void onAfter() {

		}
	}

	/**
	 * parseHeader reads the common header, parseBodyData extracts the body given that header, and
	 * fastjson maps the body onto GetShareResponse.
	 */
	private void onGetShareResponse(String result,NetProgressDialog dialog) {
		getShareResponse = new GetShareResponse();
		try {
			JSONObject json = JSON.parseObject(result);
			JsonCommonResponseHeader header = parseHeader(json);
			JSONObject body = parseBodyData(header, json);
			// If there is no body, the empty GetShareResponse is kept and only the header is
			// filled in.
			if (body != null) {
				getShareResponse = JSON.parseObject(
						body.toString(), GetShareResponse.class);
			}
			getShareResponse.setHeader(header);
			getShareListener.onGetShareResponse(getShareResponse, dialog);
		} catch (JSONException e) {
			// A JSONException from any parsing step becomes a protocol-error response instead of
			// propagating.
			onGetShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),dialog);
		}
	}

	/**
	 * Throws and immediately catches an HttpException so its code and message can be copied onto a
	 * fresh GetShareResponse. The listener is called once per error.
	 */
	private void onGetShareError(int errorCode, String result,NetProgressDialog dialog){
		try {
			throw new HttpException(errorCode, result);
		} catch (HttpException e1) {
			getShareResponse = new GetShareResponse();
			getShareResponse.setErrorCode(e1.getCode());
			getShareResponse.setErrorMsg(e1.getMessage());
			getShareListener.onGetShareResponse(getShareResponse, dialog);
		}
	}
}
