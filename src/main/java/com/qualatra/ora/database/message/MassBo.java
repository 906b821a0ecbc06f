/*
 * Row object for a broadcast message, written by MassTableMgr and rebuilt from a cursor by its
 * column mapping.
 */
package com.qualatra.ora.database.message;

/**
 * MESSAGE_MASS_INFO 活动推送消息表的一行
 */
public class MassBo {

	private String messageId;
	private String content;
	private String yearSummary;// 年度报告摘要
	private String title;
	/**
	 * Held as a long, while the table column is read back as a string and parsed in
	 * MassTableMgr.setColumn.
	 */
	private long sendTime;
	private String url;
	private String userId;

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

	public String getYearSummary() {
		return yearSummary;
	}

	public void setYearSummary(String yearSummary) {
		this.yearSummary = yearSummary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
