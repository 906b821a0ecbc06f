/*
 * Immutable host and port pair that a connect strategy returns to describe the socket address.
 */
package com.qualatra.nitcpsdk.bean;

/**
 * Socket主机地址
 */
public class NISocketHostBean {

	private String host;
	private int port;

	public NISocketHostBean(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
