/*
 * Builds its two-button content in onCreate through HintDialogContent, with 取消 at index 0 and 刷新
 * at index 1; the last button takes the main-action colour.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 提示对话框 刷新车况: asks whether to refresh the vehicle status now. Cancel only closes; refresh
 * tells the listener, if set, and closes.
 */
public class HintRefreshVehicleDialog extends Dialog {
	private OnHintRefreshVehicleListener onHintRefreshVehicleListener;

	public HintRefreshVehicleDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	/**
	 * Stores the refresh listener. The click reads this field when tapped, so it may be set before
	 * or after show, and a null listener leaves refresh only closing the dialog.
	 */
	public void setOnForceQuitClickListener(OnHintRefreshVehicleListener onHintRefreshVehicleListener) {
		this.onHintRefreshVehicleListener = onHintRefreshVehicleListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HintDialogContent view = new HintDialogContent(getContext(), "车况信息可能不是最新，是否立即刷新车况？", "取消", "刷新");
		view.onClick(0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.onClick(1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so it fires while the dialog is still showing.
				if (null != onHintRefreshVehicleListener) {
					onHintRefreshVehicleListener.onRefreshVehicleClick();
				}
				dismiss();
			}
		});
		setContentView(view.root);
	}

	public interface OnHintRefreshVehicleListener {
		void onRefreshVehicleClick();
	}
}
