/*
 * Generic two-choice dialog: it shows caller text in a scrollable view, and the left or right area
 * reports to an optional OnDlgClickListener before the dialog is dismissed.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;

public class GeneCustomDlg extends Dialog implements View.OnClickListener{
	private RelativeLayout leftRll;
	private RelativeLayout rightRll;
	private TextView tvContent;
	/**
	 * Copied into the view only in onCreate; the one-argument and three-argument constructors
	 * leave it null.
	 */
	private String content;
	private OnDlgClickListener onDlgClickListener;

	public GeneCustomDlg(Context context) {
		super(context);
	}

	public GeneCustomDlg(Context context, int themeResId, String content) {
		super(context, themeResId);
		this.content = content;
	}

	protected GeneCustomDlg(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public void setOnDlgClickListener(OnDlgClickListener onDlgClickListener) {
		this.onDlgClickListener = onDlgClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gene_custom);
		leftRll = this.findViewById(R.id.version_update_dialog_cancel_rll);
		rightRll = this.findViewById(R.id.version_update_dialog_download_rll);
		tvContent = this.findViewById(R.id.tv_content);
		tvContent.setText(content);
		// ScrollingMovementMethod lets text longer than the view scroll by touch.
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		leftRll.setOnClickListener(this);
		rightRll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		// The left area maps to onLeftClick and the right area to onRightClick; with no listener,
		// both just dismiss. Other ids leave the dialog open.
		switch (v.getId()) {
			case R.id.version_update_dialog_cancel_rll:
				if (this.onDlgClickListener != null) {
					onDlgClickListener.onLeftClick();
				}
				dismiss();
				break;
			case R.id.version_update_dialog_download_rll:
				if (this.onDlgClickListener != null) {
					onDlgClickListener.onRightClick();
				}
				dismiss();
				break;
		}
	}

	public interface OnDlgClickListener {
		void onLeftClick();
		void onRightClick();
	}
}
