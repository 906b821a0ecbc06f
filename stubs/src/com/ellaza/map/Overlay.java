// Stand-in for the map engine's overlay base class (com.ellaza.map.Overlay): keeps what the code sets.
package com.ellaza.map;

import android.graphics.Point;

public class Overlay {
	Point mPosition;
	String mTitle;
	String mSubtitle;
	boolean mHidden = false;
	boolean mClickable = false;
	int mLayer = 0;

	public Point getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSubtitle() {
		return mSubtitle;
	}

	public void setHidden(boolean hidden) {
		mHidden = hidden;
	}

	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	public void setLayer(int layer) {
		mLayer = layer;
	}
}
