/*
 * Sends a request to bind an existing account, or a forced bind of the same request, and passes
 * the server's app error code back to the view. bindOtherAccount stores the type and request in
 * fields before calling the model, so forceBindOtherAccount and the callback reuse them. The model
 * answers through onBindOtherAccountListener with a progress dialog and the response. Code 0 and
 * code -4 close the dialog and notify the view with the stored type; other codes only write the
 * error message into the dialog.
 */
package com.qualatra.ora.presenter.otherlogin;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.otherlogin.IBindOtherAccountView;
import com.qualatra.ora.model.otherlogin.bindotheraccount.BindOtherAccountListener;
import com.qualatra.ora.model.otherlogin.bindotheraccount.BindOtherAccountModel;
import com.qualatra.ora.model.otherlogin.bindotheraccount.BindOtherAccountRequest;
import com.qualatra.ora.model.otherlogin.bindotheraccount.BindOtherAccountResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 功    能：绑定已存在海纳X账号presenter
 */
public class BindOtherAccountPresenter implements BindOtherAccountListener {


    private IBindOtherAccountView iBindOtherAccountView;
    private Context mContext;
    private BindOtherAccountRequest bindOtherAccountRequest;
    /**
     * Type from the latest bindOtherAccount call that passed the network check; it is echoed back
     * to the view in both the success and the -4 callbacks.
     */
    private int type;

    public BindOtherAccountPresenter(IBindOtherAccountView iBindOtherAccountView, Context mContext) {
        this.iBindOtherAccountView = iBindOtherAccountView;
        this.mContext = mContext;
    }

    /**
     * 绑定已存在海纳X账号
     */
    public void bindOtherAccount(int type, BindOtherAccountRequest bindOtherAccountRequest) {
        // Offline, this shows a toast and returns before the fields are updated, so a later forced
        // bind still uses the previous request.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }
        this.type = type;
        this.bindOtherAccountRequest = bindOtherAccountRequest;

        BindOtherAccountModel bindOtherAccountModel = new BindOtherAccountModel(mContext);
        bindOtherAccountModel.bindOtherAccount(bindOtherAccountRequest, this);

    }

    /**
     * 强制绑定
     */
    public void forceBindOtherAccount() {
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }


        BindOtherAccountModel bindOtherAccountModel = new BindOtherAccountModel(mContext);
        // Reuses the request stored by the last bindOtherAccount call that got past the network
        // check; if none did, the field is still null when it is handed to the model.
        bindOtherAccountModel.forceBindOtherAccount(bindOtherAccountRequest, this);

    }


    @Override
    public void onBindOtherAccountListener(NetProgressDialog netProgressDialog, BindOtherAccountResponse bindOtherAccountResponse) {
        if (bindOtherAccountResponse == null) {
            return;
        }
        int errorCode = bindOtherAccountResponse.getErrorCode();
        String errorMsg = bindOtherAccountResponse.getErrorMsg();
        int appErrCode = bindOtherAccountResponse.getAppErrcode();
        String appErrMsg = bindOtherAccountResponse.getAppErrmsg();
        // Code 0 counts as success for both normal and forced binds, since both calls share this
        // callback.
        if (appErrCode == 0) {
            if (netProgressDialog != null) {
                netProgressDialog.dismiss();
            }
//            登录成功处理（绑定成功，强制绑定，切换成功）
            if (iBindOtherAccountView != null) {
                iBindOtherAccountView.BindOtherAccountSuccess(type);
            }
        } else if (appErrCode == -2) {
            // Code -2, and any code not handled above, only puts errorMsg into the dialog and does
            // not notify the view.
            showNetDialog(netProgressDialog, false, errorMsg);
//            手机号多了绑定三方账户情形
        } else if (appErrCode == -4) {
            // Code -4 closes the dialog and hands the whole response to the view, which receives
            // the server's details along with the stored type.
            if (netProgressDialog != null) {
                netProgressDialog.dismiss();
            }
//            切换提示信息
            if (iBindOtherAccountView != null) {
                iBindOtherAccountView.BindOtherAccountErr(type, bindOtherAccountResponse);
            }
        } else {
            showNetDialog(netProgressDialog, false, errorMsg);
        }
    }


    /**
     * 信息提示框的更新
     *
     * @param netProgressDialog 等待对话框
     * @param isSuccess         是否成功
     * @param errorMsg          提示信息
     */
    private void showNetDialog(NetProgressDialog netProgressDialog, Boolean isSuccess, String errorMsg) {
        if (netProgressDialog != null && isSuccess) {
            netProgressDialog.setSuccessInfo(errorMsg);
        } else if (netProgressDialog != null && !isSuccess) {
            netProgressDialog.setErrorInfo(errorMsg);
        }
    }

}
