/*
 * Reports a password error with a caller-supplied message and two choices: re-enter or forget. The
 * content string passed to the constructor is kept and written into tv_content in onCreate, so it
 * must be known before the dialog is first shown. OnHintScypwdErroListener receives onRecome for
 * the re-enter button and onSetScypwd for the forget button, and each tap then dismisses.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.ora.R;

/**
 * 提示对话框 守车密码错误
 * 
 * 
 */
public class HintScypwdErroDialog extends Dialog implements View.OnClickListener {

    private TextView tvForget;// 忘记密码
    private TextView tvRecome;// 重新输入
    private String content;

    private OnHintScypwdErroListener onHintScypwdErroListener;

    /**
     * content is applied only in onCreate and has no setter, so showing a different message needs
     * a new instance.
     */
    public HintScypwdErroDialog(Context context, int theme,String content) {
        super(context, theme);
        this.content = content;
    }

    /**
     * 设置按钮 点击事件监听器
     * 
     * @param onHintScypwdErroListener
     *            点击事件监听器
     */
    public void setOnForceQuitClickListener(OnHintScypwdErroListener onHintScypwdErroListener) {
        this.onHintScypwdErroListener = onHintScypwdErroListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_scypwd_error);
        tvForget = findViewById(R.id.tv_forget);
        tvRecome = findViewById(R.id.tv_recome);
        tvRecome.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_content);
        textView.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recome:
                if (null != onHintScypwdErroListener) {
                    onHintScypwdErroListener.onRecome();
                }
                dismiss();
                break;
            case R.id.tv_forget:
                if (null != onHintScypwdErroListener) {
                    onHintScypwdErroListener.onSetScypwd();
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface OnHintScypwdErroListener {
        void onSetScypwd();

        void onRecome();
    }
}
