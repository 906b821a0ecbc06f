/*
 * Fetches the bind list with a GET whose query carries only the SSO token, the app version and the
 * token id, all read from global app state, so getBind never reads getBindRequest. getBind stores
 * the listener and starts the call with a GetBindCallback, which shows the activity's progress
 * dialog as soon as it is built. On return the callback hides the dialog and parses the body into
 * GetBindResponse. A result with errorCode 0 goes to the listener with appErrcode 0, and failures
 * go through onSetResponseError with negative codes or the network code. Token error codes also
 * trigger an SSO token refresh or a new login.
 */
package com.qualatra.ora.model.otherlogin.getbind;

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

/**
 * @des 获取绑定信息的model层
 */
public class GetBindModel extends BaseModel {
    /**
     * Shared with the callback; a second getBind call made before the first completes redirects
     * the earlier response to the newer listener.
     */
    private GetBindListener getBindListener;
    private GetBindResponse getBindResponse;

    public GetBindModel(Context context) {
        super(context);
    }

    public void getBind(GetBindRequest getBindRequest, GetBindListener getBindListener) {
        this.getBindListener = getBindListener;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(JsonBaseRequest.getHttpNetSSOAppUrl()).
                append("sso/open-list").
                append("?ptToken=").
                append(AppConfig.getInstance().getSSOtokenId()).
                append("&cVer=").
                append(AppContext.versionName);
        stringBuilder.append("&tokenId=").
                append(AppConfig.getInstance().getTokenId())
        ;
        // The flag is passed as true, so the progress dialog is shown whenever mContext is a
        // BaseActivity.
        RetrofitAPIManager.retrofitGet(stringBuilder.toString(), new GetBindCallback(mContext, true));
    }

    private class GetBindCallback implements Callback<ResponseBody> {
        private Context context;
        /**
         * Null unless the context is a BaseActivity; it is handed to the listener after being
         * hidden.
         */
        protected NetProgressDialog progressDialog;

        public GetBindCallback(Context context) {
            this(context, true);
        }

        public GetBindCallback(Context context, Boolean flag) {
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

        /**
         * Hides through the activity, not through the stored dialog reference; for a null or
         * non-activity context it does nothing.
         */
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
            getBindResponse = new GetBindResponse();
            // Hidden before parsing, so no branch, exception included, leaves the dialog open.
            hideDialog();
            try {
                if (response.body() != null) {
                    String responsestr = response.body().string();
                    // fastjson may return null here, for example for the literal null, which
                    // becomes code -3 below.
                    getBindResponse = JSONObject.parseObject(responsestr, GetBindResponse.class);
                    int errorCode = 0;
                    if (getBindResponse != null) {
                        errorCode = getBindResponse.getErrorCode();
                    }
                    // With no registered listener a successful result is dropped and appErrcode
                    // stays unset.
                    if (getBindResponse != null && getBindResponse.getErrorCode() == 0) {
                        if (getBindListener != null) {
                            getBindResponse.setAppErrcode(0);
                            getBindListener.onGetBindListener(progressDialog, getBindResponse);
                        }
                    } else {
                        if (getBindResponse != null) {
                            BaseActivity baseActivity = null;
                            if (mContext instanceof BaseActivity) {
                                baseActivity = (BaseActivity) mContext;
                            }
                            // The refresh-timeout code refreshes the SSO token; the token-error
                            // and login-timeout codes ask for a new login; any other non-zero code
                            // only falls through to the -4 report.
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
                            // appErrcode becomes -4 while the server's errorCode and errorMsg
                            // remain.
                            onSetResponseError(getBindResponse, -4, getBindResponse.getErrorMsg(), progressDialog);
                        } else {
                            onSetResponseError(null, -3, "返回数据为空！", progressDialog);
                        }
                    }
                } else {
                    // A non-2xx status leaves body() null in Retrofit, so HTTP errors arrive here
                    // as appErrcode -2.
                    onSetResponseError(null, -2, "返回数据为空！", progressDialog);
                }
            } catch (IOException e) {
                onSetResponseError(null, -1, e.getMessage(), progressDialog);
                e.printStackTrace();
            } catch (JSONException e) {
                onSetResponseError(null, -3, "返回数据为空！", progressDialog);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            hideDialog();
            // The Throwable is dropped; only ResultConstant.NET_ERROR and its message reach the
            // listener.
            onSetResponseError(null, ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR), progressDialog);
        }
    }

    /**
     * 处理响应错误
     */
    private void onSetResponseError(GetBindResponse getBindResponse, int statusCode, String errorMsg, NetProgressDialog progressDialog) {
        // Without a server response a new one is built, for example errorCode -1, appErrcode -2
        // and the given text, so the listener never receives null.
        if (getBindResponse == null) {
            getBindResponse = new GetBindResponse();
            getBindResponse.setErrorCode(-1);
            getBindResponse.setAppErrcode(statusCode);
            getBindResponse.setErrorMsg(errorMsg);
        } else {
            // The errorMsg argument is ignored here; the server's own message is kept.
            getBindResponse.setAppErrcode(statusCode);
        }
        if (getBindListener != null) {
            getBindListener.onGetBindListener(progressDialog,getBindResponse);
        }
    }
}
