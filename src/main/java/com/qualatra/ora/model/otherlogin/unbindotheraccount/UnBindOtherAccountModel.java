/*
 * Asks the SSO server to unbind a third-party account by appId and delivers an
 * UnBindOtherAccountResponse to the caller's listener. unBindOtherAccount stores the listener and
 * issues a GET whose query carries the tokens, app version and appId. It hands the reply to an
 * UnBindOtherAccountCallback built without a progress dialog. The callback parses the body, passes
 * a server success straight to the listener, and routes every failure through onSetResponseError,
 * which adds an app-side error code. The listener and the latest response are model fields written
 * on each call and each reply, so overlapping calls all report to the most recent listener.
 */
package com.qualatra.ora.model.otherlogin.unbindotheraccount;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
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

public class UnBindOtherAccountModel extends BaseModel {

    /**
     * Replaced on each unBindOtherAccount call; while it is null, replies are parsed but nobody is
     * told.
     */
    private UnBindOtherAccountListener unBindOtherAccountListener;
    /**
     * Reassigned on every reply; it may become null when parsing returns nothing.
     */
    private UnBindOtherAccountResponse unBindOtherAccountResponse;

    public UnBindOtherAccountModel(Context context) {
        super(context);
    }

    public void unBindOtherAccount(UnBindOtherAccountRequest unBindOtherAccountRequest, UnBindOtherAccountListener listener) {
        this.unBindOtherAccountListener = listener;
        // Only appId is taken from the request bean, and no body is sent; false means no dialog is
        // shown, so progressDialog is null in every listener call.
        RetrofitAPIManager.retrofitGet(JsonBaseRequest.getHttpNetSSOAppUrl() + "sso/open-unbind?ptToken=" + AppConfig.getInstance().getSSOtokenId() + "&cVer=" + AppContext.versionName
                + "&appId=" + unBindOtherAccountRequest.getAppId() + "&tokenId=" + AppConfig.getInstance().getTokenId(), new UnBindOtherAccountCallback(mContext, false));
    }

    /**
     * Maps the GET reply to exactly one listener call per path, if a listener is set.
     */
    private class UnBindOtherAccountCallback implements Callback<ResponseBody> {
        private Context context;
        protected NetProgressDialog progressDialog;

        public UnBindOtherAccountCallback(Context context) {
            this(context, true);
        }

        public UnBindOtherAccountCallback(Context context, Boolean showProgressDialog) {
            this.context = context;
            // With the false flag used by the model this block is skipped.
            if (showProgressDialog && context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).showNetProgressDialog();
                this.progressDialog = ((BaseActivity) context).getNetProgressDialog();
            }
        }

        /**
         * Still called on every reply, so any dialog the activity is already showing gets hidden.
         */
        public void hideDialog() {
            if (context != null && context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.hideNetProgressDialog();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // hideDialog comes before any listener call on this path.
            unBindOtherAccountResponse = new UnBindOtherAccountResponse();
            hideDialog();
            try {
                if (response.body() != null) {
                    // Reading the body can throw IOException, handled below as code -1.
                    String jsonStr = response.body().string();
                    unBindOtherAccountResponse = JSONObject.parseObject(jsonStr, UnBindOtherAccountResponse.class);
                    int errorCode = unBindOtherAccountResponse != null ? unBindOtherAccountResponse.getErrorCode() : 0;
                    // Server code 0 is success and appErrcode is set to 0.
                    if (unBindOtherAccountResponse != null && unBindOtherAccountResponse.getErrorCode() == 0) {
                        if (unBindOtherAccountListener != null) {
                            unBindOtherAccountResponse.setAppErrcode(0);
                            unBindOtherAccountListener.onUnBindOtherAccountListener(progressDialog, unBindOtherAccountResponse);
                        }
                    } else if (unBindOtherAccountResponse != null) {
                        {
                            BaseActivity userCenterBaseActivity = null;
                            // The token steps need a BaseActivity context, but the toasts run
                            // regardless.
                            if (mContext instanceof BaseActivity) {
                                userCenterBaseActivity = (BaseActivity) mContext;
                            }
                            switch (errorCode) {
                                // A refresh timeout triggers an SSO token refresh; login timeout
                                // and token error force a new login.
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
                                    if (userCenterBaseActivity != null)
                                        userCenterBaseActivity.refreshSSOToken();
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
                                    break;
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                                    if (userCenterBaseActivity != null)
                                        userCenterBaseActivity.againLogin();
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The server's code and message are kept, and appErrcode -4 marks a
                        // server-side rejection.
                        onSetResponseError(unBindOtherAccountResponse, -4, unBindOtherAccountResponse.getErrorMsg(),
                                progressDialog);
                    } else {
                        // A body that parses to null becomes a local error with appErrcode -3.
                        onSetResponseError(null, -3, "返回数据为空！", progressDialog);
                    }
                } else {
                    // A missing body, as Retrofit gives for non-2xx replies, becomes appErrcode
                    // -2.
                    onSetResponseError(null, -2, "返回数据为空！", progressDialog);
                }
            } catch (IOException | JSONException e) {
                // Read or JSON parse errors become appErrcode -1 with the exception text.
                onSetResponseError(null, -1, e.getMessage(), progressDialog);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Transport failures report ResultConstant.NET_ERROR with its standard message.
            hideDialog();
            onSetResponseError(null, ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),
                    progressDialog);
        }
    }

    /**
     * 网络错误 或 服务器错误，返回错误的 UnBindOtherAccountResponse 信息
     *
     * @param response
     * @param errCode
     * @param errMsg
     */
    private void onSetResponseError(UnBindOtherAccountResponse response, int errCode, String errMsg, NetProgressDialog progressDialog) {
        // A locally built error always carries errorCode -1, while a server response keeps its own
        // errorCode and message.
        if (response == null) {
            response = new UnBindOtherAccountResponse();
            response.setErrorCode(-1);
            response.setAppErrcode(errCode);
            response.setErrorMsg(errMsg);
        } else {
            response.setAppErrcode(errCode);
        }
        if (null != unBindOtherAccountListener) {
            unBindOtherAccountListener.onUnBindOtherAccountListener(progressDialog, response);
        }
    }

}
