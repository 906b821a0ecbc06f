/*
 * Fetches the reservation history list from the server and hands the outcome to a
 * ReservationHistoryListener. getReservationHistoryList stores the listener, sets the remote
 * function name on the shared request header, then sends the request through either HttpClient or
 * HttpProvider, depending on AppContext.IsOkHttp. Each transport has its own inner callback, and
 * both callbacks lead into the same two private methods: onResponseResult for a received body and
 * onReservationHistoryCallBackError for a network failure. In both cases the listener receives a
 * response object together with the callback's progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.reservation.history;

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
 * 预约历史列表请求业务类
 */
public class ReservationHistoryListModel extends BaseModel {
	//返回结果监听
	private ReservationHistoryListener reservationHistoryListener;
	/**
	 * Holds the response most recently built for the listener; the parse path and the error path
	 * each replace it with a new instance before filling it.
	 */
	private ReservationHistoryListResponse  reservationHistoryListResponse;
	/**
	 * Context given to the constructor, used for the HttpClient callback; the HttpProvider
	 * callback is given the inherited mContext instead.
	 */
	private Context context;

	public ReservationHistoryListModel(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 获取预约历史列表
	 *
	 * @param reservationHistoryListRequest
	 *            请求参数
	 * @param reservationHistoryListener
	 *            结果监听
	 */
	public void getReservationHistoryList(ReservationHistoryListRequest reservationHistoryListRequest,ReservationHistoryListener reservationHistoryListener) {
		// The listener is kept in a field rather than passed along, so starting a second request
		// before the first one answers sends both results to the newer listener.
		this.reservationHistoryListener = reservationHistoryListener;
		// The function name goes on the header returned by JsonBaseRequest's static accessor, not
		// on the request argument. It is set before either URL builder runs.
		JsonBaseRequest
				.getHeader()
				.setFuncName("GW.M.GET_SERVICE_LIST");
		// When AppContext.IsOkHttp is true, the request is posted through HttpClient with an
		// okhttp3-style callback. When it is false, a URL is built for HttpProvider and an
		// HttpURLConnection-style callback is used.
		if(AppContext.IsOkHttp) {
			HttpClient.post(this, initRequestUrl(reservationHistoryListRequest), new GetReservationHistoryListCallback(context));
		}else {
			String url = initHttpUrlConnection(reservationHistoryListRequest);
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.getDataFromServer(url, true, new SubGetReservationHistoryListCallback(mContext));
		}
	}

	/**
	 * Turns the raw response text into a ReservationHistoryListResponse and delivers it. The
	 * parsed header is passed to parseBodyData. If that returns null, the listener still gets the
	 * empty instance created on the first line, carrying only the header. Text that fastjson
	 * cannot parse raises JSONException, which is reported as RETURN_PROTOCOL_ERROR instead.
	 */
	private void onResponseResult(String response,NetProgressDialog progressDialog){
		reservationHistoryListResponse = new ReservationHistoryListResponse();
		try {
			JSONObject jsonObject = JSON.parseObject(response);
			// 检测返回的json消息头是否完整
			JsonCommonResponseHeader header = parseHeader(jsonObject);

			// 从jsonObject中获取数据部分
			JSONObject bodyJson = parseBodyData(header, jsonObject);

			if (bodyJson != null) {
				reservationHistoryListResponse = JSON.parseObject(bodyJson.toString(),ReservationHistoryListResponse.class);
			}

			// The header is attached after the body is parsed, so a response built from the body
			// JSON still carries it.
			reservationHistoryListResponse.setHeader(header);
			reservationHistoryListener.onReservationHistoryListResponse(reservationHistoryListResponse, progressDialog);
		} catch (JSONException e) {
			onReservationHistoryCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,
					ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
		}
	}

	/**
	 * Reports a failure to the listener as a new response with only the error code and message
	 * set. Both values are passed through an HttpException and read back with getCode and
	 * getMessage.
	 */
	private void onReservationHistoryCallBackError(int code,String msg,NetProgressDialog progressDialog){
		try {
			throw new HttpException(code,msg);
		} catch(HttpException e) {
			reservationHistoryListResponse = new ReservationHistoryListResponse();
			reservationHistoryListResponse.setErrorCode(e.getCode());
			reservationHistoryListResponse.setErrorMsg(e.getMessage());
			reservationHistoryListener.onReservationHistoryListResponse(reservationHistoryListResponse, progressDialog);
		}
	}

	/**
	 * Callback for the HttpClient path; it forwards the body, or a network error, to the outer
	 * model along with the progress dialog it inherits.
	 */
	private class GetReservationHistoryListCallback extends BaseDialogCallBack {

		public GetReservationHistoryListCallback(Context mContext) {
			super(mContext);
		}

		@Override
		public void onBefore(BaseRequest request) {
			// The base onBefore runs first so its setup is done before the waiting text is
			// changed; the null check skips the text when there is no dialog.
			super.onBefore(request);
			if (progressDialog != null) {
				progressDialog.setWaitingTv(ReservationHistoryListModel.this.mContext.getResources().getString(R.string.d_connect_now));
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String response, Request request, Response cacheResponse) {
			// Base handling runs before parsing; isFromCache and the okhttp3 request and response
			// objects are not used here.
			super.onResponse(isFromCache, response, request, cacheResponse);

			ReservationHistoryListModel.this.onResponseResult(response,progressDialog);
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			// Any transport error is reported as NET_ERROR with its standard message, whatever the
			// HttpException carries.
			super.onError(isFromCache, call, response, e);
			ReservationHistoryListModel.this.onReservationHistoryCallBackError(
					ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
		}
	}
	/**
	 * Callback for the HttpProvider path; it does the same work as the HttpClient callback using
	 * that API's simpler method signatures.
	 */
	private class SubGetReservationHistoryListCallback extends
			BaseDlgHttpUrlConnCallBack {
		public SubGetReservationHistoryListCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			if (progressDialog != null) {
				progressDialog.setWaitingTv(ReservationHistoryListModel.this.mContext.getResources()
						.getString(R.string.d_connect_now));
			}
		}

		@Override
		public void onResponse(String response) {
			super.onResponse(response);
			ReservationHistoryListModel.this.onResponseResult(response,progressDialog);
		}

		@Override
		public void onError(String error) {
			// The error string is ignored, so the listener receives NET_ERROR on this path.
			super.onError(error);
			ReservationHistoryListModel.this.onReservationHistoryCallBackError(
					ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
		}
	}
}
