/*
 * Callback through which the bind-phone request hands back its response and progress dialog.
 */
package com.qualatra.ora.model.otherlogin.bindphone;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * @des 绑定手机活动回调
 */
public interface BindPhoneListener {
        public void onBindPhoneListener(BindPhoneResponse bindPhoneResponse, NetProgressDialog progressDialog);
}
