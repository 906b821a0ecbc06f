package com.qualatra.ora.model.bluetooth.setchangeflag;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 蓝牙模式状态切换返回用
 *
 */
public class SetChangeFlagResponse extends JsonBaseResponse {
	
}
