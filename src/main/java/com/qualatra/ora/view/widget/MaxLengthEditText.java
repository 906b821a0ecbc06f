package com.qualatra.ora.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText whose length limit is the layout's android:maxLength, which EditText applies itself.
 */
public class MaxLengthEditText extends EditText {

	public MaxLengthEditText(Context context) {
		super(context);
	}

	public MaxLengthEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
