/*
 * Holds one search history entry: the searched name, creation time, user and type, plus the
 * matched POI's id, position, phone and address, all as strings.
 */
package com.qualatra.ora.database.map;

/**
 * POI_SEARCH_HISTORY POI搜索历史表的一行
 */
public class PoiSearchHistoryBo {

	/**
	 * PoiSearchHistoryTableMgr matches duplicates on searchName and user, deleting the older row
	 * before inserting a new one under a freshly generated KEYID, which this class does not hold.
	 */
	private String searchName;
	private String createTime;
	/**
	 * An empty userId is stored under PoiSearchHistoryTableMgr.userDemoId when saved, and rows
	 * read back carry the stored user id.
	 */
	private String userId;
	private String type;// 类型
	private String poiId;
	private String lon;
	private String lat;
	private String phone;
	private String address;

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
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

}
