package com.qualatra.nitcpsdk.listener;

import org.apache.mina.core.session.IoSession;

/**
 * 类说明	心跳策略。
 * 
 */
public interface NIKeepAliveStrategyListener {
	
	/**
	 * 是否为心跳包
	 */
	boolean isRequest(IoSession session, String message);
	
	/**
	 * 是否为心跳包的回应包。
	 */
	boolean isResponse(IoSession session, String message);

	/**
	 * 获取心跳包的请求内容。
	 */
	String getRequest( IoSession session);
}
