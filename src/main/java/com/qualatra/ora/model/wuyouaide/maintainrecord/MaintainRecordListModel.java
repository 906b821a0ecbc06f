/*
 * Fetches the maintenance record list over one of two transports and delivers the result to a
 * MaintainRecordListListener. getMaintainRecordListInfo stores the listener, sets the shared
 * header's function name and then checks AppContext.IsOkHttp. When the flag is true, it posts
 * through HttpClient with GetMaintainRecordListCallback. Otherwise it builds a URL with
 * initHttpUrlConnection and hands SubGetMaintainRecordListCallback to a new HttpProvider. The
 * OkHttp callback parses replies inline, the HttpURLConnection callback calls onResponseResult,
 * and failures from either go to onMaintainRecordListCallBackError, with the listener and latest
 * response as fields shared by both paths.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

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
 * 维保记录列表model层
 * 
 */
public class MaintainRecordListModel extends BaseModel {
	/**
	 * Shared by both transport paths; the listener from the last call receives any reply that
	 * arrives later.
	 */
	private MaintainRecordListListener maintainRecordListListener;
	/**
	 * Written by the OkHttp callback, by onResponseResult and by the error method alike, so it
	 * holds the last response built on any path.
	 */
	private MaintainRecordResponse maintainRecordResponse;
	private Context context;

	public MaintainRecordListModel(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 获取维保记录列表
	 * 
	 * @param request
	 */
	public void getMaintainRecordListInfo(MaintainRecordRequest request,
			MaintainRecordListListener maintainRecordListListener) {
		this.maintainRecordListListener = maintainRecordListListener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_MAINTAIN_RECORD_LIST");
		// The flag is read on each call, so changing it switches the transport for later requests
		// only.
		if(AppContext.IsOkHttp) {
			HttpClient.post(this, initRequestUrl(request),
					new GetMaintainRecordListCallback(context));
		} else {
			// This path builds its URL with initHttpUrlConnection instead of initRequestUrl and
			// passes no tag, unlike HttpClient.post.
			String url = initHttpUrlConnection(request);
			HttpProvider provider = new HttpProvider();
			provider.getDataFromServer(url, true, new SubGetMaintainRecordListCallback(context));
		}
	}

	/** 取消请求 */
	public void cancelRequest(){
		// Cancels only through HttpClient by this model's tag; it has no handle on the
		// HttpProvider created per request.
		HttpClient.cancelTag(this);
	}

	/**
	 * Callback for the OkHttp path; it repeats the parsing of onResponseResult inline instead of
	 * calling it, so a change to parsing has to be made in both places.
	 */
	private class GetMaintainRecordListCallback extends BaseDialogCallBack {
		public GetMaintainRecordListCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// Guarded because progressDialog may be null; the label comes from the d_connect_now
			// string resource.
			if(progressDialog != null) {
				progressDialog.setWaitingTv(MaintainRecordListModel.this.mContext.getResources().getString(R.string.d_connect_now));
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String response,
				Request request, Response response2) {
			super.onResponse(isFromCache, response, request, response2);
			maintainRecordResponse = new MaintainRecordResponse();
			try {
				JSONObject jsonResponse = JSON.parseObject(response);
				JsonCommonResponseHeader header = parseHeader(jsonResponse);
				JSONObject jsonSubObj = parseBodyData(header, jsonResponse);
				// With no body, the empty response created above is kept and still gets the
				// header.
				if (null != jsonSubObj) {
					maintainRecordResponse = JSON.parseObject(
							jsonSubObj.toString(),
							MaintainRecordResponse.class);
				}
				maintainRecordResponse.setHeader(header);
				maintainRecordListListener
						.onGetMaintainRecordListInfoResponse(maintainRecordResponse,
								progressDialog);
			} catch (JSONException e) {
				// The dialog is passed explicitly because the error method belongs to the outer
				// class and cannot see this callback's inherited field.
				onMaintainRecordListCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call,
				Response response2, HttpException e) {
			super.onError(isFromCache, call, response2, e);
			onMaintainRecordListCallBackError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}

	}

	/**
	 * Callback for the HttpURLConnection path, with its own progressDialog from
	 * BaseDlgHttpUrlConnCallBack; it sets the same waiting text and forwards replies and errors to
	 * the outer methods.
	 */
	private class SubGetMaintainRecordListCallback extends BaseDlgHttpUrlConnCallBack {
		public SubGetMaintainRecordListCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			if(progressDialog != null) {
				progressDialog.setWaitingTv(MaintainRecordListModel.this.mContext.getResources().getString(R.string.d_connect_now));
			}
		}

		@Override
		public void onResponse(String body) {
			super.onResponse(body);
			// Parsing is delegated, so this path shares the outer handling of headers, empty
			// bodies and protocol errors.
			onResponseResult(body, progressDialog);
		}

		@Override
		public void onError(String responseString) {
			super.onError(responseString);
			// The error text given to this method goes only to the base handler; the listener sees
			// the generic network error.
			onMaintainRecordListCallBackError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
		}
	}

	/**
	 * 回调错误处理
	 *
	 * @param code
	 *            错误码
	 * @param msg
	 *            错误信息
	 */
	private void onMaintainRecordListCallBackError(int code, String msg, NetProgressDialog progressDialog) {
		// Throws and catches at once so the HttpException supplies the code and message for a new
		// error response, which is sent with whichever dialog the caller passed.
		try {
			throw new HttpException(code, msg);
		} catch (HttpException e) {
			maintainRecordResponse = new MaintainRecordResponse();
			maintainRecordResponse.setErrorCode(e.getCode());
			maintainRecordResponse.setErrorMsg(e.getMessage());
			maintainRecordListListener.onGetMaintainRecordListInfoResponse(
					maintainRecordResponse, progressDialog);
		}
	}

	/**
	 * Parses a raw reply for the HttpURLConnection path. The response starts empty, is replaced by
	 * the body's fields when parseBodyData returns a body, then gets the header and goes to the
	 * listener. A JSONException becomes a protocol-error response instead.
	 */
	private void onResponseResult(String response, NetProgressDialog progressDialog) {
		maintainRecordResponse = new MaintainRecordResponse();
		try {
			JSONObject jsonResponse = JSON.parseObject(response);
			JsonCommonResponseHeader header = parseHeader(jsonResponse);
			JSONObject jsonSubObj = parseBodyData(header, jsonResponse);
			if (null != jsonSubObj) {
				maintainRecordResponse = JSON.parseObject(
						jsonSubObj.toString(),
						MaintainRecordResponse.class);
			}
			maintainRecordResponse.setHeader(header);
			maintainRecordListListener
					.onGetMaintainRecordListInfoResponse(maintainRecordResponse,
							progressDialog);
		} catch (JSONException e) {
			onMaintainRecordListCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,
					ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR), progressDialog);
		}
	}
}
