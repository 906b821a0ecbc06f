/*
 * Sends a maintenance evaluation to the server and reports the outcome through a
 * MaintainEvaluateListener. sendEvaluateMaintain records the listener, sets the shared request
 * header's function name to the service-evaluate call and posts the request with EvaluateCallback.
 * Before sending, the callback sets the progress dialog's waiting text to a sending label. On a
 * reply it parses the JSON into a MaintainEvaluateResponse; on a parse or network failure it
 * builds an error-filled response instead. Unlike the other models, it keeps no context of its own
 * and uses mContext from BaseModel.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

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

/**
 * 评价回访model层
 */
public class MaintainEvaluateModel extends BaseModel {
	/**
	 * Overwritten on every send and read only when the reply arrives, so overlapping sends all
	 * report to the last listener.
	 */
	private MaintainEvaluateListener maintainEvaluateListener;
	private MaintainEvaluateResponse maintainEvaluateResponse;

	public MaintainEvaluateModel(Context context) {
		super(context);
	}

	/**
	 * 发送保养评价
	 *
	 * @param request
	 */
	public void sendEvaluateMaintain(MaintainEvaluateRequest request,
			MaintainEvaluateListener maintainEvaluateListener) {
		this.maintainEvaluateListener = maintainEvaluateListener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.SERVICE_EVALUATE");
		// The model instance is passed as the first argument, the same kind of value the detail
		// and list models give to HttpClient.cancelTag to cancel their requests.
		HttpClient.post(this, initRequestUrl(request),
				new EvaluateCallback(mContext));
	}

	private class EvaluateCallback extends BaseDialogCallBack {
		public EvaluateCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// The text is set after the base setup has run, so the waiting label reads as sending
			// for this request.
			progressDialog.setWaitingTv("正在发送");
		}

		@Override
		public void onResponse(boolean isFromCache, String response,
				Request request, Response response2) {
			super.onResponse(isFromCache, response, request, response2);

			maintainEvaluateResponse = new MaintainEvaluateResponse();
			try {
				JSONObject jsonResponse = JSON.parseObject(response);
				JsonCommonResponseHeader header = parseHeader(jsonResponse);
				JSONObject jsonSubObj = parseBodyData(header, jsonResponse);
				// Without a body, the empty response created above is kept and still carries the
				// header.
				if (null != jsonSubObj) {
					maintainEvaluateResponse = JSON.parseObject(jsonSubObj.toString(),
							MaintainEvaluateResponse.class);
				}
				maintainEvaluateResponse.setHeader(header);
				maintainEvaluateListener.onEvaluateResponse(maintainEvaluateResponse,
						progressDialog);
			} catch (JSONException e) {
				// A malformed reply becomes a protocol-error response, so the listener is still
				// called.
				onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call,
				Response response2, HttpException e) {
			super.onError(isFromCache, call, response2, e);
			onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		/**
		 * 回调错误处理
		 * 
		 * @param code
		 *            错误码
		 * @param msg
		 *            错误信息
		 */
		private void onUpdateError(int code, String msg) {
			// The exception only carries the values: it is caught at once, and its code and
			// message go into a new error response that replaces the stored one.
			try {
				throw new HttpException(code, msg);
			} catch (HttpException e) {
				maintainEvaluateResponse = new MaintainEvaluateResponse();
				maintainEvaluateResponse.setErrorCode(e.getCode());
				maintainEvaluateResponse.setErrorMsg(e.getMessage());
				maintainEvaluateListener.onEvaluateResponse(maintainEvaluateResponse,
						progressDialog);
			}
		}
	}
}
