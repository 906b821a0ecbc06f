/*
 * Plain holder for one message pushed over the long connection: a numeric type plus alert text,
 * badge count, a content-available flag and a sound name. Fields stay 0 or null until they are
 * set.
 */
package com.qualatra.nitcpsdk.bean;

/**
 * TCP长连接推送消息：type为消息类型，其余取自aps
 */
public class NINotificationBean {

	private int type;
	private String alert;
	private int badge;
	private int contentAvailable;
	private String sound;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public int getBadge() {
		return badge;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}

	public int getContentAvailable() {
		return contentAvailable;
	}

	public void setContentAvailable(int contentAvailable) {
		this.contentAvailable = contentAvailable;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}
}
