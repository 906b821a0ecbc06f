/*
 * Sends the GW.M.CORRECT_MILEAGE request over one of two HTTP stacks and turns the JSON reply, or
 * any failure, into a MaintainGuideResponse for the caller's listener. getGuideDetail stores the
 * listener and sets the function name, then AppContext.IsOkHttp picks HttpClient with
 * CorrectMileagelCallback or HttpProvider with SubCallBack. Both callbacks parse the reply the
 * same way, write it into the shared result field and pass it on with their progress dialog.
 */
package com.qualatra.ora.model.diagnose.correctmileagel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;
import com.qualatra.ora.model.diagnose.maintainguide.MaintainGuideResponse;
import com.qualatra.ora.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.ora.model.httpurlconn.HttpProvider;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 纠正里程
 */
public class MaintainCorrectMileagelModel extends BaseModel {
	/**
	 * Context handed to the HttpClient callback; the HttpProvider branch passes the inherited
	 * mContext instead.
	 */
	private Context context;
	/**
	 * Result slot shared by both callbacks; each response or error replaces it with a new object
	 * before the listener sees it.
	 */
	private MaintainGuideResponse maintainGuideResponse;
	/**
	 * Holds only the listener from the latest getGuideDetail call, so overlapping calls all report
	 * to the last one.
	 */
	private MaintainCorrectMileagelListener maintainCorrectMileagelListener;

	public MaintainCorrectMileagelModel(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The listener must be non-null, since both callbacks call it without a check.
	 */
	public void getGuideDetail(MaintainCorrectMileagelRequest request,
			MaintainCorrectMileagelListener maintainGuideListener) {
		this.maintainCorrectMileagelListener = maintainGuideListener;

		// Set on the header object from JsonBaseRequest.getHeader() before either branch builds
		// its request.
		JsonBaseRequest.getHeader().setFuncName("GW.M.CORRECT_MILEAGE");
		// True sends through HttpClient, tagged with this model, and false through HttpProvider.
		if (AppContext.IsOkHttp) {
			HttpClient.post(this, initRequestUrl(request),new CorrectMileagelCallback(context));
		} else {
			String strUrl = initHttpUrlConnection(request);
			new HttpProvider().getDataFromServer(strUrl, true, new SubCallBack(
					mContext));
		}
	}

	/**
	 * Matches the tag passed to HttpClient.post; the HttpProvider branch passes no tag.
	 */
	public void cancelRequest() {
		HttpClient.cancelTag(this);
	}

	private class CorrectMileagelCallback extends BaseDialogCallBack {

		public CorrectMileagelCallback(Context context) {
			super(context, false);
		}

		@Override
		public void onResponse(boolean isFromCache, String s, Request request,
				Response response) {
			// The base handling runs first, before the reply is parsed.
			super.onResponse(isFromCache, s, request, response);
			// Starts empty so that a reply whose body comes back null still reaches the listener,
			// carrying only the header.
			maintainGuideResponse = new MaintainGuideResponse();
			try {
				JSONObject jsonResult = JSON.parseObject(s);
				JsonCommonResponseHeader header = parseHeader(jsonResult);
				JSONObject jsonObject = parseBodyData(header, jsonResult);
				if (jsonObject != null) {
					maintainGuideResponse = JSON.parseObject(
							jsonObject.toString(), MaintainGuideResponse.class);
				}
				// The header is attached in both cases, so the caller can read it even when no
				// body came back.
				maintainGuideResponse.setHeader(header);
				maintainCorrectMileagelListener.onCorrectMileagelListener(
						maintainGuideResponse, progressDialog);
			}  catch (JSONException e) {
				// Malformed JSON is reported to the listener as a protocol error instead of
				// escaping to the HTTP layer.
				onCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant
								.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response,
				HttpException ne) {
			super.onError(isFromCache, call, response, ne);
			// A transport failure becomes NET_ERROR once the base error handling has run.
			onCallBackError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		/**
		 * Code and message go through an HttpException and are read back from it into a fresh
		 * response, so failures reach the listener through the same call as successes, with error
		 * fields set and no header.
		 */
		private void onCallBackError(int errCode, String s) {
			try {
				throw new HttpException(errCode, s);
			} catch (HttpException e) {
				maintainGuideResponse = new MaintainGuideResponse();
				maintainGuideResponse.setErrorCode(e.getCode());
				maintainGuideResponse.setErrorMsg(e.getMessage());
				maintainCorrectMileagelListener
						.onCorrectMileagelListener(maintainGuideResponse,
								progressDialog);
			}
		}
	}

	/**
	 * Callback for the HttpProvider branch, with the same parsing and error handling as
	 * CorrectMileagelCallback.
	 */
	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
		public SubCallBack(Context mContext) {
			super(mContext, false);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			// Sets the loading text on the dialog after the base onBefore has run.
			progressDialog.setWaitingTv("正在加载");
		}

		@Override
		public void onResponse(String s) {
			super.onResponse(s);
			maintainGuideResponse = new MaintainGuideResponse();
			try {
				JSONObject jsonResult = JSON.parseObject(s);
				JsonCommonResponseHeader header = parseHeader(jsonResult);
				JSONObject jsonObject = parseBodyData(header, jsonResult);
				if (jsonObject != null) {
					maintainGuideResponse = JSON.parseObject(
							jsonObject.toString(), MaintainGuideResponse.class);
				}
				maintainGuideResponse.setHeader(header);
				maintainCorrectMileagelListener.onCorrectMileagelListener(
						maintainGuideResponse, progressDialog);
			}  catch (JSONException e) {
				onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant
								.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		@Override
		public void onError(String s) {
			super.onError(s);
			onUpdateError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		private void onUpdateError(int errCode, String s) {
			try {
				throw new HttpException(errCode, s);
			} catch (HttpException e) {
				maintainGuideResponse = new MaintainGuideResponse();
				maintainGuideResponse.setErrorCode(e.getCode());
				maintainGuideResponse.setErrorMsg(e.getMessage());
				maintainCorrectMileagelListener
						.onCorrectMileagelListener(maintainGuideResponse,
								progressDialog);
			}
		}

		/**
		 * Empty override with no super call, so nothing runs here once the request ends.
		 */
		@Override
		public void onAfter() {

		}
	}
}
