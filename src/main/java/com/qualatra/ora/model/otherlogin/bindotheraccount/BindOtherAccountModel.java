/*
 * Binds a third-party login to the current user through the SSO bind-open endpoint, in a normal or
 * a forced form, and reports the result to a listener. Both entry methods store the listener and
 * build a URL carrying the SSO token, app version and token id. They wrap the request under
 * openLogin with ptToken and an isForce flag, then post it through RetrofitAPIManager. The
 * Retrofit callback shows a progress dialog, parses the reply into BindOtherAccountResponse and
 * tags the outcome with an app error code: 0 success, -1 read error, -2 no body, -3 unparseable or
 * null, -4 server error, or NET_ERROR. Each outcome goes to the stored listener when one is set.
 */
package com.qualatra.ora.model.otherlogin.bindotheraccount;

import android.content.Context;

import com.alibaba.fastjson.JSON;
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

public class BindOtherAccountModel extends BaseModel {
    /**
     * Overwritten by each reply; holds the last parsed server response.
     */
    private BindOtherAccountResponse bindOtherAccountResponse;
    /**
     * Shared by both bind methods and read at callback time, so the listener from the most recent
     * call receives the result.
     */
    private BindOtherAccountListener bindOtherAccountListener;

    public BindOtherAccountModel(Context context) {
        super(context);
    }

    /**
     * 描述：绑定第三方账号
     */
    public void bindOtherAccount(BindOtherAccountRequest parmas, BindOtherAccountListener listener) {
        this.bindOtherAccountListener = listener;
        // The token and version values are appended to the query string exactly as read from
        // AppConfig and AppContext.
        String url = JsonBaseRequest.getHttpNetSSOAppUrl() + "sso/bind-open"
                + "?ptToken=" + AppConfig.getInstance().getSSOtokenId()
                + "&cVer=" + AppContext.versionName + "&tokenId=" + AppConfig.getInstance().getTokenId();
        // Round-trips the request bean through fastjson so that it can be nested as a JSONObject
        // under openLogin.
        JSONObject params = JSONObject.parseObject(JSON.toJSONString(parmas));
        JSONObject openLogin = new JSONObject();
        openLogin.put("openLogin", params);
        openLogin.put("ptToken", AppConfig.getInstance().getSSOtokenId());
        // isForce 0 is the only difference from forceBindOtherAccount, which sends 1.
        openLogin.put("isForce", 0);
        RetrofitAPIManager.retrofitPost(url, openLogin.toString(), new BindOtherAccountCallback(mContext));
    }

    /**
     * 描述：强制为当前用户绑定其他第三方账号
     */
    public void forceBindOtherAccount(BindOtherAccountRequest parmas, BindOtherAccountListener listener) {
        this.bindOtherAccountListener = listener;
        String url = JsonBaseRequest.getHttpNetSSOAppUrl() + "sso/bind-open"
                + "?ptToken=" + AppConfig.getInstance().getSSOtokenId()
                + "&cVer=" + AppContext.versionName + "&tokenId=" + AppConfig.getInstance().getTokenId();
        JSONObject params = JSONObject.parseObject(JSON.toJSONString(parmas));
        JSONObject openLogin = new JSONObject();
        openLogin.put("openLogin", params);
        openLogin.put("ptToken", AppConfig.getInstance().getSSOtokenId());
        openLogin.put("isForce", 1);
        RetrofitAPIManager.retrofitPost(url, openLogin.toString(), new BindOtherAccountCallback(mContext));
    }

    /**
     * With no response, builds one with errorCode -1 plus the given app code and message. With a
     * server response, it only overwrites the app code and keeps the server's errorCode and
     * message: a reply with errorCode 5 reaches the listener with errorCode 5 and appErrcode -4.
     * Nothing is delivered if no listener is set.
     */
    private void onSetResponseError(BindOtherAccountResponse response, int code, String msg, NetProgressDialog m) {
        if (response == null) {
            response = new BindOtherAccountResponse();
            response.setErrorCode(-1);
            response.setAppErrcode(code);
            response.setErrorMsg(msg);
        } else {
            response.setAppErrcode(code);
        }
        if (this.bindOtherAccountListener != null) {
            this.bindOtherAccountListener.onBindOtherAccountListener(m, response);
        }
    }

