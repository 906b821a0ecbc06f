package com.ellaza.poiquery;

import android.graphics.Point;

/**
 * One POI of a search or suggestion result, built by the native search.
 */
public class PoiItem {
	public String name = null;
	public String address = null;
	public Point position = null;

	public PoiItem(String name, String address, int x, int y) {
		this.name = name;
		this.address = address;
		this.position = new Point(x, y);
	}
}
