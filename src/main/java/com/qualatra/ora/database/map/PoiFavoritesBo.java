/*
 * Holds one favourite place row: the server-side favourite id and the POI id, name, position,
 * contact and description, a flag, a dealer code and the owning user, all as strings.
 */
package com.qualatra.ora.database.map;

import java.io.Serializable;

/**
 * POI_FAVORITES 收藏点表的一行
 */
public class PoiFavoritesBo implements Serializable {

	/**
	 * The accessors are named getfPoiId and setfPoiId, with a lowercase f, matching the field
	 * name.
	 */
	private String fPoiId;// 服务端收藏ID
	/**
	 * fPoiId and poiId are distinct fields, and neither is derived from the other.
	 */
	private String poiId;
	private String name;
	private String createTime;
	/**
	 * Position is text here, unlike the doubles in ElecfenceBo, so map use needs
	 * Double.parseDouble, which throws on a blank value.
	 */
	private String lon;
	private String lat;
	private String phone;
	private String address;
	private String desc;
	private String flag;// 0:个人收藏 1:分享的POI
	/**
	 * dealerCode is stored as given; nothing here links it to a dealer record.
	 */
	private String dealerCode;
	private String userId;

	public String getfPoiId() {
		return fPoiId;
	}

	public void setfPoiId(String fPoiId) {
		this.fPoiId = fPoiId;
	}

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDealerCode() {
		return dealerCode;
	}

	public void setDealerCode(String dealerCode) {
		this.dealerCode = dealerCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
