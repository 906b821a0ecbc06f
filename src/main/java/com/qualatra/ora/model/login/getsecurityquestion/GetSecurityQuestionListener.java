package com.qualatra.ora.model.login.getsecurityquestion;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
*  @功能:获取安保问题Listener
*/

public interface GetSecurityQuestionListener {
    /**
     * @功能:获取安保问题回调
     */
    void onGetSecurityQuestion(GetSecurityQuestionResponse getSecurityQuestionResponse,
                               NetProgressDialog progressDialog);
}
