// Stand-in for the map engine's bitmap annotation (com.ellaza.map.CustomAnnotation).
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

public class CustomAnnotation extends Annotation {

	public CustomAnnotation(int zLevel, Point position, int iconId, Vector2DF pivot, Bitmap icon) {
		mZLevel = zLevel;
		mPosition = position;
		setCustomIcon(pivot, icon);
	}

	public void setCustomIcon(Vector2DF pivot, Bitmap icon) {
		mPivot = pivot;
		mIcon = icon;
	}
}
