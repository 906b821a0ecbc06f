/*
 * Shows a themed dialog with scrollable text and two buttons, cancel and OK, each reporting to an
 * optional listener before the dialog closes. The text is supplied only through the three-argument
 * constructor; the other constructors leave it null, so the text view is set to null. The views
 * are bound with ButterKnife in onCreate, and clicks arrive through @OnClick.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;

public class BLEWarningArticleDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_ble_warningarticle_dialog_content)
    TextView tvBleWarningarticleDialogContent;
    @BindView(R.id.rll_ble_warningarticle_dialog_cancel)
    RelativeLayout rllBleWarningarticleDialogCancel;
    @BindView(R.id.rll_ble_warningarticle_dialog_ok)
    RelativeLayout rllBleWarningarticleDialogOk;

    private String content;

    public BLEWarningArticleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BLEWarningArticleDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        // Stored here and applied only in onCreate, so changing the field after the dialog is
        // first shown has no effect.
        this.content = content;
    }

    protected BLEWarningArticleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private OnBLEWarningArticleClickListener onBLEWarningArticleClickListener;

    public OnBLEWarningArticleClickListener getOnBLEWarningArticleClickListener() {
        return onBLEWarningArticleClickListener;
    }

    public void setOnBLEWarningArticleClickListener(OnBLEWarningArticleClickListener onBLEWarningArticleClickListener) {
        this.onBLEWarningArticleClickListener = onBLEWarningArticleClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ble_warningarticle);
        ButterKnife.bind(this);

        tvBleWarningarticleDialogContent.setText(content);
        // With ScrollingMovementMethod the TextView scrolls its own text, so long content is
        // reachable without a surrounding ScrollView.
        tvBleWarningarticleDialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * The listener is called before dismiss() in both branches, so the callback runs while the
     * dialog is still on screen. When no listener is set, the tap just closes the dialog.
     */
    @OnClick({R.id.rll_ble_warningarticle_dialog_cancel, R.id.rll_ble_warningarticle_dialog_ok})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rll_ble_warningarticle_dialog_cancel:
                if (onBLEWarningArticleClickListener != null) {
                    onBLEWarningArticleClickListener.onCancelClick();
                }
                dismiss();
                break;
            case R.id.rll_ble_warningarticle_dialog_ok:
                if (onBLEWarningArticleClickListener != null) {
                    onBLEWarningArticleClickListener.onOKClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Callers learn which of the two buttons was tapped; both buttons always close the dialog
     * afterwards.
     */
    public interface OnBLEWarningArticleClickListener {

        void onCancelClick();

        void onOKClick();
    }
}
