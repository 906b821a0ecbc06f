/*
 * Sends an open-login request to the SSO server and turns the reply into an OtherLoginResponse for
 * the caller's listener. otherLogin stores the listener, builds a URL whose query carries the
 * tokens, app version and push registration id, and posts a JSON body through RetrofitAPIManager
 * with an OtherLoginCallback. The callback hides the progress dialog and parses the body. A server
 * success goes straight to the listener, and every failure goes through onSetResponseError, which
 * adds an app-side error code. The listener and the latest response are fields shared by the model
 * and its inner callback, so a second otherLogin before the first reply replaces the listener that
 * both replies reach.
 */
package com.qualatra.ora.model.otherlogin.otherlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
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

public class OtherLoginModel extends BaseModel {

    /**
     * Set on each otherLogin call and read by the callback when the reply arrives; while it is
     * null, results are dropped.
     */
    private OtherLoginListener otherLoginListener;
    /**
     * Reassigned on every reply; it holds the parsed result, or null when parsing yields nothing.
     */
    private OtherLoginResponse otherLoginResponse;

    public OtherLoginModel(Context context) {
        super(context);
    }

    public void otherLogin(OtherLoginRequest otherLoginRequest, OtherLoginListener listener) {
        this.otherLoginListener = listener;
        // The query carries the SSO token, app version, push registration id, a fixed appType of
        // 0, a pushKey and the session token.
        String url = JsonBaseRequest.getHttpNetSSOAppUrl() + "sso/open-login?ptToken=" + AppConfig.getInstance().getSSOtokenId() + "&cVer=" + AppContext.versionName
                + "&pushId=" + JPushManager.getInstance(mContext).getRegistrationID() + "&appType=0&pushKey=YOUR_JPUSH_APP_KEY&tokenId=" + AppConfig.getInstance().getTokenId();
        // Round-trips the request bean through a JSON string to get a JSONObject, then nests it
        // under openLogin, so fields a and b become {"openLogin":{"a":…,"b":…}}.
        JSONObject requestJson = JSONObject.parseObject(JSON.toJSONString(otherLoginRequest));
        JSONObject requestJsonNew = new JSONObject();
        requestJsonNew.put("openLogin", requestJson);
        // Uses the one-argument callback constructor, so the progress dialog is shown while the
        // callback is built, before the post is issued.
        RetrofitAPIManager.retrofitPost(url, requestJsonNew.toString(), new OtherLoginCallback(mContext));
    }

    /**
     * Bridges the Retrofit reply to the listener; each path makes at most one listener call.
     */
    private class OtherLoginCallback implements Callback<ResponseBody> {
        private Context context;
        protected NetProgressDialog progressDialog;

        public OtherLoginCallback(Context context) {
            this(context, true);
        }

        public OtherLoginCallback(Context context, Boolean showProgressDialog) {
            this.context = context;
            // The dialog is shown and captured only for a BaseActivity context; otherwise
            // progressDialog stays null and reaches the listener as null.
            if (showProgressDialog && context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).showNetProgressDialog();
                this.progressDialog = ((BaseActivity) context).getNetProgressDialog();
            }
        }

        /**
         * Hides the activity's dialog whether or not this callback showed it.
         */
        public void hideDialog() {
            if (context != null && context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.hideNetProgressDialog();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // hideDialog runs before any listener call on this path.
            otherLoginResponse = new OtherLoginResponse();
            hideDialog();
            try {
                if (response.body() != null) {
                    // string() reads the whole body and can throw IOException, which is caught
                    // below as code -1.
                    String jsonStr = response.body().string();
                    otherLoginResponse = JSONObject.parseObject(jsonStr, OtherLoginResponse.class);
                    // The 0 fallback is never read, because errorCode is only used in the non-null
                    // branch.
                    int errorCode = otherLoginResponse != null ? otherLoginResponse.getErrorCode() : 0;
                    // Server code 0 is success; the parsed response gets appErrcode 0 and is
                    // otherwise passed on unchanged.
                    if (otherLoginResponse != null && otherLoginResponse.getErrorCode() == 0) {
                        if (otherLoginListener != null) {
                            otherLoginResponse.setAppErrcode(0);
                            otherLoginListener.onOtherLoginListener(progressDialog, otherLoginResponse);
                        }
                    } else if (otherLoginResponse != null) {
                        {
                            BaseActivity userCenterBaseActivity = null;
                            // The token steps act on the activity only when the model's context is
                            // a BaseActivity, but the toast shows either way.
                            if (mContext instanceof BaseActivity) {
                                userCenterBaseActivity = (BaseActivity) mContext;
                            }
                            switch (errorCode) {
                                // A refresh timeout asks the activity to refresh the SSO token;
                                // the two other token codes force a new login.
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
                        // Keeps the server's errorCode and message and adds appErrcode -4, so
                        // callers can tell a server rejection from a local failure.
                        onSetResponseError(otherLoginResponse, -4, otherLoginResponse.getErrorMsg(),
                                progressDialog);
                    } else {
                        // The body parsed to null, giving a fresh response with errorCode -1 and
                        // appErrcode -3.
                        onSetResponseError(null, -3, "返回数据为空！", progressDialog);
                    }
                } else {
                    // No body at all, as Retrofit gives for a non-2xx status, yields appErrcode
                    // -2.
                    onSetResponseError(null, -2, "返回数据为空！", progressDialog);
                }
            } catch (IOException | JSONException e) {
                // A read or JSON failure yields appErrcode -1 with the exception message.
                onSetResponseError(null, -1, e.getMessage(), progressDialog);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Transport failures such as no connection map to ResultConstant.NET_ERROR and its
            // message.
            hideDialog();
            onSetResponseError(null, ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),
                    progressDialog);
        }
    }

    /**
     * 网络错误 或 服务器错误，返回错误的 OtherLoginResponse 信息
     *
     * @param response
     * @param errCode
     * @param errMsg
     */
    private void onSetResponseError(OtherLoginResponse response, int errCode, String errMsg, NetProgressDialog progressDialog) {
        // A null response means an error built locally: errorCode is set to -1 and the app code
        // and message carry the cause, while a server response keeps its own code and message.
        if (response == null) {
            response = new OtherLoginResponse();
            response.setErrorCode(-1);
            response.setAppErrcode(errCode);
            response.setErrorMsg(errMsg);
        } else {
            response.setAppErrcode(errCode);
        }
        if (null != otherLoginListener) {
            otherLoginListener.onOtherLoginListener(progressDialog, response);
        }
    }

}
