package com.qualatra.ora.view.widget.scypwd;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.SecurityUtils;

/**
 * Asks for the authorisation of a remote vehicle command. With fingerprint control on, the
 * fingerprint is checked and the listener gets the MD5 of VIN followed by token ID with flag 1;
 * otherwise (or when the fingerprint fails with an error) the security-password popup opens and
 * the listener gets the MD5 of the typed password with flag 0. After a typed password, a phone
 * with enrolled fingerprints is offered to turn fingerprint control on.
 */
public class ScyPwdUtil {
	public static final int FLAG_PASSWORD = 0;
	public static final int FLAG_FINGER = 1;
	private static ScyPwdUtil instance;
	private Activity activity;
	private View anchor;
	private ScyPwdUtilListener scyPwdUtilListener;
	private ScyPwdUtilOpenFingerListener openFingerListener;

	public static ScyPwdUtil getInstance(Activity activity) {
		if (instance == null) {
			instance = new ScyPwdUtil();
		}
		instance.activity = activity;
		return instance;
	}

	public void setSafetyPasswordUtilListener(ScyPwdUtilListener scyPwdUtilListener) {
		this.scyPwdUtilListener = scyPwdUtilListener;
	}

	public void setOpenFingerListener(ScyPwdUtilOpenFingerListener openFingerListener) {
		this.openFingerListener = openFingerListener;
	}

	/**
	 * Starts the prompt; anchorViewId is a view of the current screen the popups are shown over.
	 */
	public void initScyPwd(int anchorViewId) {
		anchor = activity.findViewById(anchorViewId);
		if (anchor == null) {
			anchor = activity.getWindow().getDecorView();
		}
		if (AppCache.getInstance().isFpControl() && hasEnrolledFingerprints()) {
			showFingerPrint();
		} else {
			showScyPwd();
		}
	}

	private boolean hasEnrolledFingerprints() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
		try {
			return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
		} catch (SecurityException e) {
			return false;
		}
	}

	private void showFingerPrint() {
		final FingerPrintDialog dialog = new FingerPrintDialog(activity, R.style.ActionSheetDialogStyle);
		dialog.setFingerPrintInputCallback(new FingerPrintDialog.FingerPrintInputCallback() {
			@Override
			public void onFingerSuccess() {
				dialog.dismiss();
				if (scyPwdUtilListener != null) {
					String sign = SecurityUtils.md5(AppConfig.getInstance().getVin() + AppConfig.getInstance().getTokenId());
					scyPwdUtilListener.onUtilScyPwdFinish(sign, FLAG_FINGER);
				}
			}

			@Override
			public void onFingerFailed() {
			}

			@Override
			public void onFingerError(boolean isMaxError) {
				dialog.dismiss();
				showScyPwd();
			}

			@Override
			public void onCancelClick() {
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void showScyPwd() {
		ScyPwdPopupWindow popupWindow = ScyPwdPopupWindow.getInstance(activity);
		popupWindow.setIsFromControl(true);
		popupWindow.setOnPasswordIsTrueListener(new ScyPwdPopupWindow.OnPasswordTrueListener() {
			@Override
			public void onPasswordFinish(String pwd) {
				if (scyPwdUtilListener != null) {
					scyPwdUtilListener.onUtilScyPwdFinish(SecurityUtils.md5(pwd), FLAG_PASSWORD);
				}
				if (!AppCache.getInstance().isFpControl() && hasEnrolledFingerprints() && openFingerListener != null) {
					HintOpenFingerPopupWindow.getInstance(activity).show(anchor, new Runnable() {
						@Override
						public void run() {
							openFingerListener.onOpenFingerHint();
						}
					});
				}
			}

			@Override
			public void onCancelClick() {
			}
		});
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public interface ScyPwdUtilListener {
		void onUtilScyPwdFinish(String scyPwd, int flag);
	}

	public interface ScyPwdUtilOpenFingerListener {
		void onOpenFingerHint();
	}
}
