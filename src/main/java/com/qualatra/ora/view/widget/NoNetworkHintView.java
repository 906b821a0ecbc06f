package com.qualatra.ora.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Bar shown over the vehicle pages while there is no network.
 */
public class NoNetworkHintView extends TextView {

	public NoNetworkHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("当前网络不可用，请检查网络设置");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.parseColor("#CCFF0059"));
		setGravity(Gravity.CENTER);
		setPadding(0, 20, 0, 20);
	}
}
