/*
 * Fetches a detection report from the server and hands the result to a listener supplied by the
 * caller. getDetectionReportInfo stores the listener, sets the function name on the shared request
 * header and posts the request with GetDetectionReportCallback. That inner callback parses the
 * JSON reply into a DetectionReportResponse, or builds one filled with an error, and then calls
 * the stored listener. The listener and the latest response are fields of the model. A second call
 * made before the first reply arrives therefore replaces the listener that both callbacks report
 * to.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检测报告model层
 * 
 */
public class DetectionReportModel extends BaseModel {
	/**
	 * The callback reads this field when the reply arrives, not when the request is sent, and each
	 * call to getDetectionReportInfo overwrites it.
	 */
	private DetectionReportListlistener detectionReportListlistener;
	/**
	 * Holds the most recent response, success or error; each callback outcome replaces it with a
	 * fresh object.
	 */
	private DetectionReportResponse detectionReportResponse;
	private Context context;

	public DetectionReportModel(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 获取检测报告信息
	 * 
	 * @param request
	 */
	public void getDetectionReportInfo(DetectionReportRequest request,
			DetectionReportListlistener detectionReportListlistener) {
		this.detectionReportListlistener = detectionReportListlistener;
		// The function name is set through a static header accessor before the URL is built, so it
		// is not scoped to this model instance.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_DETECTION_REPORT");
		HttpClient.post(this, initRequestUrl(request),
				new GetDetectionReportCallback(context));
	}

	/**
	 * Both outcomes end in a listener call that carries the progress dialog kept by the base
	 * callback.
	 */
	private class GetDetectionReportCallback extends BaseDialogCallBack {
		public GetDetectionReportCallback(Context context) {
			super(context);
		}

		@Override
		public void onResponse(boolean isFromCache, String response,
				Request request, Response response2) {
			super.onResponse(isFromCache, response, request, response2);
			detectionReportResponse = new DetectionReportResponse();
			try {
				JSONObject jsonResponse = JSON.parseObject(response);
				JsonCommonResponseHeader header = parseHeader(jsonResponse);
				JSONObject jsonSubObj = parseBodyData(header, jsonResponse);
				// When parseBodyData yields no body, the empty response created above stays in
				// place and still receives the header below.
				if (null != jsonSubObj) {
					detectionReportResponse = JSON.parseObject(
							jsonSubObj.toString(),
							DetectionReportResponse.class);
				}
				detectionReportResponse.setHeader(header);
				detectionReportListlistener
						.onGetDetectionReportInfoResponse(detectionReportResponse,
								progressDialog);
			} catch (JSONException e) {
				// Only JSON parse failures land here, and they are reported to the listener as a
				// protocol error instead of being propagated.
				onDetectionReportCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call,
				Response response2, HttpException e) {
			super.onError(isFromCache, call, response2, e);
			onDetectionReportCallBackError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		/**
		 * 回调错误处理
		 * 
		 * @param code
		 *            错误码
		 * @param msg
		 *            错误信息
		 */
		private void onDetectionReportCallBackError(int code, String msg) {
			// Throwing and catching at once builds the HttpException whose code and message fill a
			// fresh error response, replacing whatever the reply path had stored.
			try {
				throw new HttpException(code, msg);
			} catch (HttpException e) {
				detectionReportResponse = new DetectionReportResponse();
				detectionReportResponse.setErrorCode(e.getCode());
				detectionReportResponse.setErrorMsg(e.getMessage());
				detectionReportListlistener.onGetDetectionReportInfoResponse(
						detectionReportResponse, progressDialog);
			}
		}
	}

}
