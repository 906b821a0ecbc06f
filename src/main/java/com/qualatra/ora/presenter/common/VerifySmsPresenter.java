/*
 * Sends the SMS code the user typed for checking and reports the outcome. VerifySms uses the
 * ordinary model with an int type. VerifySSOSms uses the SSO model, adds the view's flag and a
 * string type, and first handles SSO token codes by asking the hosting BaseActivity to log in
 * again or to refresh the token. Codes 0, -1, -2, -3, -8 and -9 map to fixed handling, and other
 * codes show the server's message. Each method reuses a request held in a field and shows a toast
 * instead of sending when there is no network.
 */
package com.qualatra.ora.presenter.common;

import android.content.Context;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.common.IVerifySmsView;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;
import com.qualatra.ora.model.smscode.verifysms.VerifySmsCodeListener;
import com.qualatra.ora.model.smscode.verifysms.VerifySmsCodeModel;
import com.qualatra.ora.model.smscode.verifysms.VerifySmsCodeRequest;
import com.qualatra.ora.model.smscode.verifysms.VerifySmsCodeResponse;
import com.qualatra.ora.model.smscode.verifyssosms.VerifySSOSmsCodeListener;
import com.qualatra.ora.model.smscode.verifyssosms.VerifySSOSmsCodeModel;
import com.qualatra.ora.model.smscode.verifyssosms.VerifySSOSmsCodeRequest;
import com.qualatra.ora.model.smscode.verifyssosms.VerifySSOSmsCodeResponse;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 描述： 验证短信验证码的Presenter
 */
public class VerifySmsPresenter {
    private IVerifySmsView iVerifySmsView;
    private VerifySmsCodeModel verifySmsCodeModel;
    /**
     * Reused by every VerifySms call, so each call overwrites the previous account, code and type.
     */
    private VerifySmsCodeRequest request;

    private VerifySSOSmsCodeModel ssoVerifySmsCodeModel;
    private VerifySSOSmsCodeRequest ssoRequest;

    private Context mContext;

    public VerifySmsPresenter(IVerifySmsView iVerifySmsView, Context mContext) {
        this.iVerifySmsView = iVerifySmsView;
        request = new VerifySmsCodeRequest();
        verifySmsCodeModel = new VerifySmsCodeModel(mContext);

        ssoRequest = new VerifySSOSmsCodeRequest();
        ssoVerifySmsCodeModel = new VerifySSOSmsCodeModel(mContext);
        this.mContext = mContext;
    }

    /**
     * The caller's Account is not checked here; the SMS code is read from the view when the method
     * is called.
     */
    public void VerifySms(String Account, int type) {
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }

        request.setAccount(Account);
        request.setSmsCode(iVerifySmsView.getSms());
        request.setType(type);
        verifySmsCodeModel.verifySmsCode(request, new VerifySmsCodeListener() {
            @Override
            public void onVerifySmsResponse(VerifySmsCodeResponse response, NetProgressDialog progressDialog) {
                if (response == null) {
                    progressDialog.setErrorInfo("网络异常");
                    return;
                }
                int errorCode = response.getErrorCode();
                switch (errorCode) {
                    case 0:
                        // On success the dialog is left to the view; only verifySmsSuccess is
                        // called.
                        iVerifySmsView.verifySmsSuccess();
                        break;
                    case -1:
                        progressDialog.setErrorInfo("短信验证码输入有误");
                        break;
                    case -2:
                        progressDialog.setErrorInfo("手机号已注册");
                        break;
                    case -3:
                        progressDialog.setErrorInfo("账户不存在");
                        break;
                    case -8:
                        progressDialog.setErrorInfo("手机号格式不正确");
                        break;
                    case -9:
                        progressDialog.setErrorInfo("处理类型不支持");
                        break;
                    default:
                        // Any code not listed above shows the server's own error text.
                        progressDialog.setErrorInfo(response.getErrorMsg());
                        break;
                }
            }
        });

    }

    /**
     * differSmsDlgMsg is sent as the request's type, and the flag comes from the view at call
     * time.
     */
    public void VerifySSOSms(String Account, final String differSmsDlgMsg) {
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }

        ssoRequest.setAccount(Account);
        ssoRequest.setSmsCode(iVerifySmsView.getSms());
        ssoRequest.setFlag(iVerifySmsView.getFlag());
        ssoRequest.setType(differSmsDlgMsg);
        ssoVerifySmsCodeModel.verifySmsCode(ssoRequest, new VerifySSOSmsCodeListener() {
            @Override
            public void onVerifySmsResponse(VerifySSOSmsCodeResponse response, NetProgressDialog progressDialog) {
                if (response == null) {
                    progressDialog.setErrorInfo("网络异常");
                    return;
                }
                // The token cases below act through this activity, which is set only when the
                // context is a BaseActivity.
                BaseActivity activity = null;
                if (mContext instanceof BaseActivity) {
                    activity = (BaseActivity) mContext;
                }

                int errorCode = response.getErrorCode();
                //SSO授权失败或无token权限时的提示
                switch (errorCode) {
                    // An SSO token error and a login timeout both call againLogin and show the
                    // log-in-again toast. A refresh timeout calls refreshSSOToken instead. These
                    // cases return without updating the dialog.
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                        activity.againLogin();
                        ToastUtil.showToast(activity,activity.getString(R.string.again_Login));
                        return;
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
                        activity.refreshSSOToken();
                        ToastUtil.showToast(activity, activity.getString(R.string.refresh_SSO_Token));
                        return;
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                        activity.againLogin();
                        ToastUtil.showToast(activity,activity.getString(R.string.again_Login));
                        return;
                    // The codes after the token cases are handled the same way as in VerifySms.
                    case 0:
                        iVerifySmsView.verifySmsSuccess();
                        break;
                    case -1:
                        progressDialog.setErrorInfo("短信验证码输入有误");
                        break;
                    case -2:
                        progressDialog.setErrorInfo("手机号已注册");
                        break;
                    case -3:
                        progressDialog.setErrorInfo("账户不存在");
                        break;
                    case -8:
                        progressDialog.setErrorInfo("手机号格式不正确");
                        break;
                    case -9:
                        progressDialog.setErrorInfo("处理类型不支持");
                        break;
                    default:
                        progressDialog.setErrorInfo(response.getErrorMsg());
                        break;
                }
            }
        });

    }
}
