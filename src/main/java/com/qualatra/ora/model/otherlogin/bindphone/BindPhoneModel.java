/*
 * Sends the bind-phone request as a GET whose query carries the SSO token, app version, the
 * request's app id, access token, phone and captcha, the push registration id and the token id.
 * bindPhone stores the listener in a field and passes the URL to RetrofitAPIManager with a
 * BindPhoneCallback, and building that callback shows the activity's progress dialog. When the
 * call returns, the callback hides the dialog and parses the body with fastjson. A successful
 * response goes straight to the listener, and every failure goes through onSetResponseError, which
 * sets an appErrcode and notifies the same listener. Token-related server codes also trigger an
 * SSO token refresh or a new login on the hosting activity.
 */
package com.qualatra.ora.model.otherlogin.bindphone;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.push.JPushManager;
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

/**
 * @des 绑定手机数据层
 */
public class BindPhoneModel extends BaseModel {
    /**
     * Shared by bindPhone and the callback, so a second bindPhone call before the first answer
     * arrives replaces the listener that the pending callback reports to.
     */
    private BindPhoneListener bindPhoneListener;
    /**
     * Written only by onResponse: first to a new empty response, then to whatever fastjson
     * returns, which may be null.
     */
    private BindPhoneResponse bindPhoneResponse;

    public BindPhoneModel(Context context) {
        super(context);
    }

    /**
     * 绑定手机
     */
    public void bindPhone(BindPhoneRequest bindPhoneRequest, BindPhoneListener bindPhoneListener) {
        this.bindPhoneListener = bindPhoneListener;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(JsonBaseRequest.getHttpNetSSOAppUrl()).
                append("sso/open-bind").
                append("?ptToken=").
                append(AppConfig.getInstance().getSSOtokenId()).
                append("&cVer=").
                append(AppContext.versionName);
        // Request values are appended through StringBuilder as they are, so a null value appears
        // in the query as the text null.
        stringBuilder.append("&appId=").
                append(bindPhoneRequest.getAppId()).
                append("&accessToken=").
                append(bindPhoneRequest.getAccessToken()).
                append("&phone=").
                append(bindPhoneRequest.getPhone()).
                append("&captcha=").
                append(bindPhoneRequest.getCaptcha());
        String jPushID = JPushManager.getInstance(mContext).getRegistrationID();
        stringBuilder.append("&pushId=").
                append(jPushID).
                append("&appType=").
                append(0).
                append("&pushKey=").
                append("YOUR_JPUSH_APP_KEY").
                append("&tokenId=").
                append(AppConfig.getInstance().getTokenId());
        // The callback is built here, and building it shows the progress dialog right away, so the
        // dialog stays visible from the moment the request is queued until onResponse or onFailure
        // hides it.
        RetrofitAPIManager.retrofitGet(stringBuilder.toString(), new BindPhoneCallback(mContext));
    }


    /**
     * Every outcome sets appErrcode: 0 success, -1 body read or parse failed, -2 no body, -3 body parsed to
     * null, -4 server error code, 501 transport failure.
     */
    private class BindPhoneCallback implements Callback<ResponseBody> {
        private Context context;
        /**
         * The dialog captured at construction; it stays null unless the context is a BaseActivity,
         * and listeners receive it even after it has been hidden.
         */
        protected NetProgressDialog progressDialog;

        public BindPhoneCallback(Context context) {
            this(context, true);
        }

        public BindPhoneCallback(Context context, Boolean flag) {
            this.context = context;
            if (!flag || context == null) {
            } else {
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    baseActivity.showNetProgressDialog();
                    progressDialog = baseActivity.getNetProgressDialog();
                }
            }
        }

        public void hideDialog() {
            if (context != null) {
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    baseActivity.hideNetProgressDialog();
                }
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            bindPhoneResponse = new BindPhoneResponse();
            // The dialog is hidden before the try block, so every outcome closes it, including a
            // thrown exception.
            hideDialog();
            try {
                if (response.body() != null) {
                    String responsestr = response.body().string();
                    // A body that parses to null, such as the JSON literal null, leads to code -3;
                    // malformed text throws JSONException and leads to -1.
                    bindPhoneResponse = JSONObject.parseObject(responsestr, BindPhoneResponse.class);
                    int errorCode = 0;
                    if (bindPhoneResponse != null) {
                        errorCode = bindPhoneResponse.getErrorCode();
                    }
                    // Success needs server errorCode 0; with no listener registered the success is
                    // dropped and appErrcode is never set.
                    if (bindPhoneResponse != null && bindPhoneResponse.getErrorCode() == 0) {
                        if (bindPhoneListener != null) {
                            bindPhoneResponse.setAppErrcode(0);
                            bindPhoneListener.onBindPhoneListener(bindPhoneResponse, progressDialog);
                        }
                    } else {
                        if (bindPhoneResponse != null) {
                            BaseActivity baseActivity = null;
                            // Uses the model's mContext, the same context the callback was built
                            // with, so token recovery only runs for requests started from a
                            // BaseActivity.
                            if (mContext instanceof BaseActivity) {
                                baseActivity = (BaseActivity) mContext;
                            }
                            // For example, the refresh-timeout code refreshes the SSO token and
                            // shows a toast, the token-error and login-timeout codes ask for a new
                            // login, and any other non-zero code skips straight past; in every
                            // case the listener is still told -4.
                            switch (errorCode) {
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
                                    if (baseActivity != null) {
                                        baseActivity.refreshSSOToken();
                                    }
                                    //这里处理sso令牌过期，需要刷新sso令牌
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
                                    break;
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                                    if (baseActivity != null) {
                                        baseActivity.againLogin();
                                    }
                                    //TOKEN失败，需要重新登录tsp
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
                                    break;
                                default:
                                    break;
                            }
                            // The server's errorCode and errorMsg are kept; only appErrcode
                            // becomes -4.
                            onSetResponseError(bindPhoneResponse, -4, bindPhoneResponse.getErrorMsg(), progressDialog);
                        } else {
                            onSetResponseError(null, -3, "返回数据为空！", progressDialog);
                        }
                    }
                } else {
                    // Retrofit leaves body() null for non-2xx statuses, so HTTP errors land here
                    // as errorCode -1, appErrcode -2.
                    onSetResponseError(null, -2, "返回数据为空！", progressDialog);
                }
            } catch (IOException | JSONException e) {
                // A failed body read or parse is reported as -1 with the exception's message.
                onSetResponseError(null, -1, e.getMessage(), progressDialog);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            hideDialog();
            // Transport failures report ResultConstant.NET_ERROR and its message; the Throwable
            // itself is not passed on.
            onSetResponseError(null, ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * 处理响应错误
     */
    private void onSetResponseError(BindPhoneResponse bindPhoneResponse, int statusCode, String errorMsg, NetProgressDialog progressDialog) {
        // Without a server response a new one is built so the listener never gets null; for
        // example, statusCode -2 gives errorCode -1, appErrcode -2 and the given message.
        if (bindPhoneResponse == null) {
            bindPhoneResponse = new BindPhoneResponse();
            bindPhoneResponse.setErrorCode(-1);
            bindPhoneResponse.setAppErrcode(statusCode);
            bindPhoneResponse.setErrorMsg(errorMsg);
        } else {
            // Here the errorMsg argument is not applied, so the message the server sent is left in
            // place.
            bindPhoneResponse.setAppErrcode(statusCode);
        }
        if (bindPhoneListener != null) {
            bindPhoneListener.onBindPhoneListener(bindPhoneResponse, progressDialog);
        }
    }
}
