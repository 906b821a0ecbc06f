/*
 * Non-cancelable loading overlay shown while entering the preview screen, holding only a message
 * text on a translucent layout. Every constructor inflates the layout in initView before onCreate,
 * so the text setters work before show; onCreate installs that view without a title. setWaitingIv
 * does nothing, and setErrorInfo and setSuccessInfo only change the text, so no icon ever appears.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;

/**
 * description ：进入预览界面圈圈(从首页到预览界面，圈圈转起来)
 */
public class PreviewProgressDialog extends Dialog {
    /** 布局 */
    private View view;
    /** 提示文本 */
    private TextView id_preview_loading_tv;
    RelativeLayout id_id_preview_progress_layout;
    /** 网络读取时"底部提示信息点击事件"监听器 */
    private OnNetWaitingClickListener onNetWaitingClickListener;

    public PreviewProgressDialog(Context context) {
        super(context);
        initView();
    }

    public PreviewProgressDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    protected PreviewProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_previewprogress, null);
        id_preview_loading_tv = view.findViewById(R.id.id_preview_loading_tv);
        id_id_preview_progress_layout = view.findViewById(R.id.id_id_preview_progress_layout);
        // The listener is looked up on each tap, so setOnNetWaitingClickListener can be called
        // before or after the dialog is shown.
        id_preview_loading_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onNetWaitingClickListener != null) {
                    onNetWaitingClickListener.onClick();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView. setCancelable(false) means
        // the back key cannot close the overlay, so its owner must call dismiss.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
        setCancelable(false);// 禁止物理按钮关闭
        setContentView(view);
    }

    /**
     * 还原原来的布局
     */
    public void init() {
        // Alpha runs from 0 to 255, so 130 gives about 51% opacity (130/255). init also forces the
        // message text back to VISIBLE.
        id_id_preview_progress_layout.getBackground().setAlpha(130);
        id_preview_loading_tv.setVisibility(View.VISIBLE);
    }

    /**
     * 设置底部提示文字，分成功文字，失败文字，等待文字
     *
     * @param text
     */
    public void setWaitingTv(String text) {
        if (id_preview_loading_tv != null)
            id_preview_loading_tv.setText(text);
    }

    /**
     * 无图标，空实现
     *
     * @param resId
     */
    public void setWaitingIv(int resId) {
    }

    /**
     * 设置错误提示
     *
     * @param text
     */
    public void setErrorInfo(String text) {
        id_preview_loading_tv.setText(text);
    }

    /**
     * 设置成功提示
     *
     * @param text
     */
    public void setSuccessInfo(String text) {
        id_preview_loading_tv.setText(text);
    }

    /**
     * 网络读取时"底部提示信息点击事件"监听器
     */
    public interface OnNetWaitingClickListener {
        void onClick();
    }

    /**
     * 设置网络读取时"底部提示信息点击事件"监听器
     *
     * @param onNetWaitingClickListener
     */
    public void setOnNetWaitingClickListener(OnNetWaitingClickListener onNetWaitingClickListener) {
        this.onNetWaitingClickListener = onNetWaitingClickListener;
    }
}
