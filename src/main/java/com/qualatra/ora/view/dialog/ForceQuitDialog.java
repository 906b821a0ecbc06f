/*
 * Notice dialog shown when the user is forced out. Its text comes from the quit reason held by the
 * AppConfig singleton. Its two buttons call onQuitClick or onJumpLogin on an optional listener and
 * then dismiss. updateContent re-reads the reason for a dialog that has already been created.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;

public class ForceQuitDialog extends Dialog implements View.OnClickListener {
	private OnForceQuitClickListener onForceQuitListener;
	private TextView tvKnow;
	private TextView tvLogin;
	private TextView tvContent;

	public ForceQuitDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public void setOnForceQuitClickListener(OnForceQuitClickListener onForceQuitListener) {
		this.onForceQuitListener = onForceQuitListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_force_quit);
		tvKnow = findViewById(R.id.tv_know);
		tvLogin = findViewById(R.id.tv_login);
		tvContent = findViewById(R.id.tv_qiut_content);
		tvKnow.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		// An empty reason keeps whatever text the layout defines.
		if(!StringUtils.isEmpty(AppConfig.getInstance().getQuitReason())){
			tvContent.setText(AppConfig.getInstance().getQuitReason());
		}
	}

	/**
	 * Call this only after onCreate, since tvContent is assigned there; it applies the same empty
	 * check as onCreate.
	 */
	public void updateContent(){
		if(!StringUtils.isEmpty(AppConfig.getInstance().getQuitReason())){
			tvContent.setText(AppConfig.getInstance().getQuitReason());
		}
	}

	@Override
	public void onClick(View v) {
		// Ids other than the two buttons are ignored and leave the dialog open.
		switch (v.getId()) {
			case R.id.tv_know:
				if (null != onForceQuitListener) {
					onForceQuitListener.onQuitClick();
				}
				dismiss();
				break;
			case R.id.tv_login:
				if (null != onForceQuitListener) {
					onForceQuitListener.onJumpLogin();
				}
				dismiss();
				break;
		}
	}

	public interface OnForceQuitClickListener {

		void onJumpLogin();
		void onQuitClick();

	}
}
