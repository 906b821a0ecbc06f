/*
 * Fetches the list of electronic fences over one of two HTTP transports and delivers it to a
 * GetElecfenceListListener. getElecfenceList stores the listener, names the server function on the
 * request header and, depending on AppContext.IsOkHttp, posts with GetElecfenceListCallback or
 * fetches with SubCallBack. Both callbacks turn the reply body into a GetElecfenceListResponse,
 * attach the parsed header and hand it, with their progress dialog, to the stored listener. JSON
 * and transport failures go through onGetElecfenceListError, which also ends in one listener call.
 */
package com.qualatra.ora.model.elecfence.geteleclist;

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
 * 获取电子围栏列表
 */
public class GetElecfenceListModel extends BaseModel
{
	public GetElecfenceListModel(Context context)
	{
		super(context);
	}
	/**
	 * Rebuilt for each reply or error, so it only holds the latest result.
	 */
	private GetElecfenceListResponse getElecfenceListResponse;
	/**
	 * Read when a reply arrives, so a second getElecfenceList before the first answers sends both
	 * replies to the newer listener. Must be non-null, since no callback checks it.
	 */
	private GetElecfenceListListener getElecfenceListListener;

	/**
	 * 获取电子围栏列表request
	 */
	public void getElecfenceList(GetElecfenceListRequest request,
									  GetElecfenceListListener listener)
	{
		getElecfenceListListener = listener;
		// Fixes which server operation is invoked, and is set before either branch builds its URL
		// from the request.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_ELEC_FENCE_LIST");

		// Chooses the transport: HttpClient with a dialog callback, or HttpProvider with the
		// URL-connection callback.
		if(AppContext.IsOkHttp){
			HttpClient.post(this, initRequestUrl(request), new GetElecfenceListCallback(mContext));
		}
		else {
			final String url = initHttpUrlConnection(request);
			new HttpProvider().getDataFromServer(url, true, new SubCallBack(mContext));
		}
	}

	/**
	 * 请求错误
	 */
	private void onGetElecfenceListError(int errorCode, String cause, NetProgressDialog progress)
	{
		try {
			// Thrown and caught at once so the code and message are read back through
			// HttpException's getters. A new response carries them to the listener with the given
			// dialog.
			throw new HttpException(errorCode, cause);
		} catch (HttpException e) {
			getElecfenceListResponse = new GetElecfenceListResponse();
			getElecfenceListResponse.setErrorCode(e.getCode());
			getElecfenceListResponse.setErrorMsg(e.getMessage());
			getElecfenceListListener.onGetElecfenceList(getElecfenceListResponse, progress);
		}
	}

	private class GetElecfenceListCallback  extends BaseDialogCallBack
	{

		public GetElecfenceListCallback(Context context) {
			super(context);
		}



		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// Runs after the base setup so the progress dialog shows the connecting-now text.
			progressDialog.setWaitingTv(GetElecfenceListModel.this.mContext.getResources().getString(R.string.d_connect_now));
		}

		@Override
		public void onResponse(boolean isFromCache, String res, Request request, Response response) {
			super.onResponse(isFromCache, res, request, response);
			// Starts from an empty response so that, when parseBodyData returns null, the listener
			// still gets an object with the header and a null fence list.
			getElecfenceListResponse = new GetElecfenceListResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(res);
				JsonCommonResponseHeader respHeader = parseHeader(jsonObject);
				JSONObject bodyJson = parseBodyData(respHeader, jsonObject);
				if(bodyJson != null) {
					getElecfenceListResponse = JSON.parseObject(bodyJson.toString(),
							GetElecfenceListResponse.class);
				}
				getElecfenceListResponse.setHeader(respHeader);
				getElecfenceListListener.onGetElecfenceList(getElecfenceListResponse, progressDialog);

			} catch (JSONException e) {
				// Malformed JSON becomes a protocol-error response rather than an exception
				// leaving the callback.
				onGetElecfenceListError(ResultConstant.RETURN_PROTOCOL_ERROR,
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
			onGetElecfenceListError(ResultConstant.NET_ERROR,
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
			progressDialog.setWaitingTv(GetElecfenceListModel.this.mContext.getResources().getString(R.string.d_connect_now));
		}

		@Override
		public void onResponse(String json) {
			super.onResponse(json);

			// Same parsing as the OkHttp callback, so both transports give the listener the same
			// response shape.
			getElecfenceListResponse = new GetElecfenceListResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(json);
				JsonCommonResponseHeader respHeader = parseHeader(jsonObject);
				JSONObject bodyJson = parseBodyData(respHeader, jsonObject);
				if(bodyJson != null) {
					getElecfenceListResponse = JSON.parseObject(bodyJson.toString(),
							GetElecfenceListResponse.class);
				}
				getElecfenceListResponse.setHeader(respHeader);
				getElecfenceListListener.onGetElecfenceList(getElecfenceListResponse, progressDialog);

			} catch (JSONException e) {
				onGetElecfenceListError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),
						progressDialog);
			}
		}
		@Override
		public void onError(String strErr) {
			super.onError(strErr);
			onGetElecfenceListError(ResultConstant.NET_ERROR,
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
