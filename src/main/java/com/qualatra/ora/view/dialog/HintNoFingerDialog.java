/*
 * Two-button notice dialog with its own layout. The close text button calls
 * OnHintNoFingerListener.onNoFingerClick when a listener was given through
 * setOnForceQuitClickListener, while cancel only dismisses. Clicks reach this class's onClick once
 * onCreate has bound both views.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.ora.R;

/**
 * 提示对话框 不支持指纹识别
 */
public class HintNoFingerDialog extends Dialog implements View.OnClickListener {

	private TextView tvClose;
	private TextView tvCancel;

	private OnHintNoFingerListener onHintNoFingerListener;

	public HintNoFingerDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 设置点击事件监听器
	 * 
	 * @param onHintNoFingerListener
	 *            点击事件监听器
	 */
	public void setOnForceQuitClickListener(OnHintNoFingerListener onHintNoFingerListener) {
		this.onHintNoFingerListener = onHintNoFingerListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hint_no_finger);
		tvClose = findViewById(R.id.tv_close);
		tvCancel = findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);
		tvClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Either button closes the dialog. The listener is read at tap time, so replacing it after
		// show takes effect on the next tap.
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_close:
			if (null != onHintNoFingerListener) {
				onHintNoFingerListener.onNoFingerClick();
			}
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface OnHintNoFingerListener {
		void onNoFingerClick();

	}
}
