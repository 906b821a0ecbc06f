/*
 * Converts dp to pixels; adding 0.5 before the cast rounds the result, so 10 dp at density 1.5
 * gives 15.
 */
package com.qualatra.ora.base.tools;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
