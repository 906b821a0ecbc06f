/*
 * Turns the field's icon and text red when the host calls setWarningDrawable, and puts back the
 * captured color without the icon on the next qualifying edit.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Emergency-contact phone field. setWarningDrawable marks the number as refused (own account
 * number); the next edit clears the mark.
 */
public class EmergencyPhoneEditText extends EditText {
	private int normalColor;

	public EmergencyPhoneEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read after super has applied the layout attributes, so clearing a warning returns to the
		// layout's color.
		normalColor = getCurrentTextColor();
	}

	public void setWarningDrawable() {
		setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.stat_notify_error, 0);
		setTextColor(Color.RED);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// An edit that changes the length, or starts past position 0, clears the mark; a
		// same-length replacement from position 0, such as "123" to "456", keeps it.
		if (lengthBefore != lengthAfter || start > 0) {
			setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			setTextColor(normalColor);
		}
	}
}
