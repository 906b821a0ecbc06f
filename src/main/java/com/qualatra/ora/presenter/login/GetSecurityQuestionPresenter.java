/*
 * Loads the security question list. getQuestion sends the request held by the presenter through
 * the model, and the inline listener either gives the returned list to the view or shows the
 * server's error on the progress dialog.
 */
package com.qualatra.ora.presenter.login;

import android.content.Context;

import com.qualatra.ora.listener.login.IGetSecurityQuestionView;
import com.qualatra.ora.model.login.getsecurityquestion.GetSecurityQuestionListener;
import com.qualatra.ora.model.login.getsecurityquestion.GetSecurityQuestionModel;
import com.qualatra.ora.model.login.getsecurityquestion.GetSecurityQuestionRequest;
import com.qualatra.ora.model.login.getsecurityquestion.GetSecurityQuestionResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public class GetSecurityQuestionPresenter {
    private IGetSecurityQuestionView iGetSecurityQuestionView;
    private GetSecurityQuestionModel getSecurityQuestionModel;
    /**
     * Created once in the constructor and sent unchanged on every getQuestion call; no fields are
     * set on it here.
     */
    private GetSecurityQuestionRequest request;

    public GetSecurityQuestionPresenter(IGetSecurityQuestionView iGetSecurityQuestionView, Context mContext) {
        this.iGetSecurityQuestionView = iGetSecurityQuestionView;
        request = new GetSecurityQuestionRequest();
        getSecurityQuestionModel = new GetSecurityQuestionModel(mContext);
    }
    public void getQuestion() {
        getSecurityQuestionModel.getSecurityQuestion(request, new GetSecurityQuestionListener() {
            @Override
            public void onGetSecurityQuestion(GetSecurityQuestionResponse response,
                                                 NetProgressDialog mNetProgressDialog) {
                if (response == null) {
                    // A null response shows a generic network error text instead of reaching the
                    // view.
                    mNetProgressDialog.setErrorInfo("网络异常");
                    return;
                }

                int errorCode = response.getErrorCode();

                if (errorCode == 0) {
                    // On success the dialog gets neither success info nor a dismiss call from this
                    // listener.
                    iGetSecurityQuestionView.getSecurityQuestion(response.getSecurityQuestionList());
                } else {
                    mNetProgressDialog.setErrorInfo(response.getErrorMsg());
                }
            }
        });
    }

}
