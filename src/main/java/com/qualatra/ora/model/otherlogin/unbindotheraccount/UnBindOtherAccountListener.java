/*
 * Receives each unbind outcome; UnBindOtherAccountModel always passes a null dialog argument.
 */
package com.qualatra.ora.model.otherlogin.unbindotheraccount;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface UnBindOtherAccountListener {
    void onUnBindOtherAccountListener(NetProgressDialog dialog, UnBindOtherAccountResponse unBindOtherAccountResponse);
}
