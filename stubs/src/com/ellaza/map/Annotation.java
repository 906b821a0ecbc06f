// Stand-in for the map engine's annotation (com.ellaza.map.Annotation): a marker with an icon, title and tag.
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

public class Annotation {
	Point mPosition;
	String mTitle;
	String mSubtitle;
	int mTag;
	int mZLevel;
	boolean mSelected;
	boolean mClickable;
	boolean mCallout;
	Vector2DF mPivot = new Vector2DF(0.5f, 0.5f);
	Bitmap mIcon;

	public Point getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getSubtitle() {
		return mSubtitle;
	}

	public void setSubtitle(String subtitle) {
		mSubtitle = subtitle;
	}

	public int getTag() {
		return mTag;
	}

	public void setTag(int tag) {
		mTag = tag;
	}

	public int getZLevel() {
		return mZLevel;
	}

	public void setZLevel(int zLevel) {
		mZLevel = zLevel;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
	}

	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	public void showCallout(boolean show) {
		mCallout = show;
	}
}
