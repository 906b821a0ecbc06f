/*
 * Collects title, message, button texts, cancelability and two click listeners through chained
 * setters. build() turns them into a platform AlertDialog. It does not show it, so the caller
 * calls show(). The button handlers pass the clicked Button to the matching View.OnClickListener,
 * or do nothing when none was set.
 */
package com.qualatra.ora.view.serve.recorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds the dash-cam screens' confirm dialog: title, message, a cancel and a sure button. Each
 * button closes the dialog and then runs its listener with the button view.
 */
public class RecorderDialogBuilder {
    private final Context mContext;
    private String title;
    private String message;
    /**
     * Default button labels, used unless cancelText or sureText replaces them.
     */
    private String cancelText = "取消";
    private String sureText = "确定";
    /**
     * One flag drives both the back key (setCancelable) and outside touches
     * (setCanceledOnTouchOutside below).
     */
    private boolean cancelable = true;
    private View.OnClickListener cancelOnClickListener;
    private View.OnClickListener sureOnClickListener;

    public RecorderDialogBuilder(Context context) {
        this.mContext = context;
    }

    public RecorderDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public RecorderDialogBuilder message(String message) {
        this.message = message;
        return this;
    }

    public RecorderDialogBuilder cancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public RecorderDialogBuilder sureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public RecorderDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public RecorderDialogBuilder setCancelOnClickListener(View.OnClickListener listener) {
        this.cancelOnClickListener = listener;
        return this;
    }

    public RecorderDialogBuilder setSureOnClickListener(View.OnClickListener listener) {
        this.sureOnClickListener = listener;
        return this;
    }

    /**
     * Each call creates a new dialog. The handlers read the listener fields when a button is
     * clicked, so listeners set after build() still take effect.
     */
    public Dialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelOnClickListener != null) {
                            // which is the negative button constant, so getButton returns the
                            // button view that was clicked.
                            cancelOnClickListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sureOnClickListener != null) {
                            sureOnClickListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                });
        // create() only builds the dialog; it is not shown here.
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
