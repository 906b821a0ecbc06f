// Stand-in for the map engine's world manager (com.ellaza.mapdal.WorldManager): a point is usable when it
// lies on the globe (world units are 1e-5 degree).
package com.ellaza.mapdal;

import android.graphics.Point;

public class WorldManager {
	private static final WorldManager INSTANCE = new WorldManager();

	public static WorldManager getInstance() {
		return INSTANCE;
	}

	public boolean isAvailablePoint(Point point) {
		return point != null && Math.abs(point.x) <= 18000000 && Math.abs(point.y) <= 9000000;
	}
}
