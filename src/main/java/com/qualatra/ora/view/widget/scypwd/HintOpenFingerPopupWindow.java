/*
 * Keeps one lazily built bottom PopupWindow in a static field: getInstance returns it, and show
 * stores the action for the open button and shows the popup at the bottom of the anchor's window.
 * Both buttons dismiss it, and the open button then runs the stored action.
 * clearHintOpenFingerPopup dismisses and forgets the shared instance, so the next getInstance
 * builds a fresh one.
 */
package com.qualatra.ora.view.widget.scypwd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup suggesting fingerprint control after a security password was typed for a vehicle
 * command. "去开启" runs the given action; "暂不开启" closes it. One shared instance;
 * clearHintOpenFingerPopup drops it.
 */
public class HintOpenFingerPopupWindow extends PopupWindow {
	private static HintOpenFingerPopupWindow instance;
	private Runnable onOpenClick;

	public static HintOpenFingerPopupWindow getInstance(Context context) {
		// Built with the first caller's context; later calls reuse it whatever context they pass.
		if (instance == null) {
			instance = new HintOpenFingerPopupWindow(context);
		}
		return instance;
	}

	private HintOpenFingerPopupWindow(Context context) {
		super(context);
		int pad = (int) (context.getResources().getDisplayMetrics().density * 14);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(pad, pad, pad, pad);
		TextView tvContent = new TextView(context);
		tvContent.setText("开启指纹控制后，远程控制可使用指纹代替安防密码");
		tvContent.setTextColor(Color.BLACK);
		content.addView(tvContent);
		LinearLayout buttons = new LinearLayout(context);
		TextView tvCancel = new TextView(context);
		tvCancel.setText("暂不开启");
		TextView tvOpen = new TextView(context);
		tvOpen.setText("去开启");
		tvOpen.setTextColor(Color.parseColor("#23CB1B"));
		for (TextView tv : new TextView[]{tvCancel, tvOpen}) {
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, pad, 0, 0);
			// Equal weights split the button row into two halves.
			buttons.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		content.addView(buttons);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the action runs; with no action stored the button only closes.
				dismiss();
				if (onOpenClick != null) {
					onOpenClick.run();
				}
			}
		});
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Focusable, so it takes focus and key input while showing.
		setFocusable(true);
	}

	public void show(View anchor, Runnable onOpenClick) {
		// Each show replaces the action kept from the previous one.
		this.onOpenClick = onOpenClick;
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public void clearHintOpenFingerPopup() {
		// Acts on the static instance rather than on this object, so any reference can call it.
		if (instance != null) {
			if (instance.isShowing()) {
				instance.dismiss();
			}
			instance = null;
		}
	}
}
