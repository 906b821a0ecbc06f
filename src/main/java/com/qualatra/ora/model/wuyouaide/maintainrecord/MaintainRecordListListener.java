/*
 * Callback contract for MaintainRecordListModel: it delivers each list reply, or an error
 * response, plus the progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface MaintainRecordListListener {
	void onGetMaintainRecordListInfoResponse(
			MaintainRecordResponse maintainRecordResponse, NetProgressDialog progressDialog);
}
