/*
 * Draws a grey full circle, a colored arc over it in proportion to the clamped progress, and the
 * number in the middle, all scaled from the smaller side of the view.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress (0..100) with the value in its centre, used for the diagnosis score.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int cricleProgressColor = Color.GREEN;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
		postInvalidate();
	}

	public void setProgress(int progress) {
		// Clamps to 0..100, so 150 draws as 100 and -5 as 0; postInvalidate may be called off the
		// UI thread.
		this.progress = Math.max(0, Math.min(100, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		// Example: a 240x240 view gives stroke 20 and radius 100, so the ring spans 90 to 110 from
		// the centre and stays inside the 120 half-size.
		float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setColor(cricleProgressColor);
		oval.set(cx - r, cy - r, cx + r, cy + r);
		// The arc starts at -90 degrees, the top, and sweeps clockwise; progress 75 sweeps 270
		// degrees.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(r * 0.6f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(String.valueOf(progress), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
