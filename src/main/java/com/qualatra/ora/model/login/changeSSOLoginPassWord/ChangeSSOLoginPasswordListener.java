package com.qualatra.ora.model.login.changeSSOLoginPassWord;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
*  @功能:修改登录密码Listener
*/

public interface ChangeSSOLoginPasswordListener {
    /**
     * @功能:修改登录密码回调
     */
    void onChangeSSOLoginPassword(ChangeSSOLoginPasswordResponse changeSSOLoginPasswordResponse,
                                  NetProgressDialog progressDialog);
}
