/*
 * Data-free event tagged EVENT_MESSAGE_NOTIFY when the base constructor runs.
 */
package com.qualatra.ora.event.service;

/*
 * Description:message通知
 */
public class NewMessageEvent extends BaseEvent {

	@Override
	protected void setEventType() {
		this.eventType = EVENT_MESSAGE_NOTIFY;
	}
}
