package com.qualatra.nitcpsdk.listener;

import com.qualatra.nitcpsdk.bean.NISocketHostBean;

/**
 * 类说明		Socket连接策略。 
 * 
 */
public interface NISocketConnectStrategy {

	
	/**
	 * 获取Socket主机地址。
	 */
	NISocketHostBean getSocketHostInfo();

	/**
	 * 获得超时时间。
	 */
	int getRequestTimeout();
	
	/**
	 *	请求间隔时间
	 */
	int getRequestInterval();
	
	
	/**
	 * 重连时间
	 */
	int getRcconnectDelay();
	
}
