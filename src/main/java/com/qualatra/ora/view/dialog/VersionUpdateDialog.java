/*
 * Shows release notes with a cancel button and a download button, forwarding each tap to an
 * optional listener and then closing. onCreate sets the text passed to the three-argument
 * constructor. When StringUtils.isEmpty reports that text empty, an image view is shown; otherwise
 * the image is hidden. Both buttons dismiss the dialog after calling the listener.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout cancelRll, downloadRll;
    private ImageView ivContent;
    private TextView tvContent;
    /**
     * Release-note text; only the three-argument constructor sets it, so after the other
     * constructors it stays null.
     */
    private String content;
    private OnVersionUpdateClickListener onVersionUpdateClickListener;

    public VersionUpdateDialog(Context context) {
        super(context);
    }

    public VersionUpdateDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.content = content;
    }

    protected VersionUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public OnVersionUpdateClickListener getOnVersionUpdateClickListener() {
        return onVersionUpdateClickListener;
    }

    public void setOnVersionUpdateClickListener(OnVersionUpdateClickListener onVersionUpdateClickListener) {
        this.onVersionUpdateClickListener = onVersionUpdateClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);

        cancelRll = findViewById(R.id.version_update_dialog_cancel_rll);
        downloadRll = findViewById(R.id.version_update_dialog_download_rll);
        ivContent = findViewById(R.id.iv_content);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);

        // 设置滚动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        cancelRll.setOnClickListener(this);
        downloadRll.setOnClickListener(this);

        if (StringUtils.isEmpty(content)) {
            // 图片
            ivContent.setVisibility(View.VISIBLE);
            // Returning here keeps the image visible; the line below hides it only when there is
            // text.
            return;
        }
        ivContent.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.version_update_dialog_cancel_rll:
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing; with no listener the buttons just close the dialog.
                if (onVersionUpdateClickListener != null) {
                    onVersionUpdateClickListener.onCancelClick();
                }
                dismiss();
                break;
            case R.id.version_update_dialog_download_rll:
                if (onVersionUpdateClickListener != null) {
                    onVersionUpdateClickListener.onDownloadClick();
                }
                dismiss();
                break;
        }
    }

    public interface OnVersionUpdateClickListener {
        void onDownloadClick();

        void onCancelClick();
    }

}
