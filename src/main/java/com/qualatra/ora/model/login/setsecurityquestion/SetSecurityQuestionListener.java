/*
 * Callback contract that receives the set-security-question result together with the progress
 * dialog shown during the request.
 */
package com.qualatra.ora.model.login.setsecurityquestion;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SetSecurityQuestionListener {
    void onSetSecurityQuestion(SetSecurityQuestionResponse response,
                               NetProgressDialog netProgressDialog);
}
