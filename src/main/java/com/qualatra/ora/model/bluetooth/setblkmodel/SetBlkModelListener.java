/*
 * Callback through which the Bluetooth key mode request hands back its parsed reply and the
 * progress dialog.
 */
package com.qualatra.ora.model.bluetooth.setblkmodel;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SetBlkModelListener {
	/**
	 * 设置蓝牙钥匙模式
	 * @param setBlkModelResponse
	 * @param progressDialog
	 */
	void onSetBlkModelResponse(SetBlkModelResponse setBlkModelResponse, NetProgressDialog progressDialog);
}
