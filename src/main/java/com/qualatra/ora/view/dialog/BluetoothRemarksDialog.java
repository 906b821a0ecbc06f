/*
 * Shows a dialog with an editable remarks field, prefilled with the text given to the constructor.
 * Confirm passes the current field text to an optional OnRemarksListener and closes the dialog;
 * cancel closes it without a callback.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.ora.R;

public class BluetoothRemarksDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnRemarksListener onRemarksListener;
    private EditText etRemarks;
    private String remarks;

    public void setOnRemarksListener(OnRemarksListener onRemarksListener) {
        this.onRemarksListener = onRemarksListener;
    }

    public BluetoothRemarksDialog(Context context, int theme, String remarks) {
        super(context, theme);
        this.context = context;
        this.remarks = remarks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bluetooth_remarks);

        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        etRemarks = findViewById(R.id.et_remarks);
        // Prefills the field with the constructor's remarks; a null value shows an empty field.
        etRemarks.setText(remarks);
    }

    @Override
    public void onClick(View view) {
        // The null guard returns early so view.getId() is never called on null; ids other than the
        // two buttons fall through and leave the dialog open.
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                if (onRemarksListener != null) {
                    // Passes the edited text, not the original remarks, so an emptied field
                    // reports "".
                    onRemarksListener.onOK(etRemarks.getText().toString());
                }
                dismiss();
                break;
        }
    }

    public interface OnRemarksListener {
        void onOK(String remarks);
    }
}
