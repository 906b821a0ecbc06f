/*
 * Sends a login password change. The view supplies the phone, the new password and, for some
 * change ways, a verification code. The model posts the request and returns the result to an
 * inline listener, which updates the progress dialog and tells the view on success.
 */
package com.qualatra.ora.presenter.login;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.login.IChangeSSOLoginPasswordView;
import com.qualatra.ora.model.login.changeSSOLoginPassWord.ChangeSSOLoginPasswordListener;
import com.qualatra.ora.model.login.changeSSOLoginPassWord.ChangeSSOLoginPasswordModel;
import com.qualatra.ora.model.login.changeSSOLoginPassWord.ChangeSSOLoginPasswordRequest;
import com.qualatra.ora.model.login.changeSSOLoginPassWord.ChangeSSOLoginPasswordResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public class ChangeSSOLoginPasswordPresenter {
    private IChangeSSOLoginPasswordView iChangeSSOLoginPasswordView;
    private ChangeSSOLoginPasswordModel changeSSOLoginPasswordModel;
    /**
     * Rebuilt on every changeSSOLoginPassword call, so values from an earlier attempt never carry
     * over.
     */
    private ChangeSSOLoginPasswordRequest request;
    private Context mContext;

    public ChangeSSOLoginPasswordPresenter(IChangeSSOLoginPasswordView iChangeSSOLoginPasswordView,
                                          Context mContext) {
        this.iChangeSSOLoginPasswordView = iChangeSSOLoginPasswordView;
        this.request = new ChangeSSOLoginPasswordRequest();
        changeSSOLoginPasswordModel = new ChangeSSOLoginPasswordModel(mContext);
        this.mContext = mContext;
    }
    /**
     * Ways 1 and 4 send dealType 1 without a captcha; ways 2 and 3 send dealType 0 plus the view's
     * code; any other value leaves dealType at whatever the new request holds by default.
     */
    public void changeSSOLoginPassword(int changWay) {
        // When offline, a toast on the application context is shown and no request is built.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext.getApplicationContext(), "网络异常");
            return;
        }

        request = new ChangeSSOLoginPasswordRequest();
        request.setPhone(iChangeSSOLoginPasswordView.getPhone());
        request.setPwd(iChangeSSOLoginPasswordView.getNewPassword());
        switch (changWay) {
            case 1:
                request.setDealType(1);
                break;
            case 2:
                request.setDealType(0);
                request.setCaptcha(iChangeSSOLoginPasswordView.getCode());
                break;
            case 3:
                request.setDealType(0);
                request.setCaptcha(iChangeSSOLoginPasswordView.getCode());
                break;
            case 4:
                request.setDealType(1);
                break;
        }

        changeSSOLoginPasswordModel.changePassword(request, new ChangeSSOLoginPasswordListener() {
            @Override
            public void onChangeSSOLoginPassword(ChangeSSOLoginPasswordResponse response,
                                                NetProgressDialog networkProgressDialog) {
                if (response == null) {
                    // A null response gets a generic network error text; the listener relies on
                    // the model passing a non-null dialog.
                    networkProgressDialog.setErrorInfo("网络异常");
                    return;
                }
                int errorCode = response.getErrorCode();
                String msg = response.getErrorMsg();
                switch (errorCode) {
                    case 0:
                        // On success the dialog shows fixed success text, the view is told, and
                        // the server's errorMsg is shown as a toast.
                        networkProgressDialog.setSuccessInfo("密码设置成功");
                        iChangeSSOLoginPasswordView.changeLoginPasswordSuccess();
                        ToastUtil.showToast(mContext, msg);
                        break;
                    default:
                        // Any non-zero code shows the server's own message on the dialog.
                        networkProgressDialog.setErrorInfo(response.getErrorMsg());
                        break;
                }
            }
        });
    }

    }
