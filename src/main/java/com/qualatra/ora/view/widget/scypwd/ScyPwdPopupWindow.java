package com.qualatra.ora.view.widget.scypwd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom popup asking for the six-digit security password. On the sixth digit the popup closes and
 * hands the typed password to the listener; cancel closes it and reports the cancel. The shared
 * instance (getInstance) serves the vehicle-control prompt; clearPasswordViewPopup drops it, e.g.
 * when the account changes.
 */
public class ScyPwdPopupWindow extends PopupWindow {
	private static ScyPwdPopupWindow instance;
	private final CustomScyPwdView scyPwdView;
	private final TextView tvTitle;
	private OnPasswordTrueListener onPasswordTrueListener;

	public static ScyPwdPopupWindow getInstance(Context context) {
		if (instance == null) {
			instance = new ScyPwdPopupWindow(context);
		}
		return instance;
	}

	public ScyPwdPopupWindow(Context context) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		tvTitle = new TextView(context);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tvTitle.setTextColor(Color.BLACK);
		int pad = (int) (context.getResources().getDisplayMetrics().density * 14);
		tvTitle.setPadding(0, pad, 0, 0);
		content.addView(tvTitle);
		scyPwdView = new CustomScyPwdView(context);
		content.addView(scyPwdView);
		setIsFromControl(true);
		scyPwdView.setOnScyPwdFinishListener(new CustomScyPwdView.OnScyPwdFinishListener() {
			@Override
			public void inputFinish() {
				String pwd = scyPwdView.getPassword();
				dismiss();
				if (onPasswordTrueListener != null) {
					onPasswordTrueListener.onPasswordFinish(pwd);
				}
			}
		});
		scyPwdView.setOnCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (onPasswordTrueListener != null) {
					onPasswordTrueListener.onCancelClick();
				}
			}
		});
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
		setOutsideTouchable(false);
	}

	/** From a vehicle command the password authorises the command; otherwise it confirms the user. */
	public void setIsFromControl(boolean isFromControl) {
		tvTitle.setText(isFromControl ? "请输入安防密码以执行远程控制" : "请输入安防密码");
	}

	public void setOnPasswordIsTrueListener(OnPasswordTrueListener onPasswordTrueListener) {
		this.onPasswordTrueListener = onPasswordTrueListener;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		scyPwdView.clearPassword();
		super.showAtLocation(parent, gravity, x, y);
	}

	public void clearPasswordViewPopup() {
		if (instance != null) {
			if (instance.isShowing()) {
				instance.dismiss();
			}
			instance = null;
		}
	}

	public interface OnPasswordTrueListener {
		void onPasswordFinish(String pwd);

		void onCancelClick();
	}
}
