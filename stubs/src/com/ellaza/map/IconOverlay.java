// Stand-in for the map engine's icon overlay (com.ellaza.map.IconOverlay); the image path names an engine asset.
package com.ellaza.map;

import android.graphics.Point;

public class IconOverlay extends Overlay {
	String mImage;
	float mOrientAngle = 0;
	float mScaleFactor = 1.0f;

	public IconOverlay(String image, boolean orientToScreen) {
		mImage = image;
	}

	public void setImage(String image) {
		mImage = image;
	}

	public void setPosition(Point position) {
		mPosition = position;
	}

	public void setOrientAngle(float angle) {
		mOrientAngle = angle;
	}

	public void setScaleFactor(float scale) {
		mScaleFactor = scale;
	}
}
