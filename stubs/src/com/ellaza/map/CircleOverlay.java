// Stand-in for the map engine's circle overlay (com.ellaza.map.CircleOverlay); the radius is in world units.
package com.ellaza.map;

import android.graphics.Point;

public class CircleOverlay extends Overlay {
	final float mRadius;
	int mColor;
	int mBorderColor;

	public CircleOverlay(Point center, float radius) {
		mPosition = center;
		mRadius = radius;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
	}
}
