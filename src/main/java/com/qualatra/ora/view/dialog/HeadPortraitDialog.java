/*
 * Shows a two-button dialog and passes each button press to an optional
 * OnHeadPortraitClickListener before closing itself. onCreate binds both RelativeLayout buttons to
 * this class, so onClick is the single dispatch point. The listener is read only at click time, so
 * it can be set before or after the dialog is shown.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualatra.ora.R;

public class HeadPortraitDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private OnHeadPortraitClickListener onHeadPortraitClickListener;
	private RelativeLayout cancelRll,goSettingRll;

	public HeadPortraitDialog(Context context) {
		super(context);
		this.context = context;
	}

	public HeadPortraitDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected HeadPortraitDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {

		super(context, cancelable, cancelListener);
		this.context = context;
	}

	/**
	 * Sets the OnHeadPortraitClickListener. With null, both buttons only
	 * close the dialog.
	 */
	public void setOnHeadPortraitClickListener(
			OnHeadPortraitClickListener onHeadPortraitClickListener) {
		this.onHeadPortraitClickListener = onHeadPortraitClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before the findViewById calls; otherwise the lookups return null
		// and the setOnClickListener calls throw.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.head_portrait_dialog_ui);
		cancelRll = findViewById(R.id.license_number_dialog_cancel_rll);
		goSettingRll = findViewById(R.id.license_number_dialog_gosetting_rll);
		cancelRll.setOnClickListener(this);
		goSettingRll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view's id. The go-setting case calls onGoSettingClick and the cancel
		// case calls onCancelClick. Each then dismisses, so the dialog closes even when no
		// listener is set.
		switch (v.getId()) {
		case R.id.license_number_dialog_gosetting_rll:
			if (null != onHeadPortraitClickListener) {
				onHeadPortraitClickListener.onGoSettingClick();
			}
			dismiss();
			break;
		case R.id.license_number_dialog_cancel_rll:
			if (null != onHeadPortraitClickListener) {
				onHeadPortraitClickListener.onCancelClick();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface OnHeadPortraitClickListener {
		void onGoSettingClick();

		void onCancelClick();
	}
}
