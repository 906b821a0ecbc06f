/*
 * Submits a phone-number change for the signed-in single sign-on account. ChangePhone checks
 * connectivity, then builds a fresh request from the SMS code and new number supplied by the view
 * plus the stored SSO token, and hands it to the model. The anonymous listener then either reports
 * success to the view or writes the error onto the progress dialog that the model passes back.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.mine.IChangeSSOPhoneView;
import com.qualatra.ora.model.changessophone.ChangeSSOPhoneListener;
import com.qualatra.ora.model.changessophone.ChangeSSOPhoneModel;
import com.qualatra.ora.model.changessophone.ChangeSSOPhoneRequest;
import com.qualatra.ora.model.changessophone.ChangeSSOPhoneResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 更换手机号
 */
public class ChangeSSOPhonePresenter {
    private IChangeSSOPhoneView iChangeSSOPhoneView;
    private ChangeSSOPhoneRequest request;
    private ChangeSSOPhoneModel changeSSOPhoneModel;
    private Context mContext;

    public ChangeSSOPhonePresenter(IChangeSSOPhoneView iChangeSSOPhoneView, Context mContext) {
        this.iChangeSSOPhoneView = iChangeSSOPhoneView;
        this.request = new ChangeSSOPhoneRequest();
        this.changeSSOPhoneModel = new ChangeSSOPhoneModel(mContext);
        this.mContext = mContext;

    }


    /**
     * 更换手机号
     */
    public void ChangePhone() {
        // With no connection a toast is shown and no request is sent, so the listener is never
        // called.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }
        request = new ChangeSSOPhoneRequest();
        request.setCode(iChangeSSOPhoneView.getSms());
        request.setPhone(iChangeSSOPhoneView.getNewPhone());
        request.setPtToken(AppConfig.getInstance().getSSOtokenId());
        changeSSOPhoneModel.changePhone(request, new ChangeSSOPhoneListener() {
            @Override
            public void onChangePhone(ChangeSSOPhoneResponse response, NetProgressDialog mNetProgressDialog) {
                // A null response is shown as a network error, any non-zero code shows the
                // server's message, and only code 0 reaches changePhoneSuccess.
                if (null == response) {
                    mNetProgressDialog.setErrorInfo("网络异常");
                    return;
                }
                int errorCode = response.getErrorCode();
                String errorMsg = response.getErrorMsg();
                if (errorCode == 0) {
                    iChangeSSOPhoneView.changePhoneSuccess();
                } else {
                    mNetProgressDialog.setErrorInfo(errorMsg);
                }
            }
        });

    }


}
