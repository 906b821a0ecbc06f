/*
 * Fetches the vehicle instruction list for a car type from the SSO service and delivers it to an
 * SSOVehicleDescListener. getVehicleDescInfo builds a GET URL carrying the SSO token and car type
 * and sends it through RetrofitAPIManager with a GetSSOVehicleDescCallBack. That callback shows a
 * progress dialog when created on a BaseActivity and hides it when the call ends. It then parses
 * the body, reacts to SSO token error codes by asking the activity to log in again or refresh the
 * token, and passes the response on. Failures become an error response through
 * onVehicleDescCallBackError and reach the same listener method.
 */
package com.qualatra.ora.model.wuyouaide.vehicledesc;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;
import com.qualatra.ora.model.base.retrofiturlconn.RetrofitAPIManager;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSOVehicleDescModel extends BaseModel {
    private SSOVehicleDescListener vehicleDescListener;

    private Context context;
    private SSOVehicleDescResponse vehicleDescResponse;

    public SSOVehicleDescModel(Context context) {
        super(context);
        this.context = context;
    }

    public void getVehicleDescInfo(SSOVehicleDescRequest request, SSOVehicleDescListener listener) {
        vehicleDescListener = listener;

        // The token and car type are joined into the query string as they are; no encoding is
        // applied here.
        String api = JsonBaseRequest.getHttpNetSSOAppUrl() + "wuyou/get-instructions-list?ptToken=" + AppConfig.getInstance().getSSOtokenId() + "&carType=" + request.getCarType();
        RetrofitAPIManager.retrofitGet(api, new GetSSOVehicleDescCallBack(mContext));
    }

    private class GetSSOVehicleDescCallBack implements Callback<ResponseBody> {
        protected NetProgressDialog progressDialog;
        private Context context;

        public GetSSOVehicleDescCallBack(Context context) {
            // By default the progress dialog is shown.
            this(context, true);
        }

        public GetSSOVehicleDescCallBack(Context context, Boolean isShowProgressDialog) {
            this.context = context;
            // The dialog appears as soon as the callback is constructed, which is when the request
            // is sent.
            if (isShowProgressDialog && context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).showNetProgressDialog();
                progressDialog = ((BaseActivity) context).getNetProgressDialog();
            }
        }

        public void hideDialog() {
            if (context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).hideNetProgressDialog();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            vehicleDescResponse = new SSOVehicleDescResponse();
            // The dialog is hidden before parsing, so every outcome below, errors included, leaves
            // it closed; the same dialog reference is still passed to the listener.
            hideDialog();
            try {
                // Retrofit leaves body() null for responses outside the 2xx range, so those are
                // reported as empty data with code -1.
                if (response.body() != null) {
                    // string() reads and consumes the body, so it is called only once.
                    vehicleDescResponse = JSONObject.parseObject(response.body().string(), SSOVehicleDescResponse.class);
                    if (vehicleDescResponse == null) {
                        onVehicleDescCallBackError(-1, "返回数据为空！", progressDialog);
                        return;
                    }

                    int code = vehicleDescResponse.getErrcode();
                    BaseActivity baseActivity = null;
                    if (mContext instanceof BaseActivity) {
                        baseActivity = (BaseActivity) mContext;
                    }
                    // Token-related codes trigger a session action on the host activity and a
                    // toast, but the listener still receives the response afterwards. For example,
                    // a login-timeout code calls againLogin and shows the again_Login message,
                    // then leaves the switch and reaches the listener call.
                    switch (code) {
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                            if (baseActivity != null) {
                                baseActivity.againLogin();
                            }
                            // The toast is shown even when mContext is not a BaseActivity and no
                            // re-login was started.
                            ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
                            break;
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
                            if (baseActivity != null) {
                                baseActivity.refreshSSOToken();
                            }
                            ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
                            break;
                        default:
                            break;
                    }
                    if (vehicleDescListener != null) {
                        vehicleDescListener.onGetVehicleDescInfoResponse(vehicleDescResponse, progressDialog);
                    }
                } else {
                    onVehicleDescCallBackError(-1, "返回数据为空！", progressDialog);
                }
            } catch (IOException e) {
                onVehicleDescCallBackError(-1, e.getMessage(), progressDialog);
                e.printStackTrace();
            } catch (JSONException e) {
                onVehicleDescCallBackError(-1, e.getMessage(), progressDialog);
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            hideDialog();
            // The Throwable is not inspected; every transport failure is reported as NET_ERROR.
            onVehicleDescCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * Builds a response with only errcode and errmsg set and delivers it. Unlike the success path,
     * it calls the listener without a null check, so getVehicleDescInfo must have been given a
     * listener.
     */
    private void onVehicleDescCallBackError(int code, String errorMessage, NetProgressDialog progressDialog) {
        try {
            throw new HttpException(code, errorMessage);
        } catch (HttpException e) {
            vehicleDescResponse = new SSOVehicleDescResponse();
            vehicleDescResponse.setErrcode(e.getCode());
            vehicleDescResponse.setErrmsg(e.getMessage());
            vehicleDescListener.onGetVehicleDescInfoResponse(vehicleDescResponse, progressDialog);
        }
    }
}
