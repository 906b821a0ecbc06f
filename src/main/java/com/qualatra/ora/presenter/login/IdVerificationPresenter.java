/*
 * Sends an ID-card check for an account through UpdatePhoneAutModel. The account comes from the
 * argument or, when that is empty, from the stored user for the current user id. The ID number
 * comes from the view and the deal type from the caller. The inline listener turns error codes
 * into dialog messages and calls idVerificationSuccess on code 0.
 */
package com.qualatra.ora.presenter.login;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.listener.login.IdVerificationView;
import com.qualatra.ora.model.login.update.UpdatePhoneAutListener;
import com.qualatra.ora.model.login.update.UpdatePhoneAutModel;
import com.qualatra.ora.model.login.update.UpdatePhoneAutRequest;
import com.qualatra.ora.model.login.update.UpdatePhoneAutResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public class IdVerificationPresenter {
    private IdVerificationView idVerificationView;
    private UpdatePhoneAutModel updatePhoneAutModel;
    /**
     * Created once and reused for every call; account, ID card and deal type are all set again
     * before each send.
     */
    private UpdatePhoneAutRequest request;
    private Context mContext;
    private UserBo userBo;
    private UserTableMgr userTableMgr;

    public IdVerificationPresenter(IdVerificationView idVerificationView, Context mContext) {
        this.idVerificationView = idVerificationView;
        this.request = new UpdatePhoneAutRequest();
        updatePhoneAutModel = new UpdatePhoneAutModel(mContext);
        this.userTableMgr = new UserTableMgr(mContext);
        this.mContext = mContext;
    }
    public void verificationId(String type, String account) {
        // When offline, a toast is shown and no request is sent.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }

        // An empty account falls back to the stored user, which must exist for the current user id
        // because its account is read directly.
        if (!StringUtils.isEmpty(account)) {
            request.setAccount(account);
        }else {
            userBo = userTableMgr.getUser(AppConfig.getInstance().getUserId());
            request.setAccount(userBo.getAccount());
        }

        request.setIdCard(idVerificationView.getId());
        request.setDealType(type);
        updatePhoneAutModel.updatePhoneAut(request, new UpdatePhoneAutListener() {
            @Override
            public void onUpdatePhoneAutResponse(UpdatePhoneAutResponse response,
                                                  NetProgressDialog networkProgressDialog) {
                if (response == null) {
                    // A null response shows a generic network error text on the dialog.
                    networkProgressDialog.setErrorInfo("网络异常");
                    return;
                }
                int errorCode = response.getErrorCode();
                switch (errorCode) {
                    case -1:// 证件号错误
                        networkProgressDialog.setErrorInfo("证件号错误");
                        break;
                    case -8:// 手机号格式不正确
                        networkProgressDialog.setErrorInfo("手机号格式不正确");
                        break;
                    case 0:

                        // Success only notifies the view; the dialog is not updated from this
                        // listener.
                        idVerificationView.idVerificationSuccess();

                        break;
                    default:
                        // Codes other than -1, -8 and 0 show the server's own message.
                        networkProgressDialog.setErrorInfo(response.getErrorMsg());
                        break;
                }
            }
        });
    }
}
