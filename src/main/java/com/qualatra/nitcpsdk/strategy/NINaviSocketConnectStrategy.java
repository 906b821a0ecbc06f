/*
 * Supplies the socket address and its timings. The host and port are static, so one setSocketHost
 * call applies to every instance. The request timeout, request interval and reconnect delay are
 * fixed at 60, 10 and 5 seconds.
 */
package com.qualatra.nitcpsdk.strategy;

import com.qualatra.nitcpsdk.bean.NISocketHostBean;
import com.qualatra.nitcpsdk.listener.NISocketConnectStrategy;

/**
 * 默认的Socket连接策略：主机地址由setSocketHost设置，时间单位为秒
 */
public class NINaviSocketConnectStrategy implements NISocketConnectStrategy {

	private static String socketHost;
	private static int socketPort;

	/**
	 * 设置长连接服务器地址，需在建立连接前调用
	 */
	public static void setSocketHost(String host, int port) {
		socketHost = host;
		socketPort = port;
	}

	@Override
	public NISocketHostBean getSocketHostInfo() {
		// Without a host the connector reports a missing address and retries later.
		if (socketHost == null || socketHost.isEmpty()) {
			return null;
		}
		return new NISocketHostBean(socketHost, socketPort);
	}

	@Override
	public int getRequestTimeout() {
		return 60;
	}

	@Override
	public int getRequestInterval() {
		return 10;
	}

	@Override
	public int getRcconnectDelay() {
		return 5;
	}
}
