package com.qualatra.nitcpsdk.listener;

import com.qualatra.nitcpsdk.bean.NINotificationBean;

/**
 * 类说明	NI消息接收监听器。
 * 
 */
public interface NIReceiveMessageListener {

	/**
	 * 成功连接且可接收消息。
	 */
	void onConnectedInstalled();

	/**
	 * 接收消息
	 */
	void onReceiveMessage(NINotificationBean message);

}
