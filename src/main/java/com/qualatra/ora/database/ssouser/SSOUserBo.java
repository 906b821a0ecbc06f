/*
 * Holds a user's single sign-on profile and session data, all as strings: sex, birthday, phone,
 * ids, nickname, head image, session id and two expiry times. Every accessor simply reads or
 * writes its field except the two expiry getters, which replace a null or empty value with "0" and
 * store it back, so the field itself holds "0" after the first read.
 */
package com.qualatra.ora.database.ssouser;

import com.qualatra.ora.base.tools.StringUtils;

public class SSOUserBo {

	/**
	 * sso中的性别
	 */
	private String SSOUserSex;

	/**
	 * 获取sso中的生日
	 */
	private String SSOUserBirthday;

	/**
	 * 获取sso中的手机号
	 */
	private String Phone;

	/**
	 * 获取sso已保存的userId<br>
	 * 
	 */
	private String SSOuserId;

	/**
	 * 获取sso已保存的nickName
	 * 
	 */
	private String SSOnickName;

	/**
	 * 获取sso已保存的headimg地址
	 * 
	 */
	private String SSOheadImg;

	/**
	 * sso登陆后的sessionId
	 * 
	 */
	private String SSOsessionId;

	/**
	 * sso登陆后的SessionIdRefreshExpireTime<br>
	 * 如果不存在则为默认值0
	 * 
	 */
	private String SSOsessionIdRefreshExpireTime;

	/**
	 * sso登陆后的SessionIdExpireTime<br>
	 * 如果不存在则为默认值0
	 * 
	 */
	private String SSOsessionIdExpireTime;

	/**
	 * tsp中的userId<br>
	 * 
	 */
	private String TSPuserId;

	/**
	 * 默认构造函数
	 */
	public SSOUserBo() {

	}

	public String getSSOUserSex() {
		return SSOUserSex;
	}

	public void setSSOUserSex(String sSOUserSex) {
		this.SSOUserSex = sSOUserSex;
	}

	public String getSSOUserBirthday() {
		return SSOUserBirthday;
	}

	public void setSSOUserBirthday(String sSOUserBirthday) {
		this.SSOUserBirthday = sSOUserBirthday;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		this.Phone = phone;
	}

	/**
	 * 获取sso已保存的userId<br>
	 * 如果不存在则为null
	 * 
	 */
	public String getSSOuserId() {
		return SSOuserId;
	}

	public void setSSOuserId(String userId) {
		this.SSOuserId = userId;
	}

	/**
	 * 获取sso已保存的nickName<br>
	 * 如果不存在则为null
	 * 
	 */
	public String getSSOnickName() {
		return SSOnickName;
	}

	public void setSSOnickName(String nickName) {
		this.SSOnickName = nickName;
	}

	/**
	 * 获取sso已保存的headimg地址
	 * 
	 */
	public String getSSOheadImg() {
		return SSOheadImg;
	}

	public void setSSOheadImg(String headImg) {
		this.SSOheadImg = headImg;
	}

	/**
	 * sso的sessionId
	 * 
	 */
	public String getSSOsessionId() {
		return SSOsessionId;
	}

	public void setSSOsessionId(String sessionId) {
		this.SSOsessionId = sessionId;
	}

	/**
	 * sso的SessionIdRefreshExpireTime<br>
	 * 如果不存在则为默认值0
	 * 
	 */
	public String getSSOsessionIdRefreshExpireTime() {
		// 如果为空,则返回默认值0
		if (StringUtils.isEmpty(SSOsessionIdRefreshExpireTime)) {
			// Writing the default back means a null set earlier turns into "0" on first read and
			// stays "0" until set again.
			SSOsessionIdRefreshExpireTime = "0";
		}
		return SSOsessionIdRefreshExpireTime;
	}

	public void setSSOsessionIdRefreshExpireTime(
			String sessionIdRefreshExpireTime) {
		// No normalization on set: "" or null is stored as given and becomes "0" only when the
		// getter runs.
		this.SSOsessionIdRefreshExpireTime = sessionIdRefreshExpireTime;
	}

	/**
	 * sso的SessionIdExpireTime<br>
	 * 如果不存在则为默认值0
	 * 
	 */
	public String getSSOsessionIdExpireTime() {
		// 如果为空,则返回默认值0
		if (StringUtils.isEmpty(SSOsessionIdExpireTime)) {
			// Same defaulting as the refresh expiry time: an unset value reads as "0" and is saved
			// into the field.
			SSOsessionIdExpireTime = "0";
		}
		return SSOsessionIdExpireTime;
	}

	public void setSSOsessionIdExpireTime(String sessionIdExpireTime) {
		// Stored as given; the getter alone supplies the "0" default.
		this.SSOsessionIdExpireTime = sessionIdExpireTime;
	}

	/**
	 * tsp的userId<br>
	 * 如果不存在则为null
	 * 
	 */
	public String getTSPuserId() {
		// Separate from SSOuserId; the two ids are stored independently and nothing here keeps
		// them in step.
		return TSPuserId;
	}

	public void setTSPuserId(String tSPuserId) {
		this.TSPuserId = tSPuserId;
	}

}
