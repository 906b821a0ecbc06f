/*
 * Sends the GW.M.GET_BEST_DEALER request and turns its JSON reply, or any failure, into a
 * DiagnoseBestDealerResponse for the caller's listener. getGuideDetail stores the listener, sets
 * the function name and lets AppContext.IsOkHttp choose between HttpClient with BestDealerCallback
 * and HttpProvider with SubCallBack. Both callbacks share one result field and one parsing scheme.
 */
package com.qualatra.ora.model.diagnose.diagnosebestdealer;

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
import com.qualatra.ora.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.ora.model.httpurlconn.HttpProvider;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取最佳经销商
 */
public class DiagnoseBestDealerModel extends BaseModel {
	/**
	 * Context for the HttpClient callback; the HttpProvider branch uses the inherited mContext.
	 */
	private Context context;
	/**
	 * Overwritten with a new object by every response or error before it is passed on.
	 */
	private DiagnoseBestDealerResponse diagnoseBestDealerResponse;
	/**
	 * Replaced on each getGuideDetail call, so a response always goes to the most recent listener.
	 */
	private DiagnoseBestDealerListener diagnoseBestDealerListener;

	public DiagnoseBestDealerModel(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The listener must be non-null, because both callbacks call it directly.
	 */
	public void getGuideDetail(DiagnoseBestDealerRequest request,
			DiagnoseBestDealerListener diagnoseBestDealerListener) {
		this.diagnoseBestDealerListener = diagnoseBestDealerListener;

		// Written to the header object from JsonBaseRequest.getHeader() before either request is
		// built.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_BEST_DEALER");
		if (AppContext.IsOkHttp) {
			// Tagged with this model; no method here cancels that tag.
			HttpClient.post(this, initRequestUrl(request),new BestDealerCallback(context));
		} else {
			String strUrl = initHttpUrlConnection(request);
			new HttpProvider().getDataFromServer(strUrl, true, new SubCallBack(
					mContext));
		}
	}

	private class BestDealerCallback extends BaseDialogCallBack {

		public BestDealerCallback(Context context) {
			super(context, false);
		}

		@Override
		public void onResponse(boolean isFromCache, String s, Request request,
				Response response) {
			super.onResponse(isFromCache, s, request, response);
			// An empty response is the fallback when the body comes back null, so the listener
			// still gets the header.
			diagnoseBestDealerResponse = new DiagnoseBestDealerResponse();
			try {
				JSONObject jsonResult = JSON.parseObject(s);
				JsonCommonResponseHeader header = parseHeader(jsonResult);
				JSONObject jsonObject = parseBodyData(header, jsonResult);
				if (jsonObject != null) {
					diagnoseBestDealerResponse = JSON.parseObject(
							jsonObject.toString(), DiagnoseBestDealerResponse.class);
				}
				// Set whether or not a body was parsed.
				diagnoseBestDealerResponse.setHeader(header);
				diagnoseBestDealerListener.onBestDealerListener(
						diagnoseBestDealerResponse, progressDialog);
			}  catch (JSONException e) {
				// A JSONException from parsing becomes RETURN_PROTOCOL_ERROR and still reaches the
				// listener.
				onCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,
						ResultConstant
								.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response,
				HttpException ne) {
			super.onError(isFromCache, call, response, ne);
			// Any transport failure is reported as NET_ERROR after the base onError has run.
			onCallBackError(ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		/**
		 * Builds an HttpException from the code and message, then copies both back out of it into
		 * a new response that carries no header, and hands that to the listener with the dialog.
		 */
		private void onCallBackError(int errCode, String s) {
			try {
				throw new HttpException(errCode, s);
			} catch (HttpException e) {
				diagnoseBestDealerResponse = new DiagnoseBestDealerResponse();
				diagnoseBestDealerResponse.setErrorCode(e.getCode());
				diagnoseBestDealerResponse.setErrorMsg(e.getMessage());
				diagnoseBestDealerListener
						.onBestDealerListener(diagnoseBestDealerResponse,
								progressDialog);
			}
		}
	}

	/**
	 * HttpProvider callback; unlike the other callback, it passes true as the second constructor
	 * argument.
	 */
	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {
		public SubCallBack(Context mContext) {
			super(mContext, true);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			// The loading text is set only after the base onBefore has run.
			progressDialog.setWaitingTv("正在加载");
		}

		@Override
		public void onResponse(String s) {
			super.onResponse(s);
			// Same empty-first pattern as the HttpClient callback, so a null body still yields a
			// response with a header.
			diagnoseBestDealerResponse = new DiagnoseBestDealerResponse();
			try {
				JSONObject jsonResult = JSON.parseObject(s);
				JsonCommonResponseHeader header = parseHeader(jsonResult);
				JSONObject jsonObject = parseBodyData(header, jsonResult);
				if (jsonObject != null) {
					diagnoseBestDealerResponse = JSON.parseObject(
							jsonObject.toString(), DiagnoseBestDealerResponse.class);
				}
				diagnoseBestDealerResponse.setHeader(header);
				diagnoseBestDealerListener.onBestDealerListener(
                        diagnoseBestDealerResponse, progressDialog);
			}  catch (JSONException e) {
				// Parse failures end in the same error path as network failures, differing only in
				// code and message.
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

		/**
		 * Mirrors onCallBackError: the response carries only the error code and message taken from
		 * the exception.
		 */
		private void onUpdateError(int errCode, String s) {
			try {
				throw new HttpException(errCode, s);
			} catch (HttpException e) {
				diagnoseBestDealerResponse = new DiagnoseBestDealerResponse();
				diagnoseBestDealerResponse.setErrorCode(e.getCode());
				diagnoseBestDealerResponse.setErrorMsg(e.getMessage());
				diagnoseBestDealerListener
						.onBestDealerListener(diagnoseBestDealerResponse,
								progressDialog);
			}
		}

		/**
		 * Overrides the base onAfter with an empty body and no super call.
		 */
		@Override
		public void onAfter() {

		}
	}
}
