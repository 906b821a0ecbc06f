/*
 * Fetches the vehicle-type list from the SSO app service and reports it to one listener.
 * getVehicleTypeList stores the listener and issues a GET through RetrofitAPIManager, with the SSO
 * token and the request's type in the query. GetSSOVehicleTypeCallback shows the activity's
 * progress dialog while the call runs and parses the body into an SSOVehicleTypeResponse. It then
 * reacts to token-expiry codes through the BaseActivity held in mContext and hands the response
 * and dialog to the listener. Empty bodies, read or JSON errors and network failures become
 * error-only responses through onVehicleTypeListCallBackError.
 */
package com.qualatra.ora.model.wuyouaide.VehicleType;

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

public class SSOVehicleTypeModel extends BaseModel {
    /**
     * Each getVehicleTypeList call replaces this listener, and pending callbacks notify whichever
     * listener was set last.
     */
    private SSOVehicleTypeListener vehicleTypeListener;
    /**
     * Latest result; it is rebuilt on each response or error and passed to the listener.
     */
    private SSOVehicleTypeResponse vehicleTypeResponse;
    private Context context;

    public SSOVehicleTypeModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 获取车型列表数据
     *
     * @param request
     * @param vehicleTypeListener
     */
    public void getVehicleTypeList(SSOVehicleTypeRequest request,
                                   SSOVehicleTypeListener vehicleTypeListener) {
        this.vehicleTypeListener = vehicleTypeListener;
        // request must be non-null because its type is read here. The one-argument callback
        // constructor passes isShow as true, so the progress dialog is shown when mContext is a
        // BaseActivity.
        RetrofitAPIManager.retrofitGet(JsonBaseRequest.getHttpNetSSOAppUrl()
                        + "wuyou/get-vehicle-type-list?tpToken="
                        + AppConfig.getInstance().getSSOtokenId()
                        +"&type=" + request.getType(),
                new GetSSOVehicleTypeCallback(mContext));
    }

    /**
     * Retrofit callback for the list GET. Besides IOException it also catches fastjson's
     * JSONException, so malformed JSON is reported as code -1 rather than thrown.
     */
    private class GetSSOVehicleTypeCallback implements
            Callback<ResponseBody> {

        protected NetProgressDialog progressDialog;

        private Context context;

        /**
         * 创建Callback对象
         *
         * @param context 上下文
         */
        public GetSSOVehicleTypeCallback(Context context) {
            this(context, true);
        }

        /**
         * 创建Callback对象
         *
         * @param context 上下文
         * @param isShow 是否显示dialog
         */
        public GetSSOVehicleTypeCallback(Context context, Boolean isShow) {
            this.context = context;
            // progressDialog is kept here so the same dialog object can be handed to the listener;
            // it stays null when no dialog is shown.
            if (isShow && context != null && context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.showNetProgressDialog();
                progressDialog = baseActivity.getNetProgressDialog();
            }
        }

        /**
         * 隐藏dialog
         */
        public void hideDialog() {
            if (context != null && context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.hideNetProgressDialog();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call,
                               Response<ResponseBody> response) {
            // Resets the field before parsing, so a failure path does not leave the previous
            // response in it.
            vehicleTypeResponse = new SSOVehicleTypeResponse();
            hideDialog();
            try {
                String body;
                if (response.body() != null) {
                    // Reading the body can throw IOException and parsing can throw JSONException.
                    // Both are caught below and reported as code -1 with the exception message.
                    body = response.body().string();
                    vehicleTypeResponse = JSONObject.parseObject(body, SSOVehicleTypeResponse.class);
                    // A null parse result is reported as code -1, and the method returns before
                    // the token codes are checked.
                    if (vehicleTypeResponse == null) {
                        onVehicleTypeListCallBackError(-1, "返回数据为空！", progressDialog);
                        return;
                    }

                    int code = vehicleTypeResponse.getErrorCode();
                    BaseActivity baseActivity = null;
                    if (mContext instanceof BaseActivity) {
                        baseActivity = (BaseActivity) mContext;
                    }

                    // For example, an SSO token-error code makes the activity call againLogin and
                    // shows the again_Login toast; the listener is still notified afterwards with
                    // the same response. Other codes pass through with nothing done.
                    switch (code) {
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                        {
                            if (baseActivity != null) {
                                baseActivity.againLogin();

                            }
                            ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
                            break;
                        }
                        // A refresh-timeout code triggers refreshSSOToken on the activity and
                        // shows the refresh_SSO_Token toast, whether or not an activity is
                        // available.
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT: {
                            if (baseActivity != null) {
                                baseActivity.refreshSSOToken();
                            }
                            ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
                            break;
                        }

                    }
                    if (vehicleTypeListener != null) {
                        vehicleTypeListener.onGetVehicleTypeListResponse(vehicleTypeResponse, progressDialog);
                    }

                } else {
                    // Retrofit gives a null body for unsuccessful status codes, so those replies
                    // arrive here as code -1.
                    onVehicleTypeListCallBackError(-1, "返回数据为空！", progressDialog);
                }
            } catch (IOException e) {
                onVehicleTypeListCallBackError(-1, e.getMessage(), progressDialog);
                e.printStackTrace();
            } catch (JSONException e) {
                onVehicleTypeListCallBackError(-1, e.getMessage(), progressDialog);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            hideDialog();

            // Network failures map to ResultConstant.NET_ERROR with its standard message; the
            // dialog has already been hidden by this point.
            onVehicleTypeListCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * Builds an HttpException and catches it at once, then copies its code and message into a
     * fresh response. vehicleTypeListener is called without a null check, so getVehicleTypeList
     * must have set it first.
     */
    private void onVehicleTypeListCallBackError(int erroCode, String errMsg,
                                                NetProgressDialog progressDialog) {
        try {
            throw new HttpException(erroCode, errMsg);
        } catch (HttpException e) {
            vehicleTypeResponse = new SSOVehicleTypeResponse();
            vehicleTypeResponse.setErrorCode(e.getCode());
            vehicleTypeResponse.setErrorMsg(e.getMessage());
            vehicleTypeListener.onGetVehicleTypeListResponse(vehicleTypeResponse,
                    progressDialog);
        }
    }
}
