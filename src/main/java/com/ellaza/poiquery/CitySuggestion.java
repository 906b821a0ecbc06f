/*
 * Holds a suggested city's full and short names, administrative code and center Point; the
 * constructor takes adminCode before the x and y coordinates.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

public class CitySuggestion {
	public String name = null;
	public String simpleName = null;
	public Point center = null;
	public String adminCode = null;
	
	public CitySuggestion(String name, String simpleName, String adminCode,
			int x, int y) {
		this.name = name;
		this.simpleName = simpleName;
		this.center = new Point(x, y);
		this.adminCode = adminCode;
	}
	
	@Override
	public String toString() {
		return "CitySuggestion [name=" + name + ", simpleName=" + simpleName
				+ ", center=" + center + ", adminCode=" + adminCode + "]";
	}
}
