/*
 * Callbacks for socket events: each message sent or received, and session opening.
 */
package com.qualatra.nitcpsdk.listener;

public interface NISocketConnectorListener {

	void onMessageSend(String message);
	
	void onMessageReceived(String message);

	void onSessionOpened();
}
