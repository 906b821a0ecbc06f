/*
 * Holds a district's name, city code, administrative code, center Point and level. The constructor
 * takes cityCode before adminCode, and toString labels adminCode as adCode.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

public class District {
	public String name = null;
	public String adminCode = null;
	public Point center = null;
	public int level = 0;
	public String cityCode = null;
	
	public District(String name, String cityCode, String adminCode, int x, int y,
			int level) {
		this.name = name;
		this.adminCode = adminCode;
		this.center = new Point(x, y);
		this.level = level;
		this.cityCode = cityCode;
	}
	
	@Override
	public String toString() {
		return "District [name=" + name + ", adCode=" + adminCode + ", center="
				+ center + ", level=" + level + ", cityCode=" + cityCode + "]";
	}
}
