/*
 * Callback contract through which MaintainRecordDetailModel returns each detail reply, or an error
 * response, together with the progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface MaintainRecordDetailListener {
	void onGetMaintainRecordDetailInfoResponse(
			MaintainRecordDetailResponse maintainRecordDetailResponse, NetProgressDialog progressDialog);
}
