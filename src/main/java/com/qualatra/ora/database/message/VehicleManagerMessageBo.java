/*
 * Plain row object for a vehicle-management message, with every field kept as a string, including
 * sendTime and both type fields.
 */
package com.qualatra.ora.database.message;

/**
 * MESSAGE_VEHICLE_MANAGER_INFO 车辆管理消息表的一行
 */
public class VehicleManagerMessageBo {

	private String messageId;
	private String content;
	private String title;
	private String sendTime;
	private String userId;
	private String type;
	/**
	 * Kept apart from type and saved to its own MSG_TYPE column.
	 */
	private String msgType;// 推送消息类型

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

}
