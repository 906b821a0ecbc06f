/*
 * Two-button prompt: the ignore button and the evaluate button each report to an optional
 * OnEvaluateHintClickListener, and then the dialog closes.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qualatra.ora.R;

public class EvaluateHintDialog extends Dialog implements View.OnClickListener {

    public void setOnEvaluateHintClickListener(OnEvaluateHintClickListener onEvaluateHintClickListener) {
        this.onEvaluateHintClickListener = onEvaluateHintClickListener;
    }
    private OnEvaluateHintClickListener onEvaluateHintClickListener;

    public EvaluateHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evaluate_hint);
        findViewById(R.id.btn_ignore).setOnClickListener(this);
        findViewById(R.id.btn_evaluate).setOnClickListener(this);
    }

    /**
     * The matched case notifies the listener and dismisses, and the dismiss after the switch also
     * closes the dialog for any other view id routed here.
     */
    @Override
    public void onClick(View view) {
        // A null view returns before any dismiss, leaving the dialog open.
        if (view == null) return;
        switch (view.getId()) {
            case R.id.btn_ignore:
                if (onEvaluateHintClickListener != null) onEvaluateHintClickListener.onIgnoreClick();
                dismiss();
                break;
            case R.id.btn_evaluate:
                if (onEvaluateHintClickListener != null) onEvaluateHintClickListener.onJumpClick();
                dismiss();
                break;
        }
        dismiss();
    }

    /**
     * Each button click calls exactly one of these methods, before the dialog is closed.
     */
    public interface OnEvaluateHintClickListener {
        void onIgnoreClick();

        void onJumpClick();
    }
}
