/*
 * Loads the detail of one maintenance record and passes it to a MaintainRecordDetailListener.
 * getMaintainRecordDetailInfo keeps the listener and sets the shared header's function name to the
 * record-detail call. It then posts the request tagged with this model, which cancelRequest uses
 * later to abort it. GetMaintainRecordDetailCallback sets the dialog's waiting text and parses the
 * JSON reply into a MaintainRecordDetailResponse. It turns parse and network failures into an
 * error-filled response, so each handled outcome reaches the listener.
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
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 维保记录详情model层
 * 
 */
public class MaintainRecordDetailModel extends BaseModel {
	/**
	 * Replaced by each call; a reply goes to whichever listener was stored last.
	 */
	private MaintainRecordDetailListener maintainRecordDetailListener;
	private MaintainRecordDetailResponse maintainRecordDetailResponse;
	/**
	 * Duplicates the context that BaseModel receives; the callback is built from this copy, while
	 * onBefore reads the inherited mContext.
	 */
	private Context context;

	public MaintainRecordDetailModel(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 获取维保记录详情信息
	 * 
	 * @param request
	 */
	public void getMaintainRecordDetailInfo(MaintainRecordDetailRequest request,
			MaintainRecordDetailListener maintainRecordDetailListener) {
		this.maintainRecordDetailListener = maintainRecordDetailListener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_MAINTAIN_RECORD_DETAIL");
		// Passing this model as the tag is what lets cancelRequest find and cancel the request.
		HttpClient.post(this, initRequestUrl(request),
				new GetMaintainRecordDetailCallback(context));
	}

	/** 取消请求 */
	public void cancelRequest(){
		// Cancels requests tagged with this model.
		HttpClient.cancelTag(this);
	}

	private class GetMaintainRecordDetailCallback extends BaseDialogCallBack {
		public GetMaintainRecordDetailCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore(BaseRequest request) {
			super.onBefore(request);
			// Guarded because progressDialog can be null here; the label comes from a string
			// resource.
			if(progressDialog != null) {
				progressDialog.setWaitingTv(MaintainRecordDetailModel.this.mContext.getResources().getString(R.string.d_connect_now));
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String response,
				Request request, Response response2) {
			super.onResponse(isFromCache, response, request, response2);
			maintainRecordDetailResponse = new MaintainRecordDetailResponse();
			try {
				// JSON.parseObject throws JSONException on malformed text, and the catch below
				// turns it into a protocol error.
				JSONObject jsonResponse = JSON.parseObject(response);
				JsonCommonResponseHeader header = parseHeader(jsonResponse);
				JSONObject jsonSubObj = parseBodyData(header, jsonResponse);
				// With no body, the response stays the empty instance created above and still
				// receives the header.
				if (null != jsonSubObj) {
					maintainRecordDetailResponse = JSON.parseObject(
							jsonSubObj.toString(),
							MaintainRecordDetailResponse.class);
				}
				maintainRecordDetailResponse.setHeader(header);
				maintainRecordDetailListener
						.onGetMaintainRecordDetailInfoResponse(maintainRecordDetailResponse,
								progressDialog);
			} catch (JSONException e) {
				onMaintainRecordDetailCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call,
				Response response2, HttpException e) {
			super.onError(isFromCache, call, response2, e);
			// Network failures take the same error path, so the listener gets one response type
			// for both kinds of failure.
			onMaintainRecordDetailCallBackError(ResultConstant.NET_ERROR,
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
		private void onMaintainRecordDetailCallBackError(int code, String msg) {
			// Throws and catches at once so the HttpException supplies the code and message for a
			// fresh error response that replaces the stored one.
			try {
				throw new HttpException(code, msg);
			} catch (HttpException e) {
				maintainRecordDetailResponse = new MaintainRecordDetailResponse();
				maintainRecordDetailResponse.setErrorCode(e.getCode());
				maintainRecordDetailResponse.setErrorMsg(e.getMessage());
				maintainRecordDetailListener.onGetMaintainRecordDetailInfoResponse(
						maintainRecordDetailResponse, progressDialog);
			}
		}
	}

}
