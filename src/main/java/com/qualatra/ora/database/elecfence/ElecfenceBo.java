/*
 * Holds one electronic fence row: id, name, description, address, a circle given by a centre lon
 * and lat with a radius, an enabled flag, creation and update times, and the vin and user it
 * belongs to.
 */
package com.qualatra.ora.database.elecfence;

import java.io.Serializable;

/**
 * ELECFENCE 电子围栏表的一行
 */
public class ElecfenceBo implements Serializable {

	private String id;// 围栏ID
	private String name;
	private String description;
	private String address;
	private int radius;// 半径（米）
	/**
	 * As an int this defaults to 0, so a newly built fence is not enabled until valid is set to 1.
	 */
	private int valid;// 1:启用
	/**
	 * Coordinates are doubles starting at 0.0, so an unset centre reads as longitude 0, latitude 0
	 * rather than as missing.
	 */
	private double lon;
	private double lat;
	/**
	 * Both times are longs defaulting to 0, and the class never sets them itself.
	 */
	private long createTime;
	private long lastUpdate;
	private String vin;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getValid() {
		return valid;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
