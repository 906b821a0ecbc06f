package com.qualatra.ora.model.bluetooth.setchangeflag;

/**
 * Receives both success and failure. Failures carry only code and message.
 */
public interface SetChangeFlagListener {
	
	/**
	 * 蓝牙 模式状态 切换实体
	 * @param setChangeFlagResponse
	 */
	void onSetChangeFlag(SetChangeFlagResponse setChangeFlagResponse);
	
}
