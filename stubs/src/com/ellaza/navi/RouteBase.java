// Stand-in for the navigation engine's route (com.ellaza.navi.RouteBase); the stand-in holds no native route.
package com.ellaza.navi;

public class RouteBase {
	private long mHandle = 0;

	public long getRouteBase() {
		return mHandle;
	}
}
