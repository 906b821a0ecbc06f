/*
 * Refreshes the SSO token with a Retrofit GET and reacts to the server's error code. getSSOToken
 * builds the query from AppConfig and AppContext values and hands an inner Callback to
 * RetrofitAPIManager. The callback parses the body into GetSSOTokenResponse. For the matching
 * codes it asks a hosting BaseActivity to log in again or to refresh the token. It then passes the
 * parsed reply to the listener. Empty, unreadable or failed replies become error-only responses
 * from onGetSSOTokenError.
 */
package com.qualatra.ora.model.getSSOToken;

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

public class GetSSOTokenModel extends BaseModel {
    /**
     * Replaced by each getSSOToken call; the callback and onGetSSOTokenError check it for null
     * before use.
     */
    private  GetSSOTokenListener getSSOTokenListener;
    private GetSSOTokenResponse getSSOTokenResponse;

    public GetSSOTokenModel(Context context) {
        super(context);
    }

    public void getSSOToken(GetSSOTokenRequest request,GetSSOTokenListener getSSOTokenListener){
        this.getSSOTokenListener=getSSOTokenListener;
        String responsePtId=AppConfig.getInstance().getSSOtokenId();
        String url= JsonBaseRequest.getHttpNetSSOAppUrl();
        // Values are appended as they are. For example, ptToken abc, version 1.2 and tokenId t9
        // give the base URL followed by sso/refresh-token?ptToken=abc&cVer=1.2&tokenId=t9.
        url+="sso/refresh-token?ptToken="+responsePtId+"&cVer="+ AppContext.versionName+"&tokenId="+AppConfig.getInstance().getTokenId();

        // Passing false means the constructor shows no progress dialog, so progressDialog stays
        // null for this request.
        GetSSOTokenCallback networkobserver = new GetSSOTokenCallback(mContext,false);
        RetrofitAPIManager.retrofitGet(url, networkobserver);
    }

    private class GetSSOTokenCallback implements Callback<ResponseBody> {
        private Context context;
        protected NetProgressDialog progressDialog;


        public GetSSOTokenCallback(Context context) {
            this(context, true);
        }

        public GetSSOTokenCallback(Context context, Boolean showDialog) {
            this.context = context;
            if(showDialog) {
                if (context != null && context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    baseActivity.showNetProgressDialog();
                    progressDialog = baseActivity.getNetProgressDialog();
                }
            }
        }

        /**
         * Called whether or not this callback showed a dialog; contexts that are not a
         * BaseActivity are skipped.
         */
        public void hideDialog() {
            if (context != null && context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.hideNetProgressDialog();
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            getSSOTokenResponse = new GetSSOTokenResponse();
            hideDialog();

            try {
                if (response.body() != null) {
                    // The body is read once into a string; reading it can throw IOException, which
                    // is caught below.
                    String s = response.body().string();
                    getSSOTokenResponse = JSONObject.parseObject(s,GetSSOTokenResponse.class);
                    // A null parse result is reported the same way as a missing body: error -1
                    // with the empty-data message.
                    if (getSSOTokenResponse == null) {
                        onGetSSOTokenError(-1,"返回数据为空！",progressDialog);
                        return;
                    }
                    BaseActivity baseActivity=null;
                    if (mContext instanceof BaseActivity) {
                        baseActivity = (BaseActivity)mContext;
                    }
                    // Only the token-error and login-timeout codes trigger a new login, and only
                    // the refresh-timeout code triggers a token refresh. Code 0 and any other code
                    // pass straight to the listener.
                    switch (getSSOTokenResponse.getErrorCode()){
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                            if (baseActivity != null) {
                                baseActivity.againLogin();
                            }
                            // The toast is shown even when mContext is not a BaseActivity and no
                            // login could be started.
                            ToastUtil.showToast(mContext,mContext.getString(R.string.again_Login));

                            break;
                        case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
                            if (baseActivity != null) {
                                baseActivity.refreshSSOToken();
                            }

                            ToastUtil.showToast(mContext,mContext.getString(R.string.refresh_SSO_Token));
                            break;
                        case 0:
                        default:
                            break;


                    }
                    // The listener gets the parsed response after any login or refresh action,
                    // including for the error codes handled above.
                    if (getSSOTokenListener != null) {
                        getSSOTokenListener.onGetSSOTokenListener(getSSOTokenResponse);
                    }

                } else {
                    onGetSSOTokenError(-1,"返回数据为空！",progressDialog);
                }
            } catch (IOException | JSONException e) {
                // Read failures and parse failures both map to error -1 carrying the exception
                // message.
                onGetSSOTokenError(-1,e.getMessage(),progressDialog);

                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            hideDialog();
            onGetSSOTokenError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR),progressDialog);
        }
    }

    /**
     * Delivers a response holding only the code and message, and skips delivery when no listener
     * is set.
     */
    private void onGetSSOTokenError(int errorCode, String errorMsg,NetProgressDialog progressDialog) {
        getSSOTokenResponse = new GetSSOTokenResponse();

        getSSOTokenResponse.setErrorCode(errorCode);
        getSSOTokenResponse.setErrorMsg(errorMsg);
        if (getSSOTokenListener != null) {
            getSSOTokenListener.onGetSSOTokenListener(getSSOTokenResponse);
        }
    }
}
