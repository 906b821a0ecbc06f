/*
 * Draws a map scale bar. updateScale turns a 1:N map scale into metres per screen pixel, picks the
 * largest round distance from the fixed list whose bar fits within 80 dp, and stores the bar
 * length and its label. If no distance fits, the smallest one, 5 m, is kept. onDraw paints the
 * label above a line at the bottom of the view.
 */
package com.qualatra.nimapsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 比例尺：按地图比例（1:N）选取不超过最大长度的整数距离，画出对应长度的线段和距离文字
 */
public class NIScaleView extends View {
	private static final int[] DISTANCES = {5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000,
			20000, 50000, 100000, 200000, 500000, 1000000, 2000000, 5000000};
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;
	private float mBarLength = 0;
	private String mText = "";

	public NIScaleView(Context context) {
		this(context, null);
	}

	public NIScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mLinePaint.setStrokeWidth(2 * mDensity);
		mLinePaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(12 * mDensity);
		mTextPaint.setColor(Color.BLACK);
	}

	public void setScaleColor(int color) {
		mLinePaint.setColor(color);
		invalidate();
	}

	public void updateScaleTextColor(int color) {
		mTextPaint.setColor(color);
		invalidate();
	}

	/**
	 * @param scale 地图比例 1:scale
	 */
	public void updateScale(int scale) {
		if (scale <= 0) {
			return;
		}
		// 0.0254 metres per inch divided by horizontal pixels per inch; for example, scale 10000
		// at 400 dpi gives 0.635 m per pixel.
		float metresPerPixel = scale * 0.0254f / getResources().getDisplayMetrics().xdpi;
		float maxLength = 80 * mDensity;
		int distance = DISTANCES[0];
		for (int d : DISTANCES) {
			// The list is ascending, so the last distance that fits wins: at 0.635 m/px and
			// density 2 (160 px maximum), 100 m needs about 157 px and fits, while 200 m needs 315
			// px and does not.
			if (d / metresPerPixel <= maxLength) {
				distance = d;
			}
		}
		mBarLength = distance / metresPerPixel;
		// Integer division loses nothing here, because every list entry from 1000 up is a whole
		// multiple of 1000.
		mText = distance >= 1000 ? distance / 1000 + "公里" : distance + "米";
		setContentDescription(mText);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() - mLinePaint.getStrokeWidth();
		canvas.drawText(mText, 0, y - 4 * mDensity, mTextPaint);
		canvas.drawLine(0, y, mBarLength, y, mLinePaint);
	}
}
