package com.qualatra.ora.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content of the small hint dialogs that have no layout of their own: a message above a row of
 * buttons. The button views are returned so the dialog can set their clicks.
 */
class HintDialogContent {
	final LinearLayout root;
	final TextView tvContent;
	final TextView[] buttons;

	HintDialogContent(Context context, String content, String... buttonTexts) {
		int pad = (int) (context.getResources().getDisplayMetrics().density * 20);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setMinimumWidth(pad * 14);
		tvContent = new TextView(context);
		tvContent.setText(content);
		tvContent.setTextColor(Color.BLACK);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvContent.setGravity(Gravity.CENTER);
		tvContent.setPadding(pad, pad, pad, pad);
		root.addView(tvContent);
		LinearLayout row = new LinearLayout(context);
		buttons = new TextView[buttonTexts.length];
		for (int i = 0; i < buttonTexts.length; i++) {
			buttons[i] = new TextView(context);
			buttons[i].setText(buttonTexts[i]);
			buttons[i].setGravity(Gravity.CENTER);
			buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The last button is the main action.
			buttons[i].setTextColor(i == buttonTexts.length - 1 ? Color.parseColor("#23CB1B") : Color.GRAY);
			buttons[i].setPadding(0, pad / 2, 0, pad / 2);
			row.addView(buttons[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(row);
	}

	void onClick(int index, View.OnClickListener listener) {
		buttons[index].setOnClickListener(listener);
	}
}
