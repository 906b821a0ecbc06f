/*
 * Builds a title, a hint line and a cancel button in onCreate, starts a fingerprint scan each time
 * the dialog starts, and cancels it when the dialog stops. Scan results go to the callback: a
 * match, a non-matching finger that also updates the hint, or an error; the cancellation the
 * dialog triggers itself is ignored. Success does not close the dialog; the callback's owner does
 * that.
 */
package com.qualatra.ora.view.widget.scypwd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Touch ID prompt. While shown it listens to the fingerprint sensor and reports success, a
 * non-matching finger, or an error (isMaxError when the sensor is locked out after too many
 * tries); "取消" closes it and reports the cancel.
 */
public class FingerPrintDialog extends Dialog {
	private FingerPrintInputCallback fingerPrintInputCallback;
	/**
	 * Non-null only while a scan runs; onStop cancels it and clears it.
	 */
	private CancellationSignal cancellationSignal;
	/**
	 * Created in onCreate, which Dialog runs before onStart, so onStart can set its text.
	 */
	private TextView tvHint;

	public FingerPrintDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public void setFingerPrintInputCallback(FingerPrintInputCallback fingerPrintInputCallback) {
		this.fingerPrintInputCallback = fingerPrintInputCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pad = (int) (getContext().getResources().getDisplayMetrics().density * 20);
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(pad, pad, pad, pad);
		TextView tvTitle = new TextView(getContext());
		tvTitle.setText("指纹验证");
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setGravity(Gravity.CENTER);
		content.addView(tvTitle);
		tvHint = new TextView(getContext());
		tvHint.setGravity(Gravity.CENTER);
		tvHint.setPadding(0, pad, 0, pad);
		content.addView(tvHint);
		TextView tvCancel = new TextView(getContext());
		tvCancel.setText("取消");
		tvCancel.setTextColor(Color.parseColor("#037BFF"));
		tvCancel.setGravity(Gravity.CENTER);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss stops the dialog, which cancels the scan through onStop before the
				// callback runs.
				dismiss();
				if (fingerPrintInputCallback != null) {
					fingerPrintInputCallback.onCancelClick();
				}
			}
		});
		content.addView(tvCancel);
		setContentView(content);
	}

	@Override
	protected void onStart() {
		super.onStart();
		tvHint.setText("请验证已有指纹");
		// FingerprintManager exists only from Android 6.0, so older devices show the prompt but
		// never report a result.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		FingerprintManager manager = getContext().getSystemService(FingerprintManager.class);
		// Null when the device offers no fingerprint service; the outcome is the same as on older
		// versions.
		if (manager == null) {
			return;
		}
		cancellationSignal = new CancellationSignal();
		try {
			// No CryptoObject, flags 0, and a null handler, so the callbacks run on the main
			// looper and can update tvHint.
			manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
				@Override
				public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
					if (fingerPrintInputCallback != null) {
						fingerPrintInputCallback.onFingerSuccess();
					}
				}

				@Override
				public void onAuthenticationFailed() {
					tvHint.setText("指纹不匹配，请再试一次");
					if (fingerPrintInputCallback != null) {
						fingerPrintInputCallback.onFingerFailed();
					}
				}

				@Override
				public void onAuthenticationError(int errorCode, CharSequence errString) {
					// The cancel from onStop comes back as this error; ignoring it keeps a normal
					// close from being reported as a failure.
					if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
						return;
					}
					if (fingerPrintInputCallback != null) {
						// isMaxError is true only for FINGERPRINT_ERROR_LOCKOUT; any other error,
						// such as a timeout, reports false.
						fingerPrintInputCallback.onFingerError(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT);
					}
				}
			}, null);
		} catch (SecurityException e) {
			// Thrown when the app lacks the fingerprint permission; the dialog stays open with
			// this hint and no callback runs.
			tvHint.setText("无法使用指纹");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (cancellationSignal != null) {
			cancellationSignal.cancel();
			cancellationSignal = null;
		}
	}

	public interface FingerPrintInputCallback {
		void onFingerSuccess();

		void onFingerFailed();

		void onFingerError(boolean isMaxError);

		void onCancelClick();
	}
}
