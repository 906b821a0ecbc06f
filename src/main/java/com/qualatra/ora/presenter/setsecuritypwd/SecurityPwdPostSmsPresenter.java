/*
 * Asks the server to send an SMS verification code to the phone number held by the view, for the
 * security-password flow. PostSms checks the network, fills the shared request with the phone and
 * the deal type, and sends it only for an 11-character number. The callback turns the result code
 * into a dialog message, an EventBus event or a view dialog. The branches are tested in order, so
 * a code can be caught by the first branch whose test it passes.
 */
package com.qualatra.ora.presenter.setsecuritypwd;

import android.content.Context;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.event.service.ConflictAccountEvent;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.common.IPostSmsView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.setsecuritypwd.SecurityPwdGetActiveCodeListener;
import com.qualatra.ora.model.setsecuritypwd.SecurityPwdGetActiveCodeModel;
import com.qualatra.ora.model.setsecuritypwd.SecurityPwdGetActiveCodeRequest;
import com.qualatra.ora.model.setsecuritypwd.SecurityPwdGetActiveCodeResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取验证码接口,PostSMSView
 */
public class SecurityPwdPostSmsPresenter {

    private IPostSmsView iPostSmsView;
    private SecurityPwdGetActiveCodeModel getActiveCodeModel;
    /**
     * One request object is reused across calls and overwritten each time.
     */
    private SecurityPwdGetActiveCodeRequest request;
    private Context mContext;

    public SecurityPwdPostSmsPresenter(IPostSmsView iPostSmsView, Context context) {
        this.iPostSmsView = iPostSmsView;
        request = new SecurityPwdGetActiveCodeRequest();
        getActiveCodeModel = new SecurityPwdGetActiveCodeModel(context);
        mContext = context;
    }

    /**
     * @param type
     * @param isReSend
     */
    public void PostSms(int type, final boolean isReSend) {
        // When offline, a toast is shown and nothing is sent.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }
        final String phoneNum = iPostSmsView.getPhoneNumber();
        // The request fields are set before the length check, so they change even when no request
        // goes out.
        request.setAccount(phoneNum);
        request.setDealType(type);
        // 只有11位手机号才发送请求
        if (!StringUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            getActiveCodeModel.getActiveCode(request, new SecurityPwdGetActiveCodeListener() {
                @Override
                public void onCodeResponse(SecurityPwdGetActiveCodeResponse response, NetProgressDialog netProgressDialog) {
                    if (response == null) {
                        netProgressDialog.setErrorInfo("网络异常");
                        return;
                    }
                    int errorCode = response.getErrorCode();
                    String errorMsg = response.getErrorMsg();
                    //成功
                    if (errorCode == 0) {
                        // isReSend only picks which success text appears.
                        if (isReSend) {
                            netProgressDialog.setSuccessInfo("短信验证码已经重新发送");
                        } else {
                            netProgressDialog.setSuccessInfo("验证码已发送");
                        }
                        iPostSmsView.postSmsSuccess();
                    } else if (errorCode == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {   //未知错误
                        netProgressDialog.setErrorInfo("未知错误");
                    } else if (errorCode == ResultConstant.NET_ERROR) {
                        netProgressDialog.setErrorInfo(mContext.getResources().getString(R.string.prompt_common_net_error_string));
                    } else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {   //强制退出
                        // The dialog is dismissed before the forced-quit event is posted.
                        netProgressDialog.dismiss();
                        ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                        EventBus.getDefault().post(forceQuitEvent);
                    } else if (errorCode == -201) {   //账号冲突
                        // For an account conflict, the app-wide flag is set and a
                        // ConflictAccountEvent carrying the server message and the phone number is
                        // posted; the dialog is left as it is.
                        AppCache.getInstance().setConflictAccount(true);
                        ConflictAccountEvent conflictAccountEvent = new ConflictAccountEvent();
                        conflictAccountEvent.setContent(response != null ? response.getErrorMsg() : "");
                        conflictAccountEvent.setAccount(phoneNum);
                        EventBus.getDefault().post(conflictAccountEvent);
                    } else if (-1 == errorCode) {//该手机已经注册
                        netProgressDialog.setErrorInfo("该手机号已注册，无法更换");
                    } else if (-2 == errorCode) {//您的账号输入错误，请重新输入
                        netProgressDialog.setErrorInfo("您的账号输入错误，请重新输入");
                    } else if (-10 == errorCode) {//短信验证码发送失败
                        netProgressDialog.setErrorInfo("短信验证码发送失败");
                    } else if (errorMsg.contains("tel")) {
                        netProgressDialog.dismiss();
                        iPostSmsView.showCustomerDialog(errorMsg);
                    } else if (errorCode == -5) {
                        netProgressDialog.setErrorInfo(errorMsg);
                    } else if (errorCode == -2) {
                        netProgressDialog.dismiss();
                        iPostSmsView.showAlreadyRegisterDlg(errorMsg);
                    } else {
                        // Any other code shows the server's message as an error.
                        netProgressDialog.setErrorInfo(errorMsg);
                    }
                }
            });
        }

    }


}
