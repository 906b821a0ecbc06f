/*
 * Holds the server's reply text to a long-connection login.
 */
package com.qualatra.nitcpsdk.bean;

/**
 * TCP长连接登录应答，ok为服务器回复的内容（"0"为登录成功）
 */
public class NILoginReqResponse {

	private String ok;

	public String getOk() {
		return ok;
	}

	public void setOk(String ok) {
		this.ok = ok;
	}
}
