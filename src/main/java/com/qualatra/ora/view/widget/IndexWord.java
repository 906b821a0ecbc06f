/*
 * Draws 27 labels stacked in equal-height cells and maps the touch Y to a cell. It reports the
 * label each time the touched cell changes and highlights that cell until the finger lifts.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A–Z index (then "#"). Touching or dragging over a letter reports it to the listener.
 */
public class IndexWord extends View {
	private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnWordsChangeListener listener;
	/**
	 * -1 means no cell is touched; onDraw highlights the cell at this index.
	 */
	private int touchIndex = -1;

	public IndexWord(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDisplayMetrics().density * 11);
	}

	public void setOnWordsChangeListener(OnWordsChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getHeight() / (float) WORDS.length;
		for (int i = 0; i < WORDS.length; i++) {
			paint.setColor(i == touchIndex ? Color.parseColor("#23CB1B") : Color.GRAY);
			// Subtracting half of descent plus ascent (ascent is negative) centres each glyph
			// vertically in its cell.
			canvas.drawText(WORDS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 and y 100 give 100 / 540 * 27 = 5, label "F"; the cast truncates
		// toward zero, so a touch up to one cell above the top still gives 0.
		int index = (int) (event.getY() / getHeight() * WORDS.length);
		if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			touchIndex = -1;
		} else if (index >= 0 && index < WORDS.length && index != touchIndex) {
			touchIndex = index;
			if (listener != null) {
				listener.wordsChange(WORDS[index]);
			}
		}
		invalidate();
		// Returning true keeps the down event, so the view receives the moves that follow.
		return true;
	}

	public interface OnWordsChangeListener {
		void wordsChange(String word);
	}
}
