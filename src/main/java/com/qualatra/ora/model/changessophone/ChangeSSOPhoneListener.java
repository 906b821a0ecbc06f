/*
 * Delivers a phone-change result plus the request's progress dialog.
 */
package com.qualatra.ora.model.changessophone;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ChangeSSOPhoneListener {

	void onChangePhone(ChangeSSOPhoneResponse response, NetProgressDialog dialog);
}
