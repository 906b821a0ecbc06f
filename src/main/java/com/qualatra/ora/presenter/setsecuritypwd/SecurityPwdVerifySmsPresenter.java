/*
 * Checks the SMS code the user entered, for the security-password flow. VerifySSOSms needs a
 * network connection. It fills the shared request with the phone number, the code and flag from
 * the view, and the type argument, then calls the model. The callback maps each errorCode to a
 * dialog message, to a view success call, or to a token refresh or re-login on the hosting
 * activity.
 */
package com.qualatra.ora.presenter.setsecuritypwd;

import android.content.Context;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.common.IVerifySmsView;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;
import com.qualatra.ora.model.securitypwdverifysms.SecurityPwdVerifySmsCodeListener;
import com.qualatra.ora.model.securitypwdverifysms.SecurityPwdVerifySmsCodeModel;
import com.qualatra.ora.model.securitypwdverifysms.SecurityPwdVerifySmsCodeRequest;
import com.qualatra.ora.model.securitypwdverifysms.SecurityPwdVerifySmsCodeResponse;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 验证短信验证码
 */
public class SecurityPwdVerifySmsPresenter {

    private IVerifySmsView iVerifySmsView;
    private SecurityPwdVerifySmsCodeModel ssoVerifySmsCodeModel;
    /**
     * One request object is reused and overwritten on each call.
     */
    private SecurityPwdVerifySmsCodeRequest ssoRequest;
    private Context mContext;
    public SecurityPwdVerifySmsPresenter(IVerifySmsView iVerifySmsView, Context context) {
        this.iVerifySmsView = iVerifySmsView;
        ssoRequest = new SecurityPwdVerifySmsCodeRequest();
        ssoVerifySmsCodeModel = new SecurityPwdVerifySmsCodeModel(context);
        mContext = context;
    }


    public void VerifySSOSms(String phoneNum, String type) {
        // When offline, a toast is shown and no request is sent.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext,"网络异常");
            return;
        }
        ssoRequest.setAccount(phoneNum);
        ssoRequest.setSmsCode(iVerifySmsView.getSms());
        ssoRequest.setFlag(iVerifySmsView.getFlag());
        ssoRequest.setType(type);
        ssoVerifySmsCodeModel.verifySmsCode(ssoRequest, new SecurityPwdVerifySmsCodeListener() {

            @Override
            public void onVerifySmsResponse(SecurityPwdVerifySmsCodeResponse response, NetProgressDialog netProgressDialog) {
                if (response == null) {
                    netProgressDialog.setErrorInfo("网络异常");
                    return;
                }
                int errorCode = response.getErrorCode();

                // The SSO token branches below call methods on this activity, so they rely on
                // mContext being a BaseActivity.
                BaseActivity context = null;
                if(mContext instanceof  BaseActivity){
                    context = (BaseActivity) mContext;
                }
                switch (errorCode) {

                    // When the token refresh has timed out, the SSO token is refreshed and a toast
                    // tells the user.
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:  //refresh
                        context.refreshSSOToken();
                        ToastUtil.showToast(context, context.getString(R.string.refresh_SSO_Token));
                        break;
                    case -1:  //验证失败

                        netProgressDialog.setErrorInfo("短信验证码输入有误");
                        break;

                    case -2:  //手机已注册

                        netProgressDialog.setErrorInfo("手机号已注册");
                        break;

                    case -3://账户不存在
                        netProgressDialog.setErrorInfo("账户不存在");
                        break;

                    case 0:
                        // Success text is also shown through setErrorInfo, the same method the
                        // error codes use; after it, the view is notified.
                        netProgressDialog.setErrorInfo("校验成功");
                        iVerifySmsView.verifySmsSuccess();
                        break;

                    // This case falls through, so both token codes lead to the same re-login and
                    // toast.
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR://再次登陆
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                        context.againLogin();
                        ToastUtil.showToast(context,context.getString(R.string.again_Login));
                        break;

                    case -8:
                        netProgressDialog.setErrorInfo("手机号格式不正确");
                        break;
                    case -9:
                        netProgressDialog.setErrorInfo("处理类型不支持");
                        break;
                    // Any unlisted code shows the server's own message.
                    default:
                        netProgressDialog.setErrorInfo(response.getErrorMsg());
                        break;
                }
            }
        });

    }


}
