/*
 * Sends a create-share request to the gateway and passes a parsed CreateShareResponse to the
 * caller's listener. doCreateShare uses AppContext.IsOkHttp to choose the transport: HttpClient
 * with CreateShareCallback, or HttpProvider with SubCreateShareCallBack. Both callbacks lead into
 * onCreateShareResponse on success or onCreateShareError on failure. The listener and the last
 * response are kept in fields. If a second doCreateShare call starts before the first request
 * returns, results for both go to the newer listener.
 */
package com.qualatra.ora.model.mine.sharemanager.createshare;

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

public class CreateShareModel extends BaseModel {
	private CreateShareListener createShareListener;
	private CreateShareResponse createShareResponse;

	public CreateShareModel(Context context) {
		super(context);
	}

	public void doCreateShare(CreateShareRequest request, CreateShareListener listener){
		this.createShareListener = listener;
		// The function name is set before either branch builds its URL. getHeader is reached
		// statically through JsonBaseRequest, not through the request argument.
		JsonBaseRequest.getHeader().setFuncName("GW.M.CREATE_SHARE");
		if (AppContext.IsOkHttp) {
			String requestUrl = initRequestUrl(request);
			HttpClient.post(mContext, requestUrl, new CreateShareCallback(mContext));
		} else {
			String requestUrl = initHttpUrlConnection(request);
			HttpProvider provider = new HttpProvider();
			provider.getDataFromServer(requestUrl, true, new SubCreateShareCallBack(mContext));
		}
	}

	/**
	 * Callback for the OkHttp branch. It relabels the base class's progress dialog and sends every
	 * outcome into this model's parse or error method.
	 */
	private class CreateShareCallback extends BaseDialogCallBack {
		public CreateShareCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);

			// The base class may not have a dialog, so the label is set only when one exists.
			if (progressDialog != null) {
				progressDialog.setWaitingTv("正在创建分享");
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String result, Request request, Response response) {
			super.onResponse(isFromCache, result, request, response);
			onCreateShareResponse(result, progressDialog);
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			super.onError(isFromCache, call, response, e);

			// The HttpException passed in is not used. The listener always gets
			// RETURN_PROTOCOL_ERROR and its standard message, whatever caused the failure.
			onCreateShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
		}
	}

	/**
	 * Callback for the HttpURLConnection branch. It passes true in the constructor flag that
	 * GetShareModel fills from its isShowDialog argument.
	 */
	private class SubCreateShareCallBack extends BaseDlgHttpUrlConnCallBack {
		public SubCreateShareCallBack(Context context) {
			super(context, true);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			if (progressDialog != null) {
				progressDialog.setWaitingTv("正在创建分享");
			}
		}

		@Override
		public void onResponse(String result) {
			super.onResponse(result);
			onCreateShareResponse(result, progressDialog);
		}

		@Override
		public void onError(String message) {
			super.onError(message);
			onCreateShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
		}

		/**
		 * This override is empty and does not call super, so the base class's onAfter never runs
		 * for this callback.
		 */
		@Override
		public void onAfter() {

		}
	}

	/**
	 * Parses the raw JSON text. parseHeader reads the common header, parseBodyData uses that
	 * header to pull out the body, and fastjson maps the body onto CreateShareResponse.
	 */
	private void onCreateShareResponse(String result,NetProgressDialog dialog) {
		createShareResponse = new CreateShareResponse();
		try {
			JSONObject json = JSON.parseObject(result);
			JsonCommonResponseHeader header = parseHeader(json);
			JSONObject body = parseBodyData(header, json);
			// If the body is null, the empty response created above is kept, so the listener still
			// receives the header.
			if (body != null) {
				createShareResponse = JSON.parseObject(
						body.toString(), CreateShareResponse.class);
			}
			// The header is attached in both cases, including when the body was mapped.
			createShareResponse.setHeader(header);
			createShareListener.onCreateShareResponse(createShareResponse, dialog);
		} catch (JSONException e) {
			// Text that fastjson cannot parse produces the same protocol-error response as a
			// transport failure.
			onCreateShareError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),dialog);
		}
	}

	/**
	 * Throws and immediately catches an HttpException so that its code and message can be copied
	 * onto a fresh response. The listener is then notified once.
	 */
	private void onCreateShareError(int errorCode, String result,NetProgressDialog dialog){
		try {
			throw new HttpException(errorCode, result);
		} catch (HttpException e1) {
			createShareResponse = new CreateShareResponse();
			createShareResponse.setErrorCode(e1.getCode());
			createShareResponse.setErrorMsg(e1.getMessage());
			createShareListener.onCreateShareResponse(createShareResponse, dialog);
		}
	}
}
