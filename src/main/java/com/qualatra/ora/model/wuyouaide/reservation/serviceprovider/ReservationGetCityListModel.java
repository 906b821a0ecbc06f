/*
 * Fetches the list of provider cities and reports the result to a ReservationGetCityListener.
 * getReservationCityList saves the listener, puts the function name on the shared header, and
 * starts the call through HttpClient or HttpProvider, depending on AppContext.IsOkHttp. The
 * callbacks for both transports converge on onResponseResult for replies and on
 * onGetReservationCityListError for network failures. In every case the listener receives a
 * response object plus the callback's progress dialog.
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
 * 服务商城市列表请求业务类
 *
 */
public class ReservationGetCityListModel extends BaseModel {
    /**
     * Constructor context passed to the HttpClient callback; the HttpProvider callback takes the
     * inherited mContext.
     */
    private Context context;
    //返回结果监听
    private ReservationGetCityListener reservationGetCityListener;
    /**
     * Most recent response prepared for the listener; it is re-created on each parse or error.
     */
    private ReservationGetCityListResponse reservationGetCityListResponse;

    public ReservationGetCityListModel(Context c) {
        super(c);
        context = c;
    }
	
	/**
	 * 获取服务商城市列表
	 *
	 * @param reservationGetCityListRequest
	 *            请求参数
	 * @param reservationGetCityListener
	 *            结果监听
	 */
	public void getReservationCityList(ReservationGetCityListRequest reservationGetCityListRequest, ReservationGetCityListener reservationGetCityListener) {
		// Because the listener is a single field, overlapping calls on one model deliver all
		// results to the listener registered last.
		this.reservationGetCityListener = reservationGetCityListener;
		// The function name is put on the header from JsonBaseRequest's static accessor, not on
		// the request argument, before either URL builder runs.
		JsonBaseRequest
				.getHeader()
				.setFuncName("GW.M.GET_DEALER_CITYLIST");
		// AppContext.IsOkHttp chooses HttpClient.post when true and HttpProvider with a built URL
		// when false; both callbacks lead to the same handlers.
		if(AppContext.IsOkHttp) {
			HttpClient.post(this, initRequestUrl(reservationGetCityListRequest), new GetReservationCityListCallback(context));
		}else {
			String url = initHttpUrlConnection(reservationGetCityListRequest);
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.getDataFromServer(url, true, new SubGetReservationCityListCallback(mContext));
		}
	}

	/**
	 * Parses the reply into a ReservationGetCityListResponse. parseHeader reads the header, and
	 * parseBodyData uses it to extract the body. A null body leaves the empty initial object,
	 * which then carries only the header. A JSONException anywhere in this block is reported as
	 * RETURN_PROTOCOL_ERROR.
	 */
	private void onResponseResult(String response,NetProgressDialog progressDialog){
		reservationGetCityListResponse = new ReservationGetCityListResponse();
		try {
			JSONObject jsonObject = JSON.parseObject(response);
			// 检测返回的json消息头是否完整
			JsonCommonResponseHeader header = parseHeader(jsonObject);

			// 从jsonObject中获取数据部分
			JSONObject bodyJson = parseBodyData(header, jsonObject);

			if (bodyJson != null) {
				reservationGetCityListResponse = JSON.parseObject(bodyJson.toString(),ReservationGetCityListResponse.class);
			}

			// Done after the body is parsed, so the header survives when the object is replaced by
			// the parsed body.
			reservationGetCityListResponse.setHeader(header);
			reservationGetCityListener.onReservationGetCityListResponse(reservationGetCityListResponse, progressDialog);
		} catch (JSONException e) {
			onGetReservationCityListError(ResultConstant.RETURN_PROTOCOL_ERROR,
					ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
		}
	}

	/**
	 * Delivers a failure as a fresh response carrying only the error code and message. Both values
	 * are read back from an HttpException built from the arguments.
	 */
	private void onGetReservationCityListError(int code,String msg,NetProgressDialog progressDialog){
		try {
			throw new HttpException(code,msg);
		} catch(HttpException e) {
			reservationGetCityListResponse = new ReservationGetCityListResponse();
			reservationGetCityListResponse.setErrorCode(e.getCode());
			reservationGetCityListResponse.setErrorMsg(e.getMessage());
			reservationGetCityListener.onReservationGetCityListResponse(reservationGetCityListResponse, progressDialog);
		}
	}

	/**
	 * HttpClient-side callback that passes the body, or a network error, to the model together
	 * with its progress dialog.
	 */
	private class GetReservationCityListCallback extends BaseDialogCallBack {

		public GetReservationCityListCallback(Context mContext) {
			super(mContext);
		}

		@Override
		public void onBefore(BaseRequest request) {
			// The base setup runs before the waiting text is applied, and the text is skipped when
			// there is no dialog.
			super.onBefore(request);
			if (progressDialog != null) {
				progressDialog.setWaitingTv(ReservationGetCityListModel.this.mContext.getResources().getString(R.string.d_connect_now));
			}
		}

		@Override
		public void onResponse(boolean isFromCache, String response, Request request, Response cacheResponse) {
			// The response text is the only input used after base handling.
			super.onResponse(isFromCache, response, request, cacheResponse);

			ReservationGetCityListModel.this.onResponseResult(response,progressDialog);
		}

		@Override
		public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
			// Every transport failure is mapped to NET_ERROR with the standard message.
			super.onError(isFromCache, call, response, e);
			ReservationGetCityListModel.this.onGetReservationCityListError(
					ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
		}
	}
	/**
	 * HttpProvider-side callback that mirrors the HttpClient one using that API's signatures.
	 */
	private class SubGetReservationCityListCallback extends
			BaseDlgHttpUrlConnCallBack {
		public SubGetReservationCityListCallback(Context context) {
			super(context);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			if (progressDialog != null) {
				progressDialog.setWaitingTv(ReservationGetCityListModel.this.mContext.getResources()
						.getString(R.string.d_connect_now));
			}
		}

		@Override
		public void onResponse(String response) {
			super.onResponse(response);
			ReservationGetCityListModel.this.onResponseResult(response,progressDialog);
		}

		@Override
		public void onError(String error) {
			// The provider's error string is dropped in favour of NET_ERROR.
			super.onError(error);
			ReservationGetCityListModel.this.onGetReservationCityListError(
					ResultConstant.NET_ERROR,
					ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
		}
	}
}
