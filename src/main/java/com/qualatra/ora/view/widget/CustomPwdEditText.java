/*
 * Masks typed text by forcing a text input type with the password variation, which replaces any
 * inputType set in the layout.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Password input field: the text is masked.
 */
public class CustomPwdEditText extends EditText {

	public CustomPwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
}
