/*
 * Collects up to six digits in a StringBuilder from twelve key views and mirrors its length as
 * dots in six boxes. Each tap goes through onKey, which edits the buffer, redraws every box and
 * calls the finish listener when six digits are held; cancel only forwards to its listener. The
 * host reads the digits with getPassword and resets them with clearPassword.
 */
package com.qualatra.ora.view.widget.scypwd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit security-password entry: six boxes that show a dot per typed digit, over a 3x4 number
 * pad (the bottom-left key cancels, the bottom-right key deletes). The finish listener runs once
 * the sixth digit is typed.
 */
public class CustomScyPwdView extends LinearLayout {
	public static final int PWD_LENGTH = 6;
	private final TextView[] boxes = new TextView[PWD_LENGTH];
	private final StringBuilder password = new StringBuilder();
	private OnScyPwdFinishListener onScyPwdFinishListener;
	private OnClickListener onCancelClickListener;

	public CustomScyPwdView(Context context) {
		this(context, null);
	}

	public CustomScyPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		float dp = getResources().getDisplayMetrics().density;
		LinearLayout boxRow = new LinearLayout(context);
		boxRow.setGravity(Gravity.CENTER);
		for (int i = 0; i < PWD_LENGTH; i++) {
			boxes[i] = new TextView(context);
			boxes[i].setGravity(Gravity.CENTER);
			boxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			boxes[i].setBackgroundColor(Color.parseColor("#EEEEEE"));
			// Each box is 40dp square with 4dp side and 12dp vertical margins, scaled by density
			// and rounded.
			LayoutParams lp = new LayoutParams(Math.round(40 * dp), Math.round(40 * dp));
			lp.setMargins(Math.round(4 * dp), Math.round(12 * dp), Math.round(4 * dp), Math.round(12 * dp));
			boxRow.addView(boxes[i], lp);
		}
		addView(boxRow);
		GridLayout pad = new GridLayout(context);
		pad.setColumnCount(3);
		String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "取消", "0", "删除"};
		// Each key takes a third of the screen width, so the three columns span the full screen
		// width.
		int keyWidth = getResources().getDisplayMetrics().widthPixels / 3;
		for (final String key : keys) {
			TextView tv = new TextView(context);
			tv.setText(key);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			tv.setTextColor(Color.BLACK);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onKey(key, v);
				}
			});
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
			lp.width = keyWidth;
			lp.height = Math.round(52 * dp);
			pad.addView(tv, lp);
		}
		addView(pad);
	}

	private void onKey(String key, View v) {
		if ("删除".equals(key)) {
			// Delete on an empty buffer changes nothing but still redraws the boxes.
			if (password.length() > 0) {
				password.deleteCharAt(password.length() - 1);
			}
		} else if ("取消".equals(key)) {
			if (onCancelClickListener != null) {
				onCancelClickListener.onClick(v);
			}
			// Returns before the redraw and the finish check, so the typed digits stay as they
			// are.
			return;
		} else if (password.length() < PWD_LENGTH) {
			password.append(key);
		}
		for (int i = 0; i < PWD_LENGTH; i++) {
			boxes[i].setText(i < password.length() ? "●" : "");
		}
		// Example: the sixth digit brings the length to 6 and calls inputFinish; deleting one and
		// typing another calls it again.
		if (password.length() == PWD_LENGTH && !"删除".equals(key) && onScyPwdFinishListener != null) {
			onScyPwdFinishListener.inputFinish();
		}
	}

	public String getPassword() {
		return password.toString();
	}

	public void clearPassword() {
		// Resets the buffer and the boxes without calling either listener.
		password.setLength(0);
		for (TextView box : boxes) {
			box.setText("");
		}
	}

	public void setOnScyPwdFinishListener(OnScyPwdFinishListener onScyPwdFinishListener) {
		this.onScyPwdFinishListener = onScyPwdFinishListener;
	}

	public void setOnCancelClickListener(OnClickListener onCancelClickListener) {
		this.onCancelClickListener = onCancelClickListener;
	}

	public interface OnScyPwdFinishListener {
		void inputFinish();
	}
}
