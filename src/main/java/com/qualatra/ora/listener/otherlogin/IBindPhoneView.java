/*
 * Screen contract for binding a phone in the otherlogin flow: it supplies the phone number, SMS
 * code and a flag string, exposes its BluetoothMgr, and receives the BindPhoneResponse on success.
 */
package com.qualatra.ora.listener.otherlogin;

import com.qualatra.ora.model.otherlogin.bindphone.BindPhoneResponse;
import com.qualatra.ora.service.BluetoothMgr;

public interface IBindPhoneView {

	/**
	 * @return 蓝牙管理
	 */
	BluetoothMgr getBluetoothMgr();

	/**
	 * hook
	 *
	 * @param bindPhoneResponse bindPhoneResponse
	 */
	void BindPhoneSuccess(BindPhoneResponse bindPhoneResponse);

	/**
	 * 手机号
	 */
	String getPhoneNumber();

	/**
	 * 验证码
	 */
	String getSms();

	/**
	 * 标志
	 */
	String getFlag();
}
