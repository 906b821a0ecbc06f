/*
 * Row object for an E-service message, filled by EServiceStatusTableMgr when saving and by its
 * column mapping when reading back.
 */
package com.qualatra.ora.database.message;

/**
 * MESSAGE_E_SERVICE_INFO E服务沟通消息表的一行
 */
public class EServiceStatusBo {

	private String messageId;
	private String serviceContent;// 服务内容
	/**
	 * The status is a string code, so callers compare it against text such as "1", not an int.
	 */
	private String receiptStatus;// 0:已接受 1:已拒绝 2:已结束 3:已取消 4:已激活 5:已过期
	private String userId;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

	public String getReceiptStatus() {
		return receiptStatus;
	}

	public void setReceiptStatus(String receiptStatus) {
		this.receiptStatus = receiptStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
