/*
 * Verifies an SMS or email captcha against the SSO service with one Retrofit GET and reports the
 * outcome to a VerifySSOSmsCodeListener. verifySmsCode builds the query URL and creates the
 * callback, whose constructor shows the activity's progress dialog before the request goes out.
 * The callback hides that dialog first in both onResponse and onFailure and parses the body into
 * VerifySSOSmsCodeResponse. On SSO token error codes it asks the activity to log in again or
 * refresh the token, then passes the response on. Empty bodies, unreadable bodies and network
 * failures become error-only responses.
 */
package com.qualatra.ora.model.smscode.verifyssosms;

import android.content.Context;
import android.net.Uri;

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

/**
 * 验证手机或邮箱(SSO)
 *
 */
public class VerifySSOSmsCodeModel extends BaseModel {

    /**
     * Stored per call and read when the callback fires; each delivery is skipped if it is null.
     */
    private VerifySSOSmsCodeListener verifySmsCodeListener;
    /**
     * Replaced on every callback and holds either the parsed reply or an error-only response.
     */
    private VerifySSOSmsCodeResponse verifySSOSmsCodeResponse;
    private int type;


    public VerifySSOSmsCodeModel(Context mContext) {
        super(mContext);
    }

    public void verifySmsCode(final VerifySSOSmsCodeRequest request, final VerifySSOSmsCodeListener verifySmsCodeListener) {

        this.verifySmsCodeListener = verifySmsCodeListener;
        String url = JsonBaseRequest.getHttpNetSSOAppUrl() +
                "sso/captcha-validate?" +
                "phoneOrEmail=" + Uri.encode(request.getAccount()) +
                "&flag=" + request.getFlag() +
                "&type=" + request.getType() +
                "&cVer=" + AppContext.versionName +
                "&tokenId=" + AppConfig.getInstance().getTokenId() +
                "&captcha=" + request.getSmsCode();

        // Constructing the callback shows the dialog here, before the GET is issued.
        RetrofitAPIManager.retrofitGet(url, new VerifySmsCodeCallback(mContext, true));
    }

    private class VerifySmsCodeCallback implements Callback<ResponseBody> {
        private Context context;
        /**
         * Stays null unless showDialog is true and the context is a BaseActivity; the listener
         * receives it either way.
         */
        protected NetProgressDialog progressDialog;

        public VerifySmsCodeCallback(Context context) {
            this(context, true);
        }

        public VerifySmsCodeCallback(Context context, Boolean showDialog) {
            this.context = context;
            BaseActivity baseActivity;

            if (showDialog && context != null && context instanceof BaseActivity) {
                baseActivity = (BaseActivity) context;
                baseActivity.showNetProgressDialog();
                progressDialog = baseActivity.getNetProgressDialog();
            }
        }

        /**
         * Called first in both outcomes, so the dialog is gone before the listener runs; hiding is
         * attempted for any BaseActivity, whether or not a dialog was shown.
         */
        public void hideDialog() {
            if (context != null && context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.hideNetProgressDialog();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A fresh instance per reply, so nothing from an earlier request carries over.
            verifySSOSmsCodeResponse = new VerifySSOSmsCodeResponse();
            hideDialog();
            try {
                // Retrofit leaves body null for an unsuccessful HTTP status, so such replies fall
                // to the else branch with code -1.
                if (response.body() != null) {
                    String strResponse = response.body().string();
                    verifySSOSmsCodeResponse = JSONObject.parseObject(strResponse, VerifySSOSmsCodeResponse.class);
                    // A body that parses to null becomes a JSONException, so the catch below
                    // builds a -1 response with the same message as an empty body.
                    if (verifySSOSmsCodeResponse == null) {
                        throw new JSONException("返回数据为空！");
                    }
                    int errorCode = verifySSOSmsCodeResponse.getErrorCode();
                    BaseActivity baseActivity = null;
                    if (mContext instanceof BaseActivity) {
                        baseActivity = (BaseActivity) mContext;
                    }
                    // Token errors trigger a new login or a token refresh plus a toast; the toast
                    // shows even without an activity, and the listener is still called after the
                    // switch for every code.
                    switch (errorCode) {
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                            if (baseActivity != null) {
                                baseActivity.againLogin();
                            }
                            ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
                            break;
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
                            if (baseActivity != null) {
                                baseActivity.refreshSSOToken();
                            }
                            ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
                            break;
                    }
                    if (verifySmsCodeListener != null) {
                        verifySmsCodeListener.onVerifySmsResponse(verifySSOSmsCodeResponse, progressDialog);
                    }
                }else {
                    if (verifySmsCodeListener != null) {
                        verifySSOSmsCodeResponse = new VerifySSOSmsCodeResponse();
                        verifySSOSmsCodeResponse.setErrorCode(-1);
                        verifySSOSmsCodeResponse.setErrorMsg("返回数据为空！");
                        verifySmsCodeListener.onVerifySmsResponse(verifySSOSmsCodeResponse, progressDialog);
                    }
                }
            } catch (IOException | JSONException e) {

                if (verifySmsCodeListener != null) {
                    verifySSOSmsCodeResponse = new VerifySSOSmsCodeResponse();
                    verifySSOSmsCodeResponse.setErrorCode(-1);
                    verifySSOSmsCodeResponse.setErrorMsg(e.getMessage());
                    verifySmsCodeListener.onVerifySmsResponse(verifySSOSmsCodeResponse, progressDialog);
                }
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            hideDialog();
            if (verifySmsCodeListener != null) {
                verifySSOSmsCodeResponse = new VerifySSOSmsCodeResponse();
                verifySSOSmsCodeResponse.setErrorCode(ResultConstant.NET_ERROR);
                verifySSOSmsCodeResponse.setErrorMsg(ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
                verifySmsCodeListener.onVerifySmsResponse(verifySSOSmsCodeResponse, progressDialog);
            }
        }
    }
}
