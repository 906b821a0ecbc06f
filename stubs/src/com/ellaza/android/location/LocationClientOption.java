// Stand-in for the location SDK's client options (com.ellaza.android.location.LocationClientOption).
package com.ellaza.android.location;

public class LocationClientOption {
	int priority;
	int scanSpanGps;
	int scanSpanNetWork;
	long gpsExpire;
	int resultType;

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setScanSpanGPS(int ms) {
		this.scanSpanGps = ms;
	}

	public void setScanSpanNetWork(int ms) {
		this.scanSpanNetWork = ms;
	}

	public void setGpsExpire(long ms) {
		this.gpsExpire = ms;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}
}
