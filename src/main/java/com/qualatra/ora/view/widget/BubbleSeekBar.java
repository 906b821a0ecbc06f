/*
 * Draws the current progress as text above the thumb, and passes only user-made changes to its own
 * listener.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar with a bubble above the thumb that shows the progress text. The range is the
 * temperature steps of the A/C setting (0..14 for 17..31 °C).
 */
public class BubbleSeekBar extends SeekBar {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSeekBarChangedListener onSeekBarChangedListener;
	/**
	 * Empty until the first progress change, so nothing readable is drawn before then.
	 */
	private String progressText = "";
	private boolean showIndicator = true;

	public BubbleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMax(14);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDisplayMetrics().density * 12);
		// This is the bar's only platform listener; a later setOnSeekBarChangeListener call would
		// replace it and stop the text updates, so callers register through
		// setOnSeekBarChangedListener.
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				setProgressText(progress);
				// Changes from setProgress update the text but are not reported.
				if (fromUser && onSeekBarChangedListener != null) {
					onSeekBarChangedListener.onProgress(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public void setOnSeekBarChangedListener(OnSeekBarChangedListener onSeekBarChangedListener) {
		this.onSeekBarChangedListener = onSeekBarChangedListener;
	}

	public void setProgressText(int progress) {
		progressText = String.valueOf(progress);
		invalidate();
	}

	public void setShowIndicator(boolean showIndicator) {
		this.showIndicator = showIndicator;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showIndicator && getMax() > 0) {
			// x follows the track between the paddings: width 300, padding 20 each side, progress
			// 7 of 14 gives 20 + 260 × 0.5 = 150.
			float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * getProgress() / (float) getMax();
			paint.setColor(Color.DKGRAY);
			// The baseline sits one text size below the top edge.
			canvas.drawText(progressText, x, paint.getTextSize(), paint);
		}
	}

	public interface OnSeekBarChangedListener {
		void onProgress(int progress);
	}
}
