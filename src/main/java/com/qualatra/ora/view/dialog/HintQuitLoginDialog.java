/*
 * Asks the user to confirm logging out. onCreate binds the cancel and close text views to this
 * class, and onClick sends the close tap to OnHintQuitLoginListener.onQuitLogin and closes the
 * dialog on either tap. The caller registers the callback through setOnForceQuitClickListener;
 * without it, confirming only dismisses, so the logout work itself has to happen in the listener.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.ora.R;

/**
 * 提示对话框 退出登录
 * 
 */
public class HintQuitLoginDialog extends Dialog implements View.OnClickListener {

    private TextView tvClose;// 退出登录
    private TextView tvCancel;

    private OnHintQuitLoginListener onHintQuitLoginListener;

    public HintQuitLoginDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 设置退出登录 点击事件监听器
     *
     * @param onHintQuitLoginListener
     *            点击事件监听器
     */
    public void setOnForceQuitClickListener(OnHintQuitLoginListener onHintQuitLoginListener) {
        this.onHintQuitLoginListener = onHintQuitLoginListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_quit_login);
        tvClose = findViewById(R.id.tv_close);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The listener is called before dismiss(), so onQuitLogin runs while the dialog is still
        // showing. Code in the callback that checks the dialog will find it still open.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_close:
                if (null != onHintQuitLoginListener) {
                    onHintQuitLoginListener.onQuitLogin();
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface OnHintQuitLoginListener {
        void onQuitLogin();
    }
}
