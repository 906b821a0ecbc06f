/*
 * Signs a user in to the SSO service and passes the parsed result, together with the progress
 * dialog, to one listener. login chooses the request form from the fields that are filled. A
 * password leads to a POST to account-login with the password in a JSON body; otherwise a captcha
 * leads to a GET of phone-login. The account and captcha are URL encoded into the query. Each
 * request gets a callback that shows the activity's network dialog, parses the reply, runs SSO
 * token recovery for token error codes and then notifies the listener. Parse, read, empty-body and
 * network failures become error responses through onSSOLoginError.
 */
package com.qualatra.ora.model.ssologin;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.push.JPushManager;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;
import com.qualatra.ora.model.base.retrofiturlconn.RetrofitAPIManager;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSOLoginModel extends BaseModel {

    /**
     * Holds the listener of the latest login call, which the callback reads when the reply comes
     * back; a newer call replaces it for any reply still pending.
     */
    private SSOLoginListener SSOLoginListener;
    private SSOLoginResponse SSOLoginResponse;

    public SSOLoginModel(Context context) {
        super(context);
    }

    /**
     * 登录逻辑
     */
    public void login(SSOLoginRequest request, SSOLoginListener loginListener) {
        this.SSOLoginListener = loginListener;
        String url = JsonBaseRequest.getHttpNetSSOAppUrl();
        // The password takes precedence: when both a password and a captcha are set, only the
        // account-login path is used.
        if (!StringUtils.isEmpty(request.getPwd())) {
            // The account goes in the query and only the password goes in the POST body, which
            // keeps the password out of the URL.
            url += "sso/account-login?account=" + encodeParam(request.getAccount()) + "&cVer=" + AppContext.versionName +
                    "&pushId=" + JPushManager.getInstance(mContext).getRegistrationID() +
                    "&appType=0&pushKey=YOUR_JPUSH_APP_KEY&tokenId=" + AppConfig.getInstance().getTokenId();
            RetrofitAPIManager.retrofitPost(url, new JSONObject().fluentPut("password", request.getPwd()).toJSONString(),
                    new LoginCallback(mContext));
            // Returns early so that the GET below is not sent as well.
            return;
        }
        // With no password, a captcha selects phone login, and the account field is sent as the
        // phone number.
        if (!StringUtils.isEmpty(request.getCode())) {
            url += "sso/phone-login?phone=" + encodeParam(request.getAccount()) + "&cVer=" + AppContext.versionName +
                    "&appType=0&pushId=" + JPushManager.getInstance(mContext).getRegistrationID() +
                    "&pushKey=YOUR_JPUSH_APP_KEY&tokenId=" + AppConfig.getInstance().getTokenId()+ "&captcha=" + encodeParam(request.getCode());
        }
        // With neither a password nor a captcha, the GET goes to the bare SSO base URL with no
        // path or parameters.
        RetrofitAPIManager.retrofitGet(url, new LoginCallback(mContext));
    }

    /**
     * URL-encodes a query value as UTF-8; for example "a b+c" becomes "a+b%2Bc". A null value is
     * returned as null.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Builds an error response with just a code and message and passes it, with the dialog, to the
     * stored listener if one is set.
     */
    private void onSSOLoginError(int errorCode, String errorMsg, NetProgressDialog progressDialog) {
        SSOLoginResponse = new SSOLoginResponse();
        SSOLoginResponse.setErrorCode(errorCode);
        SSOLoginResponse.setErrorMsg(errorMsg);
        if (null != SSOLoginListener)
            SSOLoginListener.onLoginListener(SSOLoginResponse, progressDialog);
    }


    /**
     * Each login request creates its own callback, and login uses the one-argument constructor,
     * which shows the network dialog.
     */
    private class LoginCallback implements Callback<ResponseBody> {
        protected NetProgressDialog progressDialog;
        private Context context;

        public LoginCallback(Context context) {
            this(context, true);
        }

        public LoginCallback(Context context, Boolean isShowDialog) {
            this.context = context;
            // progressDialog is set only when a BaseActivity shows the dialog, so listeners may
            // receive null for other contexts.
            if (isShowDialog && null != context && context instanceof BaseActivity) {
                ((BaseActivity) context).showNetProgressDialog();
                progressDialog = ((BaseActivity) context).getNetProgressDialog();
            }
        }

        /**
         * Hides the dialog through the activity rather than the stored reference, so it works even
         * when progressDialog is null.
         */
        public void hideDialog() {
            if (null != context && context instanceof BaseActivity)
                ((BaseActivity) context).hideNetProgressDialog();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            SSOLoginResponse = new SSOLoginResponse();
            // The dialog is hidden before parsing so it is gone whatever the outcome, yet its
            // reference is still passed on to the listener.
            hideDialog();
            try {
                if (null != response.body()) {
                    // string() consumes the body, so it cannot be read a second time.
                    String responseData = response.body().string();
                    SSOLoginResponse = com.alibaba.fastjson.JSONObject.parseObject(responseData,
                            SSOLoginResponse.class);
                    // fastjson yields null for empty or null JSON text, and that case is reported
                    // the same way as a missing body.
                    if (null == SSOLoginResponse) {
                        onSSOLoginError(-1, "返回数据为空！", progressDialog);
                        return;
                    }
                    int errCode = SSOLoginResponse.getErrorCode();
                    BaseActivity ac = null;
                    if(mContext instanceof BaseActivity){
                        ac = (BaseActivity) mContext;
                    }
                    // Only the SSO token codes trigger recovery; other codes go straight to the
                    // listener.
                    switch (errCode){
                        // A bad token or an expired login both ask the activity to log in again;
                        // the toast appears even when there is no activity.
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                            //请重新登录
                            if(ac != null){
                                ac.againLogin();
                            }
                            ToastUtil.showToast(mContext,mContext.getString(R.string.again_Login));
                            break;
                        // An expired refresh window asks the activity to refresh the SSO token.
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
                            //重新刷新sso token
                            if(ac != null){
                                ac.refreshSSOToken();
                            }
                            ToastUtil.showToast(mContext,mContext.getString(R.string.refresh_SSO_Token));
                            break;
                    }

                    // The listener gets the parsed response after token handling, including
                    // responses that carry token error codes.
                    if (null != SSOLoginListener) {
                        SSOLoginListener.onLoginListener(SSOLoginResponse, progressDialog);
                    }
                } else {
                    onSSOLoginError(-1, "返回数据为空！", progressDialog);
                }
            } catch (IOException | com.alibaba.fastjson.JSONException e) {
                onSSOLoginError(-1, e.getMessage(), progressDialog);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            hideDialog();
            // Every transport failure maps to the generic network error code and its message.
            onSSOLoginError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }
}
