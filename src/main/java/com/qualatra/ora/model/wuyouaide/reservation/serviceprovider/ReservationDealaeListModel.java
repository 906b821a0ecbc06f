/*
 * Fetches the service provider list from the server and passes the result to a
 * ReservationDealaeListener. getReservationDealaeList records the listener, writes the function
 * name into the shared request header, and sends the request with HttpClient or HttpProvider,
 * chosen by AppContext.IsOkHttp. Two inner callbacks, one for each transport, both route into
 * onResponseResult when a body arrives and into onReservationDealaeCallBackError on a network
 * failure. Either way the listener gets a response object and the callback's progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.reservation.serviceprovider;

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
 * 服务商列表请求业务类
 *
 */
public class ReservationDealaeListModel extends BaseModel {

	/**
	 * Context from the constructor, handed to the HttpClient callback; the HttpProvider callback
	 * uses the inherited mContext.
	 */
	private Context context;
	//返回结果监听
	private ReservationDealaeListener reservationDealaeListener;
	/**
	 * Last response built for the listener; it is replaced with a new object on every parse or
	 * error.
	 */
	private ReservationDealaeListResponse  reservationDealaeListResponse;

	public ReservationDealaeListModel(Context c) {
		super(c);
		context = c;
	}

	/**
	 * 获取服务商列表
	 *
	 * @param reservationDealaeListRequest
	 *            请求参数
	 * @param reservationDealaeListener
	 *            结果监听
	 */
	public void getReservationDealaeList(ReservationDealaeListRequest reservationDealaeListRequest,ReservationDealaeListener reservationDealaeListener) {
		// Only one listener is stored per model, so a second call made before the first completes
		// sends the first reply to the newer listener as well.
		this.reservationDealaeListener = reservationDealaeListener;
		// The function name is written to the header from JsonBaseRequest's static accessor, not
		// to the request passed in, and this happens before the URL is built.
		JsonBaseRequest
				.getHeader()
				.setFuncName("GW.M.GET_WUYOUDEALER_LIST");
		// If AppContext.IsOkHttp is true, the request is posted through HttpClient. Otherwise a
		// URL is built and fetched through HttpProvider. Both callbacks feed the same handlers.
		if(AppContext.IsOkHttp) {
			HttpClient.post(this, initRequestUrl(reservationDealaeListRequest), new GettReservationDealaeListCallback(context));
		}else {
			String url = initHttpUrlConnection(reservationDealaeListRequest);
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.getDataFromServer(url, true, new SubGettReservationDealaeListCallback(mContext));
		}
	}

	/**
	 * Builds a ReservationDealaeListResponse from the reply text. The header is parsed first, and
	 * then the body is taken out using that header. If there is no body, the default empty object
	 * is kept and only the header is set on it. A JSONException during parsing is turned into a
	 * RETURN_PROTOCOL_ERROR response.
	 */
	private void onResponseResult(String response,NetProgressDialog progressDialog){
		reservationDealaeListResponse = new ReservationDealaeListResponse();
		try {
			JSONObject jsonObject = JSON.parseObject(response);
			// 检测返回的json消息头是否完整
			JsonCommonResponseHeader header = parseHeader(jsonObject);

			// 从jsonObject中获取数据部分
			JSONObject bodyJson = parseBodyData(header, jsonObject);

			if (bodyJson != null) {
				reservationDealaeListResponse = JSON.parseObject(bodyJson.toString(),ReservationDealaeListResponse.class);
			}

			// Setting the header after replacing the object keeps the header on responses that
			// were parsed from the body.
			reservationDealaeListResponse.setHeader(header);
			reservationDealaeListener.onReservationDealaeResponse(reservationDealaeListResponse, progressDialog);
		} catch (JSONException e) {
			onReservationDealaeCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,
					ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
		}
	}

	/**
	 * Sends the listener a new response that has only the error code and message filled in. Both
	 * values are read back from an HttpException built from the arguments.
	 */
	private void onReservationDealaeCallBackError(int code,String msg,NetProgressDialog progressDialog){
		try {
			throw new HttpException(code,msg);
		} catch(HttpException e) {
			reservationDealaeListResponse = new ReservationDealaeListResponse();
			reservationDealaeListResponse.setErrorCode(e.getCode());
			reservationDealaeListResponse.setErrorMsg(e.getMessage());
			reservationDealaeListener.onReservationDealaeResponse(reservationDealaeListResponse, progressDialog);
		}
	}

	/**
	 * Callback used when HttpClient sends the request; it passes the body, or a network error, to
	 * the outer model along with its progress dialog.
	 */
	private class GettReservationDealaeListCallback extends BaseDialogCallBack {

		public GettReservationDealaeListCallback(Context mContext) {
			super(mContext);
		}

		@Override
		public void onBefore(BaseRequest request) {
			// The base class prepares first, then the waiting text is set if a dialog exists.
			super.onBefore(request);
			if (progressDialog != null) {
				progressDialog.setWaitingTv(ReservationDealaeListModel.this.mContext.getResources().getString(R.string.d_connect_now));
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String response, Request request, Response cacheResponse) {
			// After the base handling, only the response text is used; the cache flag and okhttp3
			// objects are ignored.
			super.onResponse(isFromCache, response, request, cacheResponse);

			ReservationDealaeListModel.this.onResponseResult(response,progressDialog);
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			// Network errors of any kind become NET_ERROR with the standard message.
			super.onError(isFromCache, call, response, e);
			ReservationDealaeListModel.this.onReservationDealaeCallBackError(
					ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
		}
	}
	/**
	 * Callback used for HttpProvider; same flow as the HttpClient callback with simpler method
	 * signatures.
	 */
	private class SubGettReservationDealaeListCallback extends
			BaseDlgHttpUrlConnCallBack {
		public SubGettReservationDealaeListCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			if (progressDialog != null) {
				progressDialog.setWaitingTv(ReservationDealaeListModel.this.mContext.getResources()
						.getString(R.string.d_connect_now));
			}
		}

		@Override
		public void onResponse(String response) {
			super.onResponse(response);
			ReservationDealaeListModel.this.onResponseResult(response,progressDialog);
		}

		@Override
		public void onError(String error) {
			// The error text from HttpProvider is not used; NET_ERROR is reported instead.
			super.onError(error);
			ReservationDealaeListModel.this.onReservationDealaeCallBackError(
					ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
		}
	}
}
