/*
 * Makes the EditText focusable and focuses it, then asks the input method to show the keyboard.
 * Focus comes first because the input method shows the keyboard for the focused view.
 */
package com.qualatra.ora.base.tools;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyboardTool {

	public static void showSoftInput(Context context, EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
