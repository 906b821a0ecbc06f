package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 提示对话框 车辆变更: tells the user the current vehicle has changed; one button closes it.
 */
public class HintVehcileChangeDialog extends Dialog {

	public HintVehcileChangeDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HintDialogContent view = new HintDialogContent(getContext(), "您的车辆信息已变更", "我知道了");
		view.onClick(0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view.root);
	}
}