    /**
     * Retrofit callback that holds the optional progress dialog and maps each reply or failure to
     * an app error code.
     */
    private class BindOtherAccountCallback implements Callback<ResponseBody> {
        private Context context;
        protected NetProgressDialog progressDialog;

        public BindOtherAccountCallback(Context context) {
            // The one-argument form always asks for the dialog, and both bind methods use this
            // form.
            this(context, true);
        }

        public BindOtherAccountCallback(Context context, Boolean isShowDialog) {
            this.context = context;
            // The dialog appears only for a BaseActivity context; otherwise progressDialog stays
            // null and null is passed to the listener.
            if (isShowDialog && context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).showNetProgressDialog();
                progressDialog = ((BaseActivity) context).getNetProgressDialog();
            }
        }

        /**
         * Only onFailure calls this; on a received reply the dialog is handed to the listener
         * instead of being hidden here.
         */
        public void hideDialog() {
            if (context != null && context instanceof BaseActivity) {
                ((BaseActivity) context).hideNetProgressDialog();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                if (response.body() != null) {
                    // Reading the body can throw IOException, which gives app code -1, and parsing
                    // can throw JSONException, which gives app code -3.
                    bindOtherAccountResponse = JSONObject.parseObject(response.body().string(), BindOtherAccountResponse.class);
                    // Stays 0 when parsing gives null, but that case goes to the -3 branch below.
                    int code = 0;
                    if (bindOtherAccountResponse != null) {
                        code = bindOtherAccountResponse.getErrorCode();
                        bindOtherAccountResponse.getErrorMsg();
                    }
                    // Server errorCode 0 means success: appErrcode is set to 0 and the response
                    // goes to the listener, and with no listener the result is dropped.
                    if (bindOtherAccountResponse != null && bindOtherAccountResponse.getErrorCode() == 0) {
                        if (bindOtherAccountListener != null) {
                            bindOtherAccountResponse.setAppErrcode(0);
                            bindOtherAccountListener.onBindOtherAccountListener(progressDialog, bindOtherAccountResponse);
                        }
                    } else {
                        if (bindOtherAccountResponse != null) {
                            BaseActivity baseActivity = null;
                            // Session handling needs a BaseActivity, but the toasts below are
                            // shown whatever the context type.
                            if (mContext instanceof BaseActivity) {
                                baseActivity = (BaseActivity) mContext;
                            }
                            // A token error or login timeout asks the activity to log in again,
                            // and a refresh timeout asks it to refresh the SSO token; any other
                            // code falls straight through to the error report.
                            switch (code) {
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:// 需要重新登录
                                    if (baseActivity != null) baseActivity.againLogin();
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
                                    break;
                                case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:// 刷新Token
                                    if (baseActivity != null) baseActivity.refreshSSOToken();
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
                                    break;
                            }

                            // Reached for every nonzero server code, the session cases above
                            // included, with app code -4.
                            onSetResponseError(bindOtherAccountResponse, -4, bindOtherAccountResponse.getErrorMsg(), progressDialog);
                        } else {
                            // Parsing produced null, which is reported as -3, the same code as a
                            // JSON parse failure.
                            onSetResponseError(null, -3, "返回数据为空！", progressDialog);
                        }
                    }
                } else {
                    // No body gives app code -2, with errorCode -1 because onSetResponseError
                    // builds the response.
                    onSetResponseError(null, -2, "返回数据为空！", progressDialog);
                }
            } catch (IOException e) {
                onSetResponseError(null, -1, e.getMessage(), progressDialog);
                e.printStackTrace();
            } catch (JSONException e) {
                onSetResponseError(null, -3, e.getMessage(), progressDialog);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // The dialog is hidden before the listener runs, but progressDialog is still passed on
            // to it.
            hideDialog();
            onSetResponseError(null, ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }


    }
}
