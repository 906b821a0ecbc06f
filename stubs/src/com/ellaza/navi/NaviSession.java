// Stand-in for the navigation engine's session (com.ellaza.navi.NaviSession). Routing is the engine's
// licensed work: the stand-in keeps the request and computes no route.
package com.ellaza.navi;

public class NaviSession {
	private static final NaviSession INSTANCE = new NaviSession();
	private RoutePlan mPlan;
	private int mRouteMethod;

	public static NaviSession getInstance() {
		return INSTANCE;
	}

	public void startRoute(RoutePlan plan, int routeMethod) {
		mPlan = plan;
		mRouteMethod = routeMethod;
	}
}
