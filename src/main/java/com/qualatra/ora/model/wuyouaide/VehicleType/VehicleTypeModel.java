/*
 * Requests the vehicle-type list over one of two HTTP stacks and hands the result to one listener.
 * getVehicleTypeList sets the function name on the request header. It then uses HttpClient with a
 * BaseDialogCallBack when AppContext.IsOkHttp is true, or HttpProvider with a
 * BaseDlgHttpUrlConnCallBack otherwise. Both callbacks parse the reply the same way: the header
 * first, then the body data into a VehicleTypeResponse, which then receives the header. Parse
 * errors and transport errors go through onVehicleTypeListCallBackError.
 * clearVehicleTypeListRequest passes this model to HttpClient.cancelTag.
 */
package com.qualatra.ora.model.wuyouaide.VehicleType;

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

public class VehicleTypeModel extends BaseModel {
	/**
	 * Each getVehicleTypeList call replaces this listener, so pending callbacks report to the
	 * listener that was set most recently.
	 */
	private VehicleTypeListener vehicleTypeListener;
	private VehicleTypeResponse vehicleTypeResponse;
    private Context context;

	public VehicleTypeModel(Context context) {
		super(context);
        this.context = context;
	}

	/**
	 *
	 * @param request
	 * @param vehicleTypeListener
	 * @param isShow 是否要显示对话框
	 */
	public void getVehicleTypeList(VehicleTypeRequest request,VehicleTypeListener vehicleTypeListener, boolean isShow) {
		this.vehicleTypeListener = vehicleTypeListener;
		JsonBaseRequest.getHeader().setFuncName(
				"GW.M.GET_VEHICLE_TYPE_LIST");

        // The OkHttp path passes this model as the first argument to HttpClient.post, which is the
        // same object clearVehicleTypeListRequest gives to cancelTag. The HttpProvider path is
        // never given the model.
        if (AppContext.IsOkHttp) {
            HttpClient.post(this, initRequestUrl(request),
                    new GetVehicleTypeListCallback(context, isShow));
        } else {
            // The HttpURLConnection path builds its URL with initHttpUrlConnection instead of
            // initRequestUrl.
            String initUrl = initHttpUrlConnection(request);
            new HttpProvider().getDataFromServer(initUrl, true,
                    new SubGetVehicleTypeListCallBack(mContext,isShow));
        }
	}

	/**
	 * Callback for the HttpClient path; progressDialog comes from BaseDialogCallBack and may be
	 * null.
	 */
	private class GetVehicleTypeListCallback extends BaseDialogCallBack{

        public GetVehicleTypeListCallback(Context mContext,boolean isShow) {
            super(mContext,isShow);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Changes the dialog's text to d_connect_now only when a dialog exists.
            if (progressDialog != null) {
                progressDialog.setWaitingTv(VehicleTypeModel.this.mContext.getResources().getString(R.string.d_connect_now));
            }
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request,
                               Response response) {
            super.onResponse(isFromCache, t, request, response);
            vehicleTypeResponse = new VehicleTypeResponse();
            JSONObject json;
            try {
                // When parseBodyData returns null, the empty VehicleTypeResponse created above is
                // kept, so the listener still receives a non-null object that carries the header.
                json = JSON.parseObject(t);
                JsonCommonResponseHeader header = parseHeader(json);
                JSONObject bodyData = parseBodyData(header, json);
                if (bodyData != null) {
                    vehicleTypeResponse = JSON.parseObject(
                            bodyData.toString(), VehicleTypeResponse.class);
                }
                vehicleTypeResponse.setHeader(header);
                vehicleTypeListener.onGetVehicleTypeListResponse(
                        vehicleTypeResponse, progressDialog);
            } catch (JSONException e) {
                // Malformed JSON is reported as ResultConstant.RETURN_PROTOCOL_ERROR rather than
                // as a network error.
                onVehicleTypeListCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Every HttpClient error, whatever its cause, is reported as ResultConstant.NET_ERROR
            // once the base class's onError has run.
            onVehicleTypeListCallBackError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
        }
	}


    /**
     * Callback for the HttpProvider path; it parses the reply exactly as the HttpClient callback
     * does.
     */
    private class SubGetVehicleTypeListCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubGetVehicleTypeListCallBack(Context context,boolean isShow) {
            super(context,isShow);
        }

        @Override
        public void onBefore() {
            super.onBefore();

            // 显示等待会话框
            if (progressDialog != null) {
                progressDialog.setWaitingTv(VehicleTypeModel.this.mContext.getResources()
                        .getString(R.string.d_connect_now));
            }
        }

        @Override
        public void onResponse(String responseString) {
            super.onResponse(responseString);
            vehicleTypeResponse = new VehicleTypeResponse();
            JSONObject json;
            try {
                // Same flow as the other callback: the header, then an optional body, then the
                // header set on the response, then the listener.
                json = JSON.parseObject(responseString);
                JsonCommonResponseHeader header = parseHeader(json);
                JSONObject bodyData = parseBodyData(header, json);
                if (bodyData != null) {
                    vehicleTypeResponse = JSON.parseObject(
                            bodyData.toString(), VehicleTypeResponse.class);
                }
                vehicleTypeResponse.setHeader(header);
                vehicleTypeListener.onGetVehicleTypeListResponse(
                        vehicleTypeResponse, progressDialog);
            } catch (JSONException e) {
                onVehicleTypeListCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR),progressDialog);
            }
        }

        /**
         * Overridden with an empty body, so the base class's onAfter is not called from here.
         */
        @Override
        public void onAfter() {

        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // The errorMsg text is not forwarded; the listener sees only the NET_ERROR code and
            // its standard message.
            onVehicleTypeListCallBackError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);

        }
    }

	/**
	 * 取消获取vehicleTypeList请求
	 */
	public void clearVehicleTypeListRequest() {
		// Uses this model as the tag, which matches the first argument given to HttpClient.post.
		HttpClient.cancelTag(this);
	}

	/**
	 * Sends a response holding only the code and message. vehicleTypeListener is called unchecked,
	 * so it must be non-null.
	 */
	private void onVehicleTypeListCallBackError(int error,String errMsg,NetProgressDialog progressDialog) {
		// The exception is thrown and caught only to carry the code and message into the response;
		// nothing is thrown out of this method.
		try {
			throw new HttpException(error, errMsg);
		} catch (HttpException e) {
			vehicleTypeResponse = new VehicleTypeResponse();
			vehicleTypeResponse.setErrorCode(e.getCode());
			vehicleTypeResponse.setErrorMsg(e.getMessage());
			vehicleTypeListener.onGetVehicleTypeListResponse(
					vehicleTypeResponse, progressDialog);

		}
	}
}
