/*
 * Posts a login password find or change to the SSO server through Retrofit and reports the parsed
 * result, or a built error result, to a listener. changePassword stores the listener, picks the
 * endpoint from the request's deal type and posts a JSON body with an inner callback that shows
 * the activity's progress dialog when it is created. The callback hides the dialog, parses the
 * body, reacts to token error codes on the hosting activity and reports to the stored listener,
 * with every failure going through onChangeSSOLoginPasswordError. Both fields are shared by all
 * requests on one instance, so a later call redirects the results of an earlier one still in
 * flight.
 */
package com.qualatra.ora.model.login.changeSSOLoginPassWord;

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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
*  @功能:修改登录密码model接口
*/
public class ChangeSSOLoginPasswordModel extends BaseModel {
    /**
     * Replaced on each changePassword call; both reporting paths skip the report when it is null.
     */
    private ChangeSSOLoginPasswordListener changeSSOLoginPasswordListener;
    private ChangeSSOLoginPasswordResponse changeSSOLoginPasswordResponse;

    public ChangeSSOLoginPasswordModel(Context ctx) {
        super(ctx);
    }

    /**
     * @功能:修改登录密码
     */
    public void changePassword(ChangeSSOLoginPasswordRequest request,
                                  ChangeSSOLoginPasswordListener changeSSOLoginPasswordListener) {
        this.changeSSOLoginPasswordListener = changeSSOLoginPasswordListener;
        String url = JsonBaseRequest.getHttpNetSSOAppUrl();
        //修改登录密码url拼接
        if(request.getDealType() == 0) {
            // Deal type 0 finds the password: phone, app version and captcha go URL-encoded in the
            // query string, and the body carries the new password with the app token id. Any deal
            // type other than 0 or 1 posts nothing, so the listener is never called.
            url += "sso/password-find"
                    + "?phone=" + encodeParam(request.getPhone())
                    + "&cVer=" + encodeParam(AppContext.versionName)
                    + "&captcha=" + encodeParam(request.getCaptcha())
            ;
        RetrofitAPIManager.retrofitPost(url, new JSONObject().fluentPut("newPassword", request.getPwd())
                .fluentPut("tokenId", AppConfig.getInstance().getTokenId()).toJSONString(),
                new ChangeSSOLoginPasswordCallback(mContext));
    }
        if(request.getDealType() == 1)
        {
            // Deal type 1 changes the password: there is no query string, and the body carries the
            // SSO token instead of the app token id.
            url+="sso/password-change"
            ;   RetrofitAPIManager.retrofitPost(url,new JSONObject().fluentPut("newPassword", request.getPwd())
                    .fluentPut("ptToken", AppConfig.getInstance().getSSOtokenId()).toJSONString(),
                    new ChangeSSOLoginPasswordCallback(mContext));
        }
    }

    /**
     * String.valueOf runs first, so a null value is sent as the text null; for example, a phone of
     * null gives phone=null.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @功能:修改登录密码的callback
     */
    private class ChangeSSOLoginPasswordCallback implements Callback<ResponseBody> {
        protected NetProgressDialog progressDialog;
        private Context context;

        public ChangeSSOLoginPasswordCallback(Context context) {
            this(context, true);
        }

        /**
         * changePassword uses the one-argument form, which passes true, so the dialog shows while
         * the callback is being built, before the request is posted.
         */
        public ChangeSSOLoginPasswordCallback(Context context,
                              Boolean isNeedShowProgress) {
            this.context = context;
            if (isNeedShowProgress && context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).showNetProgressDialog();
                progressDialog = ((BaseActivity) context)
                        .getNetProgressDialog();
            }
        }

        /**
         * Called first in onResponse and in onFailure, so the dialog is hidden even when parsing
         * then fails.
         */
        public void hideDialog() {
            if (context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).hideNetProgressDialog();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            changeSSOLoginPasswordResponse = new ChangeSSOLoginPasswordResponse();
            hideDialog();
            try {
                if (null != response.body()) {
                    // An IOException from reading and a JSONException from parsing are both caught
                    // below and reported as code -1 with the exception's message.
                    String resultResponse = response.body().string();
                    //解析json
                    changeSSOLoginPasswordResponse = JSONObject.parseObject(
                            resultResponse, ChangeSSOLoginPasswordResponse.class);
                    // fastjson gives null for empty text, which is reported with code -1 in the
                    // same way as a missing body.
                    if (changeSSOLoginPasswordResponse == null) {
                        onChangeSSOLoginPasswordError(-1, "返回数据为空！", progressDialog);
                        return;
                    }
                    int resultCode = changeSSOLoginPasswordResponse.getErrorCode();
                    BaseActivity activity = null;
                            if (mContext instanceof BaseActivity) {
                                activity = (BaseActivity) mContext;
                            }
                            // Token codes do not end the flow: after the activity is asked to log
                            // in again or refresh its SSO token and a toast is shown, the same
                            // response still reaches the listener; other codes go straight there.
                            switch (resultCode) {
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT://重新登入
                                    if (activity != null) {
                                        activity.againLogin();
                                    }
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
                                    break;
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT://刷新登入
                                    if (activity != null) {
                                        activity.refreshSSOToken();
                                    }
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
                                    break;
                            }
                    if (changeSSOLoginPasswordListener != null) {
                        changeSSOLoginPasswordListener
                                .onChangeSSOLoginPassword(changeSSOLoginPasswordResponse, progressDialog);
                    }
                } else {
                    onChangeSSOLoginPasswordError(-1, "返回数据为空！",
                            progressDialog);
                }
            } catch (IOException | JSONException e) {
                onChangeSSOLoginPasswordError(-1, e.getMessage(), progressDialog);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            hideDialog();
            // Transport failures carry NET_ERROR and its standard message, not the throwable's
            // text.
            onChangeSSOLoginPasswordError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),
                    progressDialog);
        }
    }

    /**
     * @功能:修改登录密码错误信息
     */
    private void onChangeSSOLoginPasswordError(int resultCode,
                                 String errorMsg, NetProgressDialog progressDialog) {
        // Builds a new response instead of editing the last one, so the listener sees only this
        // code and message; for example, -1 with the empty-data text when the body is missing.
        changeSSOLoginPasswordResponse = new ChangeSSOLoginPasswordResponse();
        changeSSOLoginPasswordResponse.setErrorCode(resultCode);
        changeSSOLoginPasswordResponse.setErrorMsg(errorMsg);
        if (changeSSOLoginPasswordListener != null) {
            changeSSOLoginPasswordListener
                    .onChangeSSOLoginPassword(changeSSOLoginPasswordResponse, progressDialog);
        }
        }


}
