/*
 * Serializable holder for one share record that links a vehicle, its owner and the person it is
 * shared with, plus display and permission data. It has no logic: every field is private with a
 * plain getter and setter, and nothing is checked or derived. Time values are longs that read as 0
 * when never set, while yes/no states such as deletion, key retrieval and update are Strings that
 * read as null when missing. No serialVersionUID is declared, so adding or removing a field
 * changes the computed id, and instances serialized before the change will no longer deserialize.
 */
package com.qualatra.ora.model.mine.sharemanager;

import java.io.Serializable;

/**
 * 分享权限实体（我的共享）
 */
public class ShareBean implements Serializable {

	private String keyid;// 分享的id
	/**
	 * The vin is stored as given, with no format or length check.
	 */
	private String vin;
	private String shareduserid;// 被分享者的userid
	private String name;// 被分享人姓名
	private String phonenumber;// 手机号
	/**
	 * Start and stop times are raw longs, and nothing here checks that starttime is not later than
	 * stoptime.
	 */
	private long starttime; // 分享开始时间
	private long stoptime; // 分享结束时间
	private String auth; // 权限
	private String owneruserid;// 分享者userid
	private long createtime; // 创建时间
	private String status; // 状态
	/**
	 * Flag fields like this one are Strings, so callers compare them by text and must allow for
	 * null.
	 */
	private String isdeleted; // 是否删除
	private String isgetkey;// 是否获取me key
	private String sharedNickname;// 分享出去的车别名
	private String ownerNickname;// 自有车别名
	private String vType;// 车型
	private String serviceType;// 共享类型
	/**
	 * Free text, with no length limit enforced by the bean.
	 */
	private String sharedRemark;
	private long relieveTime;// 解除共享时间
	private long getKeyTime;// 获取me key时间
	/**
	 * Owner-side and shared-side icon ids are kept separately, in line with the separate owner and
	 * shared nicknames above.
	 */
	private String iconImageIdOwner;
	private String iconImageIdShared;
	private String userIdBelong;// 是否自己的车
	private String showName; // 显示的昵称
	private String showPhone;// 显示的手机号
	private long updateTime;// 同步时间
	private String isUpdate;// 是否有更新
	/**
	 * The switch and the two permission fields after it are independent Strings, and the bean does
	 * not keep them consistent with each other or with auth.
	 */
	private String shareAuthSwitch; // 分享权限开关
	private String ownerAuth; // 主人权限
	private String shareAuth; // 分享者权限
	private String sharedPhone;// 被分享手机号
	private String sharedName;// 被分享人的昵称

	/**
	 * Each getter returns the field exactly as stored, so a String that was never set comes back
	 * as null.
	 */
	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getShareduserid() {
		return shareduserid;
	}

	public void setShareduserid(String shareduserid) {
		this.shareduserid = shareduserid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public long getStoptime() {
		return stoptime;
	}

	public void setStoptime(long stoptime) {
		this.stoptime = stoptime;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getOwneruserid() {
		return owneruserid;
	}

	public void setOwneruserid(String owneruserid) {
		this.owneruserid = owneruserid;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	public String getIsgetkey() {
		return isgetkey;
	}

	public void setIsgetkey(String isgetkey) {
		this.isgetkey = isgetkey;
	}

	public String getSharedNickname() {
		return sharedNickname;
	}

	public void setSharedNickname(String sharedNickname) {
		this.sharedNickname = sharedNickname;
	}

	public String getOwnerNickname() {
		return ownerNickname;
	}

	public void setOwnerNickname(String ownerNickname) {
		this.ownerNickname = ownerNickname;
	}

	/**
	 * The accessor pair is spelled getvType and setvType, so any code that looks up properties by
	 * method name must use that exact spelling.
	 */
	public String getvType() {
		return vType;
	}

	public void setvType(String vType) {
		this.vType = vType;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getSharedRemark() {
		return sharedRemark;
	}

	public void setSharedRemark(String sharedRemark) {
		this.sharedRemark = sharedRemark;
	}

	/**
	 * Returns 0 when no relieve time was set, which a caller cannot tell apart from a stored value
	 * of 0.
	 */
	public long getRelieveTime() {
		return relieveTime;
	}

	public void setRelieveTime(long relieveTime) {
		this.relieveTime = relieveTime;
	}

	public long getGetKeyTime() {
		return getKeyTime;
	}

	public void setGetKeyTime(long getKeyTime) {
		this.getKeyTime = getKeyTime;
	}

	public String getIconImageIdOwner() {
		return iconImageIdOwner;
	}

	public void setIconImageIdOwner(String iconImageIdOwner) {
		this.iconImageIdOwner = iconImageIdOwner;
	}

	public String getIconImageIdShared() {
		return iconImageIdShared;
	}

	public void setIconImageIdShared(String iconImageIdShared) {
		this.iconImageIdShared = iconImageIdShared;
	}

	public String getUserIdBelong() {
		return userIdBelong;
	}

	public void setUserIdBelong(String userIdBelong) {
		this.userIdBelong = userIdBelong;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getShowPhone() {
		return showPhone;
	}

	public void setShowPhone(String showPhone) {
		this.showPhone = showPhone;
	}

	/**
	 * Like the other time fields, a never-set update time reads as 0, not null.
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getShareAuthSwitch() {
		return shareAuthSwitch;
	}

	public void setShareAuthSwitch(String shareAuthSwitch) {
		this.shareAuthSwitch = shareAuthSwitch;
	}

	public String getOwnerAuth() {
		return ownerAuth;
	}

	public void setOwnerAuth(String ownerAuth) {
		this.ownerAuth = ownerAuth;
	}

	public String getShareAuth() {
		return shareAuth;
	}

	public void setShareAuth(String shareAuth) {
		this.shareAuth = shareAuth;
	}

	public String getSharedPhone() {
		return sharedPhone;
	}

	public void setSharedPhone(String sharedPhone) {
		this.sharedPhone = sharedPhone;
	}

	public String getSharedName() {
		return sharedName;
	}

	/**
	 * Stores the reference exactly as passed, with no copy, trim or validation, in the same way as
	 * every other setter.
	 */
	public void setSharedName(String sharedName) {
		this.sharedName = sharedName;
	}

}
