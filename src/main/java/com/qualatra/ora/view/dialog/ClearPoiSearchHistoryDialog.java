/*
 * Shows a confirmation dialog with cancel and OK areas, used to approve clearing a saved search
 * history through OnClearPoiSearchHistoryClickListener. Cancel only closes the dialog. OK notifies
 * the listener, if one is set, and then closes the dialog. onCreate also fixes the window size
 * from two dimension resources.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualatra.ora.R;

import java.text.DecimalFormat;

public class ClearPoiSearchHistoryDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so onCreate can read dimension resources for the window size.
     */
    private Context context;
    private RelativeLayout cancelRll,okBtnRll;

    public ClearPoiSearchHistoryDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ClearPoiSearchHistoryDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ClearPoiSearchHistoryDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private OnClearPoiSearchHistoryClickListener onClearPoiSearchHistoryClickListener;

    public OnClearPoiSearchHistoryClickListener getOnClearPoiSearchHistoryClickListener() {
        return onClearPoiSearchHistoryClickListener;
    }

    public void setOnClearPoiSearchHistoryClickListener(OnClearPoiSearchHistoryClickListener onClearPoiSearchHistoryClickListener) {
        this.onClearPoiSearchHistoryClickListener = onClearPoiSearchHistoryClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_poisearch_history_dialog_ui);
        cancelRll = findViewById(R.id.clear_poisearch_history_dialog_cancel_rll);
        okBtnRll = findViewById(R.id.clear_poisearch_history_dialog_ok_rll);
        cancelRll.setOnClickListener(this);
        okBtnRll.setOnClickListener(this);
        // getDimension returns a float pixel size. The pattern "0" formats it with no decimals and
        // no grouping, using DecimalFormat's default HALF_EVEN rounding, so parseInt gets a plain
        // integer. For example, 270.6 becomes 271, 270.5 becomes 270 and 271.5 becomes 272.
        DecimalFormat numberFormat = new DecimalFormat("0");
        // Set after setContentView, so the fixed width and height replace the theme's default
        // window size.
        getWindow().setLayout(Integer.parseInt(numberFormat.format(context.getResources().getDimension(R.dimen.dimen_common_270))), Integer.parseInt(numberFormat.format(context.getResources().getDimension(R.dimen.dimen_common_105))));
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two areas leaves the dialog open.
        switch (v.getId()) {
            case R.id.clear_poisearch_history_dialog_cancel_rll:
                dismiss();
                break;
            case R.id.clear_poisearch_history_dialog_ok_rll:
                if (onClearPoiSearchHistoryClickListener != null) {
                    onClearPoiSearchHistoryClickListener.onOkClick();
                }
                dismiss();
                break;
        }
    }

    public interface OnClearPoiSearchHistoryClickListener {
        void onOkClick();
    }
}
