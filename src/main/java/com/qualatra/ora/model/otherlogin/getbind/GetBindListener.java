/*
 * Callback receiving the bind-list request's progress dialog, then its parsed response.
 */
package com.qualatra.ora.model.otherlogin.getbind;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * @des 获取绑定信息回调
 */
public interface GetBindListener {
    public void onGetBindListener(NetProgressDialog progressDialog,GetBindResponse getBindResponse);
}
