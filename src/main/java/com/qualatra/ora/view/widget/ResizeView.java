/*
 * Forwards each size change of this RelativeLayout, with new and old width and height, to one
 * optional listener after the base class has handled it.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that reports its size changes (the soft keyboard showing or hiding).
 */
public class ResizeView extends RelativeLayout {
	private OnResizeListener onResizeListener;

	public ResizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener onResizeListener) {
		this.onResizeListener = onResizeListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (onResizeListener != null) {
			// On the first layout oldw and oldh are 0; later, h below oldh means the view got
			// shorter.
			onResizeListener.OnResize(w, h, oldw, oldh);
		}
	}

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}
}
