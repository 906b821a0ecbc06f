/*
 * Sends the single sign-on logout request and reports its outcome to one listener. ssologout
 * stores the listener, sets the logout function name on the header from
 * JsonBaseRequest.getHeader(), and issues a GET through RetrofitAPIManager. The query of that GET
 * carries the SSO token, the app version and the token id. The inner SSOLogoutCallback parses the
 * reply into an SSOLogoutResponse, asks the BaseActivity held in mContext to log in again or
 * refresh its token when a token-expiry code comes back, and then passes the response on. Empty
 * bodies, read failures and network failures go through onSSOLogoutError, which sends a response
 * that carries only an error code and a message.
 */
package com.qualatra.ora.model.ssologout;

import android.content.Context;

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

public class SSOLogoutModel extends BaseModel {
    /**
     * Each ssologout call replaces this listener, so callbacks still in flight report to the
     * listener that was set most recently.
     */
    private SSOLogoutListener SSOLogoutListener;
    /**
     * Holds the latest result, which onResponse and onSSOLogoutError rewrite; the listener
     * receives this same object.
     */
    private SSOLogoutResponse SSOLogoutResponse;

    public SSOLogoutModel(Context context) {
        super(context);
    }

    public void ssologout(SSOLogoutRequest request,
                          SSOLogoutListener listener) {
        SSOLogoutListener = listener;
        // Sets the function name on the header object before the GET is queued.
        JsonBaseRequest.getHeader().setFuncName("GW.M.LOGOUT");

        // The token values and versionName are joined into the query as they are. Passing false to
        // the callback means logout shows no progress dialog, so that callback's progressDialog
        // stays null.
        RetrofitAPIManager.retrofitGet(
                JsonBaseRequest.getHttpNetSSOAppUrl() + "sso/app-logout?ptToken="
                        + AppConfig.getInstance().getSSOtokenId()
                        + "&cVer=" + AppContext.versionName
                        + "&tokenId=" + AppConfig.getInstance().getTokenId(),
                new SSOLogoutCallback(mContext,false));
    }

    /**
     * Retrofit callback for the logout GET. It first hides any dialog, then turns the raw body
     * into an SSOLogoutResponse for the listener.
     */
    private class SSOLogoutCallback implements Callback<ResponseBody> {

        protected NetProgressDialog progressDialog;

        private Context context;

        /**
         * 创建Callback对象
         *
         * @param context
         */
        public SSOLogoutCallback(Context context) {
            this(context, true);
        }

        /**
         * 创建Callback对象
         *
         * @param context 上下文
         * @param isShow 是否显示dialog
         */
        public SSOLogoutCallback(Context context, Boolean isShow) {
            this.context = context;
            // The dialog is shown only when isShow is true and the context is a BaseActivity;
            // otherwise progressDialog stays null and is passed on as null.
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
            // Calls hideNetProgressDialog on the activity whenever the context is a BaseActivity,
            // whether or not this callback showed the dialog.
            if (context != null && context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.hideNetProgressDialog();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call,
                               Response<ResponseBody> response) {
            // Resets the field before parsing, so a failure while reading does not leave the
            // previous call's result in it.
            SSOLogoutResponse = new SSOLogoutResponse();
            hideDialog();
            try {
                String body;
                if (response.body() != null) {
                    // string() reads the whole body and may throw IOException, which is caught
                    // below and reported as code -1 with the exception message.
                    body = response.body().string();
                    SSOLogoutResponse = JSONObject.parseObject(body, SSOLogoutResponse.class);
                    // A null parse result is reported as code -1 with an empty-data message, and
                    // the method returns before the code is inspected.
                    if (SSOLogoutResponse == null) {
                        onSSOLogoutError(-1, "返回数据为空！", progressDialog);
                        return;
                    }

                    int code = SSOLogoutResponse.getErrorCode();
                    BaseActivity baseActivity = null;
                    if (mContext instanceof BaseActivity) {
                        baseActivity = (BaseActivity) mContext;
                    }

                    // Token codes are handled in addition to notifying the listener, not instead
                    // of it. For example, a login-timeout code makes the activity call againLogin
                    // and shows the again_Login toast, and the same response still reaches the
                    // listener below. Any other code, including success, passes through the switch
                    // with nothing done.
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
                        // A refresh-timeout code asks the activity to refresh its SSO token; the
                        // toast is shown even when mContext is not a BaseActivity.
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT: {
                            if (baseActivity != null) {
                                baseActivity.refreshSSOToken();
                            }
                            ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
                            break;
                        }

                    }
                    // Reached for every parsed, non-null response whatever its code, after any
                    // token handling above.
                    if (SSOLogoutListener != null) {
                        SSOLogoutListener.onSSOLogoutListener(SSOLogoutResponse);
                    }

                } else {
                    // Retrofit gives a null body for unsuccessful HTTP status codes, so those
                    // replies are reported here as code -1.
                    onSSOLogoutError(-1, "返回数据为空！", progressDialog);
                }
            } catch (IOException e) {
                onSSOLogoutError(-1, e.getMessage(), progressDialog);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Every transport failure maps to ResultConstant.NET_ERROR and its standard message,
            // whatever the throwable is.
            hideDialog();

            onSSOLogoutError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * Replaces the stored response with one that holds only erroCode and errMsg, then notifies the
     * listener if one is set.
     */
    private void onSSOLogoutError(int erroCode, String errMsg,
                                            NetProgressDialog progressDialog) {

        SSOLogoutResponse = new SSOLogoutResponse();
        SSOLogoutResponse.setErrorCode(erroCode);
        SSOLogoutResponse.setErrorMsg(errMsg);

        if (SSOLogoutListener != null) {
            SSOLogoutListener.onSSOLogoutListener(SSOLogoutResponse);
        }

    }
}
