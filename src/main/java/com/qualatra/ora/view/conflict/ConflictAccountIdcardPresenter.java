/*
 * Sends an account verification request through VerifyAccountModel and turns the response into UI
 * feedback, acting as its own VerifyAccountListener. Depending on the error code, it either writes
 * a message onto the progress dialog that came with the response, or dismisses that dialog and
 * opens the activity's prompt dialog. The activity given to the constructor must be a
 * ConflictAccountIdcardActivity, because the response handler casts it to call showPromptDialog
 * and toRequestGetLogin.
 */
package com.qualatra.ora.view.conflict;

import android.app.Activity;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.conflict.account.VerifyAccountListener;
import com.qualatra.ora.model.conflict.account.VerifyAccountModel;
import com.qualatra.ora.model.conflict.account.VerifyAccountRequest;
import com.qualatra.ora.model.conflict.account.VerifyAccountResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public class ConflictAccountIdcardPresenter implements VerifyAccountListener {

    private VerifyAccountModel verifyAccountModel;
    private Activity conflictAccountIdcardActivity;

    public ConflictAccountIdcardPresenter(Activity conflictAccountIdcardActivity) {
        this.conflictAccountIdcardActivity = conflictAccountIdcardActivity;
        // The model is built with the same activity, and the presenter is passed as the listener
        // on each send.
        verifyAccountModel = new VerifyAccountModel(conflictAccountIdcardActivity);
    }

    public void sendVerifyAccount(VerifyAccountRequest verifyAccountRequest) {
        verifyAccountModel.sendVerifyAccount(verifyAccountRequest, ConflictAccountIdcardPresenter.this);
    }

    @Override
    public void onVerifyAccountResponse(VerifyAccountResponse verifyAccountResponse, NetProgressDialog vidDialog) {
        // Starts false, and only the error-code 0 branch switches it to true before showing the
        // prompt.
        Boolean isSucess = false;
        // A null response means no usable reply, so the failure text goes onto the progress dialog
        // and no prompt opens.
        if (verifyAccountResponse == null) {
            showNetDialog(vidDialog, isSucess, "验证失败");
        } else {
            int errCode = verifyAccountResponse.getErrorCode();
            // The cast throws ClassCastException if the presenter was built with any other
            // Activity type.
            ConflictAccountIdcardActivity conflictAccountIdcardActivity = (ConflictAccountIdcardActivity) this.conflictAccountIdcardActivity;
            switch (errCode) {

                case ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR:
                    showNetDialog(vidDialog, isSucess, "验证失败，请重新验证");
                    break;
                // Success: the progress dialog closes, the success prompt opens, and a login
                // refresh is requested right away without waiting for the user to tap.
                case 0:
                    dissNetDialog(vidDialog);
                    isSucess = true;
                    conflictAccountIdcardActivity.showPromptDialog(isSucess, "验证成功，账号异常解除");
                    conflictAccountIdcardActivity.toRequestGetLogin();
                    break;
                // Code -2 opens the prompt in failure mode, whose right button dials customer
                // service. It uses the server's message when non-empty, else a fixed fallback.
                case -2:
                    dissNetDialog(vidDialog);
                    if (verifyAccountResponse != null && !StringUtils.isEmpty(verifyAccountResponse.getErrorMsg())) {
                        conflictAccountIdcardActivity.showPromptDialog(isSucess, verifyAccountResponse.getErrorMsg());
                    } else {
                        conflictAccountIdcardActivity.showPromptDialog(isSucess, "当前账号无法验证，请联系客服");
                    }
                    break;
                // Any other code keeps the progress dialog up with an error text: the server
                // message if present, otherwise the default retry text.
                default:
                    String errMsg = "验证失败，请重新验证";
                    if (verifyAccountResponse != null && !StringUtils.isEmpty(verifyAccountResponse.getErrorMsg())) {
                        errMsg = verifyAccountResponse.getErrorMsg();
                    }
                    showNetDialog(vidDialog, isSucess, errMsg);
                    break;
            }
        }
    }

    /**
     * 关闭进度框
     */
    private void dissNetDialog(NetProgressDialog dialog) {
        // The dialog may be null, so dismissal is skipped in that case.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示成功或者失败
     */
    private void showNetDialog(NetProgressDialog netProgressDialog, Boolean isSuccess, String msg) {
        // Success text goes to setSuccessInfo and failure text to setErrorInfo. A null dialog in
        // the failure branch leaves nothing to show.
        if (isSuccess) {
            netProgressDialog.setSuccessInfo(msg);
        } else if (netProgressDialog != null && !isSuccess) {
            netProgressDialog.setErrorInfo(msg);
        }
    }
}
