/*
 * The content string is fixed at construction, and the view is built in onCreate through
 * HintDialogContent. Its first and only button, at index 0, is wired to dismiss the dialog.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 提示对话框 手机号已注册: shows the server's message with one button that closes it.
 */
public class HintAlreadyRegisterDialog extends Dialog {
	private final String content;

	public HintAlreadyRegisterDialog(Context context, int themeResId, String content) {
		super(context, themeResId);
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HintDialogContent view = new HintDialogContent(getContext(), content, "我知道了");
		// Index 0 is the one button; because it is also the last, it gets the main-action colour.
		view.onClick(0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view.root);
	}
}
