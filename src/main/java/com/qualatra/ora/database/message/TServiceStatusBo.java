/*
 * Plain row object for a vehicle-guard message: message id, type, content and user id, all
 * strings, filled and read by TServiceStatusTableMgr.
 */
package com.qualatra.ora.database.message;

/**
 * MESSAGE_T_SERVICE_INFO 车载卫士消息表的一行
 */
public class TServiceStatusBo {

	private String messageId;
	private String type;
	private String content;
	private String userId;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
