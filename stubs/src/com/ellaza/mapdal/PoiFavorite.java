// Stand-in for the map engine's favourite place (com.ellaza.mapdal.PoiFavorite), a route point.
package com.ellaza.mapdal;

import android.graphics.Point;

public class PoiFavorite {
	public final Point pos;

	public PoiFavorite(Point pos) {
		this.pos = pos;
	}
}
