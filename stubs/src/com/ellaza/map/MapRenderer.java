// Stand-in for the map engine's renderer (com.ellaza.map.MapRenderer): keeps the camera, overlays and
// annotations, and projects world points (1e-5 degree units) to the view plainly, north up.
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

public class MapRenderer {
	/** world units per pixel at zoom 0: 360 degrees over 256 pixels */
	private static final double UNITS_PER_PIXEL_ZOOM0 = 36000000.0 / 256;
	/** metres per world unit (1e-5 degree of a great circle) */
	private static final double METRES_PER_UNIT = 1.1131949;
	/** camera change flags handed to MapView.onCameraChanged */
	private static final int CHANGE_CENTER = 1;
	private static final int CHANGE_SCALE = 2;
	private static final int CHANGE_HEADING = 4;
	private static final int CHANGE_ZOOM = 128;

	private final MapView mView;
	private final Vector2DF mZoomLevelRange = new Vector2DF(0f, 17f);
	private Point mCenter = new Point(0, 0);
	private float mZoomLevel = 11f;
	private float mHeading = 0f;
	private float mElevation = 90f;
	private boolean mAnimating = false;
	private int mPendingChange = 0;
	private String mStyleSheet;
	private final SparseBooleanArray mConfig = new SparseBooleanArray();
	final List<Annotation> mAnnotations = new ArrayList<Annotation>();
	final List<Overlay> mOverlays = new ArrayList<Overlay>();

	MapRenderer(MapView view) {
		mView = view;
	}

	public void setConfigBoolean(int key, boolean value) {
		mConfig.put(key, value);
	}

	public void loadStyleSheet(String name) {
		mStyleSheet = name;
	}

	public void setWorldCenter(Point center) {
		mCenter = new Point(center);
		changed(CHANGE_CENTER);
	}

	public Point getWorldCenter() {
		return new Point(mCenter);
	}

	public void setZoomLevel(float zoomLevel) {
		mZoomLevel = Math.max(mZoomLevelRange.getX(), Math.min(mZoomLevelRange.getY(), zoomLevel));
		changed(CHANGE_ZOOM | CHANGE_SCALE);
	}

	public float getZoomLevel() {
		return mZoomLevel;
	}

	public Vector2DF getZoomLevelRange() {
		return mZoomLevelRange;
	}

	public void setHeading(float heading) {
		mHeading = ((heading % 360) + 360) % 360;
		changed(CHANGE_HEADING);
	}

	public float getHeading() {
		return mHeading;
	}

	public void setElevation(float elevation) {
		mElevation = elevation;
	}

	public void beginAnimations() {
		mAnimating = true;
	}

	/** the stand-in does not animate: the changes made since beginAnimations are reported at once */
	public void commitAnimations(int durationMs, int curve) {
		mAnimating = false;
		int change = mPendingChange;
		mPendingChange = 0;
		if (change != 0) {
			mView.onCameraChanged(change);
		}
	}

	private void changed(int change) {
		if (mAnimating) {
			mPendingChange |= change;
		} else {
			mView.onCameraChanged(change);
		}
	}

	private double unitsPerPixel() {
		return UNITS_PER_PIXEL_ZOOM0 / Math.pow(2, mZoomLevel);
	}

	public PointF world2screen(Point world) {
		double upp = unitsPerPixel();
		return new PointF((float) (mView.getWidth() / 2.0 + (world.x - mCenter.x) / upp),
				(float) (mView.getHeight() / 2.0 - (world.y - mCenter.y) / upp));
	}

	public Point screen2World(PointF screen) {
		double upp = unitsPerPixel();
		return new Point((int) Math.round(mCenter.x + (screen.x - mView.getWidth() / 2.0) * upp),
				(int) Math.round(mCenter.y - (screen.y - mView.getHeight() / 2.0) * upp));
	}

	public float meter2Pixel(int meters) {
		return units2Pixel((float) (meters / METRES_PER_UNIT));
	}

	float units2Pixel(float units) {
		return (float) (units / unitsPerPixel());
	}

	public boolean isPointVisible(Point world) {
		PointF p = world2screen(world);
		return p.x >= 0 && p.y >= 0 && p.x <= mView.getWidth() && p.y <= mView.getHeight();
	}

	/** the scale as the denominator N of 1:N on this screen */
	public int getTraditionalMapScale() {
		double metresPerPixel = unitsPerPixel() * METRES_PER_UNIT;
		return (int) Math.round(metresPerPixel * mView.getResources().getDisplayMetrics().xdpi / 0.0254);
	}

	/** centres the area (top is its largest y) and zooms so that it fills the view */
	public void fitWorldArea(Rect area) {
		setWorldCenter(new Point((int) (((long) area.left + area.right) / 2), (int) (((long) area.top + area.bottom) / 2)));
		double spanX = Math.abs((long) area.right - area.left);
		double spanY = Math.abs((long) area.top - area.bottom);
		int w = mView.getWidth();
		int h = mView.getHeight();
		if (w > 0 && h > 0) {
			double upp = Math.max(spanX / w, spanY / h);
			setZoomLevel(upp > 0 ? (float) (Math.log(UNITS_PER_PIXEL_ZOOM0 / upp) / Math.log(2)) : mZoomLevelRange.getY());
		}
	}

	public void addAnnotation(Annotation annotation) {
		mAnnotations.add(annotation);
		mView.onNeedsDisplay();
	}

	public void removeAnnotation(Annotation annotation) {
		mAnnotations.remove(annotation);
		mView.onNeedsDisplay();
	}

	public void removeAllAnnotations() {
		mAnnotations.clear();
		mView.onNeedsDisplay();
	}

	public void addOverlay(Overlay overlay) {
		mOverlays.add(overlay);
		mView.onNeedsDisplay();
	}

	public void removeOverlay(Overlay overlay) {
		mOverlays.remove(overlay);
		mView.onNeedsDisplay();
	}
}
