/*
 * Callback through which OtherLoginModel hands over each login outcome, success or error.
 */
package com.qualatra.ora.model.otherlogin.otherlogin;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface OtherLoginListener {
    void onOtherLoginListener(NetProgressDialog dialog, OtherLoginResponse otherLoginResponse);
}
