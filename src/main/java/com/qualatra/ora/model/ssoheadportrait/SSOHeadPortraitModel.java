/*
 * Uploads a new avatar to the SSO service and reports the outcome to one listener. uploadIcon
 * stores the listener in a field and builds a JSON body with the SSO token, the base64 image, the
 * app version and the token id. It posts that body with a callback that shows no progress dialog.
 * The callback parses the reply into a response object and reacts to SSO token codes by asking the
 * activity to log in again or refresh the token. It then hands that same object to the listener.
 * Network failures, empty bodies and read errors become error responses through
 * onSSOHeadPortraitError.
 */
package com.qualatra.ora.model.ssoheadportrait;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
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

public class SSOHeadPortraitModel extends BaseModel {

    /**
     * Holds the listener of the most recent uploadIcon call, and the callback reads this field
     * only when the reply arrives. A second call made before the first reply comes back therefore
     * routes both results to the second listener.
     */
    private SSOHeadPortraitListener SSOHeadPortraitListener;
    /**
     * Holds the last response that was built or parsed; each callback path replaces it before
     * notifying the listener.
     */
    private SSOHeadPortraitResponse SSOHeadPortraitResponse;

    public SSOHeadPortraitModel(Context context) {
        super(context);
    }

    /**
     * 上传头像
     */
    public void uploadIcon(SSOHeadPortraitRequest request, SSOHeadPortraitListener
            listener) {
        this.SSOHeadPortraitListener = listener;

        String url = JsonBaseRequest.getHttpNetSSOAppUrl() + "sso/change-avatar";
        JsonObject jsonRequest = new JsonObject();
        jsonRequest.addProperty("ptToken", AppConfig.getInstance().getSSOtokenId());
        jsonRequest.addProperty("avatar", request.getBase64Code());
        jsonRequest.addProperty("cVer", AppContext.versionName);
        jsonRequest.addProperty("tokenid",AppConfig.getInstance().getTokenId());
        // Passing false means no progress dialog is shown, so the callback's progressDialog stays
        // null and every error path hands null to onSSOHeadPortraitError.
        RetrofitAPIManager.retrofitPost(url, jsonRequest.toString(), new SSOHeadPortraitCallback(mContext, false));
    }

    /**
     * Builds an error response that carries only the code and message, and delivers it to the
     * stored listener if one is set; the dialog argument is not read here.
     */
    private void onSSOHeadPortraitError(int errorCode, String errorMsg, NetProgressDialog progressDialog) {
        SSOHeadPortraitResponse = new SSOHeadPortraitResponse();
        SSOHeadPortraitResponse.setErrorCode(errorCode);
        SSOHeadPortraitResponse.setErrorMsg(errorMsg);
        if (null != SSOHeadPortraitListener)
            SSOHeadPortraitListener.onHeadPortrait(SSOHeadPortraitResponse);
    }

    /**
     * Retrofit callback for one upload; both outcomes dismiss the activity's network dialog before
     * any result handling.
     */
    private class SSOHeadPortraitCallback implements Callback<ResponseBody> {
        protected NetProgressDialog progressDialog;
        private Context context;

        public SSOHeadPortraitCallback(Context context) {
            this(context, true);
        }

        /**
         * The dialog is shown and its reference kept only when isShowDialog is true and the
         * context is a BaseActivity; otherwise progressDialog stays null.
         */
        public SSOHeadPortraitCallback(Context context, Boolean isShowDialog) {
            this.context = context;
            if (isShowDialog && null != context && context instanceof BaseActivity) {
                ((BaseActivity) context).showNetProgressDialog();
                progressDialog = ((BaseActivity) context).getNetProgressDialog();
            }
        }

        /**
         * Hides the activity's dialog even when this callback did not show it, because it checks
         * only the context type.
         */
        public void hideDialog() {
            if (null != context && context instanceof BaseActivity)
                ((BaseActivity) context).hideNetProgressDialog();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            SSOHeadPortraitResponse = new SSOHeadPortraitResponse();
            hideDialog();
            try {
                if (null != response.body()) {
                    // string() reads and consumes the whole body, so it can be called only once
                    // per response.
                    String responseData = response.body().string();
                    // fastjson maps the JSON reply onto SSOHeadPortraitResponse, including the
                    // errorCode that the switch below inspects.
                    SSOHeadPortraitResponse = com.alibaba.fastjson.JSONObject.parseObject(responseData,
                            SSOHeadPortraitResponse.class);
                    int errCode = SSOHeadPortraitResponse.getErrorCode();
                    BaseActivity ac = null;
                    // Token recovery needs an activity; with any other Context only the toast is
                    // shown.
                    if(mContext instanceof BaseActivity){
                        ac = (BaseActivity) mContext;
                    }
                    // Only the three SSO token codes trigger recovery; any other code falls
                    // through with no action here.
                    switch (errCode){
                        // An invalid token and an expired login both ask the activity to log in
                        // again, and the toast is shown even when there is no activity.
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                            //请重新登录
                            if(ac != null){
                                ac.againLogin();
                            }
                            ToastUtil.showToast(mContext,mContext.getString(R.string.again_Login));
                            break;
                        // An expired refresh window triggers a token refresh instead of a full
                        // login.
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
                            //重新刷新sso token
                            if(ac != null){
                                ac.refreshSSOToken();
                            }
                            ToastUtil.showToast(mContext,mContext.getString(R.string.refresh_SSO_Token));
                            break;
                    }

                    // The listener is notified after any token handling, so it still receives the
                    // token error code and can react to it.
                    if (null != SSOHeadPortraitListener) {
                        SSOHeadPortraitListener.onHeadPortrait(SSOHeadPortraitResponse);
                    }
                } else {
                    // A missing body is reported with code -1.
                    onSSOHeadPortraitError(-1, "返回数据为空！", progressDialog);
                }
            } catch (IOException e) {
                // Read failures are reported with code -1 and the exception message.
                onSSOHeadPortraitError(-1, e.getMessage(), progressDialog);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            hideDialog();
            // Every transport failure is reported with the shared network error code and its
            // message, whatever the Throwable's type.
            onSSOHeadPortraitError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }
}
