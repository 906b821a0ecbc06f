/*
 * Builds its content in onCreate through HintDialogContent, with 取消 at index 0 and 去设置 at index 1.
 * The listener field is read only when the second button is tapped.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 提示对话框 未设置安防密码: cancel only closes; "去设置" tells the listener, if set, and closes.
 */
public class HintSecurityPwdDialog extends Dialog {
	private OnHintSecurityPwdistener onHintSecurityPwdistener;

	public HintSecurityPwdDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * May be called before or after show; a null listener leaves 去设置 just closing the dialog.
	 */
	public void setOnHintSecurityPwdistener(OnHintSecurityPwdistener onHintSecurityPwdistener) {
		this.onHintSecurityPwdistener = onHintSecurityPwdistener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HintDialogContent view = new HintDialogContent(getContext(), "您还未设置安防密码，请先设置安防密码", "取消", "去设置");
		view.onClick(0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.onClick(1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so it fires while the dialog is still showing.
				if (null != onHintSecurityPwdistener) {
					onHintSecurityPwdistener.onJumpSetSecurityPwd();
				}
				dismiss();
			}
		});
		setContentView(view.root);
	}

	public interface OnHintSecurityPwdistener {
		void onJumpSetSecurityPwd();
	}
}
