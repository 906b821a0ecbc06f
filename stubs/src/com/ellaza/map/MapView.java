// Stand-in for the map engine's map view (com.ellaza.map.MapView, a GL surface in the engine): draws a
// plain paper background with the circles and annotation icons it holds, pans on drag and reports taps.
package com.ellaza.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapView extends View implements View.OnTouchListener {
	/** overlay type reported to onOverlayClicked for icon overlays */
	private static final int OVERLAY_TYPE_ICON = 1;
	private final MapRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mTouchRadius;
	private float mDownX, mDownY, mLastX, mLastY;
	private boolean mMoved;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRenderer = new MapRenderer(this);
		mTouchRadius = 24 * context.getResources().getDisplayMetrics().density;
		setOnTouchListener(this);
	}

	public MapRenderer getMapRenderer() {
		return mRenderer;
	}

	/** the engine creates its surface once the view is shown */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			@Override
			public void run() {
				onSurfaceCreated(null, null);
			}
		});
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		onNeedsDisplay();
	}

	public void onResume() {
		onNeedsDisplay();
	}

	public void onPause() {
	}

	public void onDestroy() {
		mRenderer.mAnnotations.clear();
		mRenderer.mOverlays.clear();
	}

	public void onNeedsDisplay() {
		postInvalidate();
	}

	public void onCameraChanged(int change) {
		onNeedsDisplay();
	}

	public void onAnnotationsClicked(Annotation[] annotations) {
	}

	public void onOverlayClicked(Overlay overlay, int overlayType) {
	}

	public void onSingleClick(Point point, boolean isUnshow) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = event.getX();
			mDownY = mLastY = event.getY();
			mMoved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mMoved && Math.hypot(event.getX() - mDownX, event.getY() - mDownY)
					< ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				return true;
			}
			mMoved = true;
			mRenderer.setWorldCenter(mRenderer.screen2World(new PointF(getWidth() / 2f - (event.getX() - mLastX),
					getHeight() / 2f - (event.getY() - mLastY))));
			mLastX = event.getX();
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				onTap(event.getX(), event.getY());
			}
			return true;
		default:
			return false;
		}
	}

	private void onTap(float x, float y) {
		List<Annotation> hits = new ArrayList<Annotation>();
		for (Annotation a : mRenderer.mAnnotations) {
			if (a.mClickable && annotationBounds(a).contains(x, y)) {
				hits.add(a);
			}
		}
		if (!hits.isEmpty()) {
			onAnnotationsClicked(hits.toArray(new Annotation[hits.size()]));
			return;
		}
		for (Overlay o : mRenderer.mOverlays) {
			if (o instanceof IconOverlay && o.mClickable && !o.mHidden && o.mPosition != null) {
				PointF p = mRenderer.world2screen(o.mPosition);
				if (Math.hypot(p.x - x, p.y - y) <= mTouchRadius) {
					onOverlayClicked(o, OVERLAY_TYPE_ICON);
					return;
				}
			}
		}
		onSingleClick(mRenderer.screen2World(new PointF(x, y)), true);
	}

	private RectF annotationBounds(Annotation a) {
		PointF p = mRenderer.world2screen(a.mPosition);
		if (a.mIcon == null) {
			return new RectF(p.x - mTouchRadius, p.y - mTouchRadius, p.x + mTouchRadius, p.y + mTouchRadius);
		}
		float left = p.x - a.mPivot.getX() * a.mIcon.getWidth();
		float top = p.y - a.mPivot.getY() * a.mIcon.getHeight();
		return new RectF(left, top, left + a.mIcon.getWidth(), top + a.mIcon.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		for (Overlay o : mRenderer.mOverlays) {
			if (o instanceof CircleOverlay && !o.mHidden) {
				CircleOverlay c = (CircleOverlay) o;
				PointF p = mRenderer.world2screen(c.mPosition);
				float r = mRenderer.units2Pixel(c.mRadius);
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(c.mColor);
				canvas.drawCircle(p.x, p.y, r, mPaint);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(c.mBorderColor);
				canvas.drawCircle(p.x, p.y, r, mPaint);
			}
		}
		for (Annotation a : mRenderer.mAnnotations) {
			if (a.mIcon != null) {
				RectF b = annotationBounds(a);
				canvas.drawBitmap(a.mIcon, b.left, b.top, null);
			}
		}
	}
}
