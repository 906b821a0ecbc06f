/*
 * Carrier for one account-conflict message: six string fields reached only through accessors, with
 * sendTime kept as text rather than the long that MassBo uses, so any time comparison needs a
 * conversion first.
 */
package com.qualatra.ora.database.message;

/**
 * CONFLICT_INFO 账号冲突消息表的一行
 */
public class ConflictBo {

	private String messageId;
	private String content;
	private String title;
	private String sendTime;
	private String userId;
	private String type;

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

}
