package com.ellaza.poiquery;

import android.graphics.Point;

/**
 * The result of a reverse geocoding request, filled by the native geocoder.
 */
public class ReverseGeocoderDetail {
	public Point pos = null;
	public String poiName = null;
	public String poiAddress = null;
	public String poiArea = null;
	public String poiCity = null;
	public String province = null;
	public String poiDirection = null;
	public int distance = 0;
}
