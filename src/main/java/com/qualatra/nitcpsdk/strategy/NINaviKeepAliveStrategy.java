/*
 * Keep-alive rule that tells heartbeat traffic apart by its first character and sends a single
 * asterisk as the heartbeat.
 */
package com.qualatra.nitcpsdk.strategy;

import com.qualatra.nitcpsdk.listener.NIKeepAliveStrategyListener;

import org.apache.mina.core.session.IoSession;

public class NINaviKeepAliveStrategy implements NIKeepAliveStrategyListener {

	@Override
	public boolean isRequest(IoSession session, String message) {
		return message.startsWith("*");
	}

	@Override
	public boolean isResponse(IoSession session, String message) {
		// A leading '#' marks a heartbeat reply.
		return message.startsWith("#");
	}

	@Override
	public String getRequest(IoSession session) {
		return "*";
	}

}
