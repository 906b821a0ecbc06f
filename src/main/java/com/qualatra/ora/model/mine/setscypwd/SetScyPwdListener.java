/*
 * Callback contract through which SetScyPwdModel hands back the set-password result together with
 * its progress dialog.
 */
package com.qualatra.ora.model.mine.setscypwd;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SetScyPwdListener {
	
	public void onSetScypwd(SetScyPwdResponse response,NetProgressDialog progressDialog);

}
