/*
 * Requests an SMS verification code for the phone number the view supplies, and turns the server's
 * answer into dialog messages, events or view calls. PostSms uses the ordinary code model and
 * branches on the error code and on the deal type; its messages show type 1 as registration, 2 as
 * password reset and 3 as changing the phone number. PostSSOSms uses the SSO model and only
 * separates success from failure. Each method reuses one request object kept in a field. Before
 * sending, each checks network state and requires an 11-character number.
 */
package com.qualatra.ora.presenter.common;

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
import com.qualatra.ora.model.smscode.getsms.GetActiveCodeListener;
import com.qualatra.ora.model.smscode.getsms.GetActiveCodeModel;
import com.qualatra.ora.model.smscode.getsms.GetActiveCodeRequest;
import com.qualatra.ora.model.smscode.getsms.GetActiveCodeResponse;
import com.qualatra.ora.model.smscode.getssosms.GetSSOActiveCodeListener;
import com.qualatra.ora.model.smscode.getssosms.GetSSOActiveCodeModel;
import com.qualatra.ora.model.smscode.getssosms.GetSSOActiveCodeRequest;
import com.qualatra.ora.model.smscode.getssosms.GetSSOActiveCodeResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 获取验证码的Presenter
 */
public class PostSmsPresenter {
    private IPostSmsView iPostSmsView;
    private GetActiveCodeModel getActiveCodeModel;
    /**
     * Reused by every PostSms call; its fields are written even when the call then returns early.
     */
    private GetActiveCodeRequest request;

    private GetSSOActiveCodeModel getSSOActiveCodeModel;
    /**
     * Shared by every PostSSOSms call in the same way as request.
     */
    private GetSSOActiveCodeRequest SSOrequest;


    private Context mContext;

    public PostSmsPresenter(IPostSmsView iPostSmsView, final Context mContext) {
        this.iPostSmsView = iPostSmsView;
        request = new GetActiveCodeRequest();
        getActiveCodeModel = new GetActiveCodeModel(mContext);
        SSOrequest = new GetSSOActiveCodeRequest();
        getSSOActiveCodeModel = new GetSSOActiveCodeModel(mContext);
        this.mContext = mContext;
    }

    /**
     * The else-if chain is tested in order, so an earlier match wins. For example, error code -2
     * with a message containing "tel" opens the customer dialog, not the already-registered
     * dialog.
     */
    public void PostSms(final int type) {
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }
        final String Account = iPostSmsView.getPhoneNumber();
        // Account and type are written before validation, so an invalid number still changes the
        // shared request.
        request.setAccount(Account);
        request.setDealType(type);
        if (StringUtils.isEmpty(Account)) {
            return;
        }
        // An empty number or one of the wrong length returns silently, with no toast and no
        // dialog.
        if (Account.length() != 11) {
            return;
        }

        getActiveCodeModel.getActiveCode(request, new GetActiveCodeListener() {
            @Override
            public void onCodeResponse(GetActiveCodeResponse response, NetProgressDialog progressDialog) {
                // A null response is shown as a generic network error in the dialog.
                if (response == null) {
                    progressDialog.setErrorInfo("网络异常");
                    return;
                }
                int errorCode = response.getErrorCode();
                String errorMsg = response.getErrorMsg();
                if (errorCode == 0) {
                    // Registration closes the dialog with no message; the other types show that
                    // the code was sent.
                    if (type == 1) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.setSuccessInfo("验证码已发送");
                    }
                    iPostSmsView.postSmsSuccess();
                } else if (errorCode == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
                    if (type == 1) {
                        progressDialog.setErrorInfo("注册失败");
                    } else if (type == 2) {
                        progressDialog.setErrorInfo("重置密码失败");
                    } else if (type == 3) {
                        progressDialog.setErrorInfo("修改手机号失败");
                    }
                } else if (errorCode == ResultConstant.NET_ERROR) {
                    progressDialog.setErrorInfo(mContext.getResources().getString(
                            R.string.prompt_common_net_error_string));

                } else if ((errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) && (type == 3)) {
                    progressDialog.dismiss();
                    ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                    EventBus.getDefault().post(forceQuitEvent);
                } else if (errorCode == -201) {
                    // The conflict flag is stored in AppCache before ConflictAccountEvent is
                    // posted with the server message and the account. The dialog is not touched in
                    // this branch.
                    AppCache.getInstance().setConflictAccount(true);
                    ConflictAccountEvent conflictAccountEvent = new ConflictAccountEvent();
                    if (response != null) {
                        conflictAccountEvent.setContent(response.getErrorMsg());
                    } else {
                        conflictAccountEvent.setContent("");
                    }
                    conflictAccountEvent.setAccount(Account);
                    EventBus.getDefault().post(conflictAccountEvent);
                } else if (errorMsg.contains("tel")) {
                    progressDialog.dismiss();
                    iPostSmsView.showCustomerDialog(errorMsg);
                } else if (errorCode == -5) {
                    // Error -5 is shown only during a password reset; for other types the dialog
                    // is left as it is.
                    if (type == 2) {//重置密码时
                        progressDialog.setErrorInfo(errorMsg);
                    }
                } else if (errorCode == -2) {
                    // When changing the phone number, -2 is shown inline. For registration and
                    // reset, the dialog closes and the already-registered dialog opens instead.
                    if (type == 3) {//修改手机号时
                        progressDialog.setErrorInfo(errorMsg);
                    } else {//注册时、重置密码时
                        progressDialog.dismiss();
                        iPostSmsView.showAlreadyRegisterDlg(errorMsg);
                    }

                } else {
                    progressDialog.setErrorInfo(errorMsg);
                }
            }
        });

    }

    /**
     * isReSend changes only the success wording; the request and the failure handling stay the
     * same.
     */
    public void PostSSOSms(final int type, final boolean isReSend) {
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }
        final String Account = iPostSmsView.getPhoneNumber();
        SSOrequest.setAccount(Account);
        SSOrequest.setDealType(type);
        if (StringUtils.isEmpty(Account)) {
            return;
        }
        if (Account.length() != 11) {
            return;
        }

        getSSOActiveCodeModel.getActiveCode(SSOrequest, new GetSSOActiveCodeListener() {
            @Override
            public void onCodeResponse(GetSSOActiveCodeResponse response, NetProgressDialog progressDialog) {
                if (response == null) {
                    progressDialog.setErrorInfo("网络异常");
                    return;
                }
                int errorCode = response.getErrorCode();
                String errorMsg = response.getErrorMsg();
                if (errorCode == 0) {
                    if (isReSend) {
                        progressDialog.setSuccessInfo("短信验证码已经重新发送");
                    } else {
                        progressDialog.setSuccessInfo("验证码已发送");
                    }
                    iPostSmsView.postSmsSuccess();
                } else {
                    // Any nonzero code shows the server's message without further branching.
                    progressDialog.setErrorInfo(errorMsg);
                }
            }
        });

    }
}
