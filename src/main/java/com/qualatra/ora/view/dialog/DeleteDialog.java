/*
 * Confirmation dialog for a delete: it shows a caller-supplied message with a positive and a
 * negative area, and sizes its own window from two dimension resources. The positive area calls
 * the registered OnDeleteFavoriteClickListener and then closes the dialog; the negative area only
 * closes it. The message and the listener are plain fields read later, so the message must be set,
 * through the constructor or setMessage, before the dialog is first shown, because onCreate copies
 * it into the TextView only once.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;

import java.text.DecimalFormat;

public class DeleteDialog extends Dialog {

    public DeleteDialog(Context context) {
        super(context);
        this.context = context;
    }

    public DeleteDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
    }

    protected DeleteDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private Context context;
    private TextView messageTv;
    private RelativeLayout positiveDialogRl;
    private RelativeLayout negativeDialogRl;
    /**
     * Read only by initView, so changing it after the dialog has been created does not update the
     * text on screen.
     */
    private String message;

    public void setOnDeleteFavoriteClickListener(OnDeleteFavoriteClickListener onDeleteFavoriteClickListener) {
        this.onDeleteFavoriteClickListener = onDeleteFavoriteClickListener;
    }

    /**
     * May stay null, in which case the positive area only dismisses.
     */
    private OnDeleteFavoriteClickListener onDeleteFavoriteClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_favorite_list_dialog);
        initView();
    }

    private void initView() {
        positiveDialogRl = this.findViewById(R.id.rll_positive_delete_favorite_dialog);
        negativeDialogRl = this.findViewById(R.id.rll_negative_delete_favorite_dialog);
        messageTv = this.findViewById(R.id.tv_message_delete_favorite_dialog);
        messageTv.setText(message);
        positiveDialogRl.setOnClickListener(listener);
        negativeDialogRl.setOnClickListener(listener);
        Window dialogWindow = this.getWindow();
        // getDimension returns pixels as a float, and DecimalFormat "0" rounds it to a
        // whole-number string; for example 270.6 becomes "271", which parseInt turns into the
        // window width.
        int width = Integer.parseInt(new DecimalFormat("0").format(context.getResources().getDimension(R.dimen.dimen_common_270)));
        int height = Integer.parseInt(new DecimalFormat("0").format(context.getResources().getDimension(R.dimen.dimen_common_105)));
        dialogWindow.setLayout(width, height);
    }

    /**
     * One shared handler serves both areas and dispatches by view id; any other id does nothing
     * and leaves the dialog open.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.rll_positive_delete_favorite_dialog:
                    // The callback runs before dismiss, so the caller acts while the dialog is
                    // still showing.
                    if (onDeleteFavoriteClickListener != null) onDeleteFavoriteClickListener.onOkClick();
                    dismiss();
                    break;
                case R.id.rll_negative_delete_favorite_dialog:
                    dismiss();
                    break;
            }
        }
    };

    public void setMessage(String message) {
        this.message = message;
    }

    public interface OnDeleteFavoriteClickListener {
        void onOkClick();
    }
}
