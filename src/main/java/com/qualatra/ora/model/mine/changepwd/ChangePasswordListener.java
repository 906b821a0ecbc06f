/*
 * Single callback through which the password request delivers its parsed result or an error-only
 * response, together with the request's progress dialog.
 */
package com.qualatra.ora.model.mine.changepwd;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 修改登录密码
 */
public interface ChangePasswordListener{
    void onChangePassword(ChangePasswordResponse response, NetProgressDialog progressDialog);
}
