/*
 * Holds one city's name, administrative code, center and num, with the center built as an android
 * Point from raw x and y values.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

public class CityDistribution {
	public String name = null;
	public String adminCode = null;
	public Point center = null;
	public int num = 0;
	
	public CityDistribution(String name, String adminCode, int x, int y, int num) {
		this.name = name;
		this.adminCode = adminCode;
		this.center = new Point(x, y);
		this.num = num;
	}
	
	@Override
	public String toString() {
		return "CityDistribution [name=" + name + ", adminCode=" + adminCode
				+ ", center=" + center + ", num=" + num + "]";
	}
}
