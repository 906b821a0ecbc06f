/*
 * Non-cancelable loading dialog whose progress bar can be swapped for a success or failure icon
 * with a message. Every constructor inflates the layout in initView before onCreate, so the
 * setters work on a dialog that is not yet shown; onCreate then installs that same view. init
 * restores the waiting state, setErrorInfo and setSuccessInfo switch to a result icon, and taps on
 * the message text go to an optional OnNetWaitingClickListener.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualatra.ora.R;

/**
 * 网络读取时等待加载框
 * 
 * 
 */
public class NetProgressDialog extends Dialog {

    private View view;// 布局
    private ProgressBar waitingPb;// 进度条
    private ImageView waitingIv;// 成功失败图标
    private TextView waitingTv;// 提示文本

    private OnNetWaitingClickListener onNetWaitingClickListener;

    public NetProgressDialog(Context context) {
        super(context);
        initView();
    }

    public NetProgressDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    protected NetProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_net_waiting, null);
        waitingPb = view.findViewById(R.id.net_progress_pb);
        waitingIv = view.findViewById(R.id.net_waiting_iv);
        waitingTv = view.findViewById(R.id.net_waiting_tv);
        // The handler reads the listener field at tap time, so a listener set after initView still
        // receives taps.
        waitingTv.setOnClickListener(new View.OnClickListener() {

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
        // requestWindowFeature must come before setContentView, because the platform throws if a
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
        // With setCancelable(false) the back key cannot close the dialog, so the caller must
        // dismiss it explicitly.
        setCancelable(false);// 禁止物理按钮关闭
        setContentView(view);
    }

    /**
     * 还原原来的布局
     */
    public void init() {
        // Uses INVISIBLE rather than GONE so both the icon and the progress bar keep their space,
        // which stops the text from shifting when one replaces the other.
        waitingIv.setVisibility(View.INVISIBLE);
        waitingPb.setVisibility(View.VISIBLE);
        waitingTv.setText(getContext().getResources().getString(R.string.prompt_refresh_loading_string));
    }

    /**
     * 设置成功失败图标，并隐藏进度条
     *
     * @param resId
     */
    public void setWaitingIv(int resId) {
        // The image is set as the background, not the source. The progress bar is hidden in the
        // same call, so only one of the two indicators shows at a time.
        waitingIv.setBackgroundResource(resId);
        waitingIv.setVisibility(View.VISIBLE);
        waitingPb.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置底部提示文字，分成功文字，失败文字，等待文字
     *
     * @param text
     */
    public void setWaitingTv(String text) {
        if (waitingTv != null)
            waitingTv.setText(text);
    }

    /**
     * 设置错误提示
     *
     * @param text
     */
    public void setErrorInfo(String text) {
        // Sets the text, then delegates to setWaitingIv with the error drawable. setSuccessInfo
        // does the same with the success drawable.
        waitingTv.setText(text);
        setWaitingIv(R.drawable.electronic_fence_6_icon_3);
    }

    /**
     * 设置成功提示
     *
     * @param text
     */
    public void setSuccessInfo(String text) {
        waitingTv.setText(text);
        setWaitingIv(R.drawable.electronic_fence_6_icon_2);
    }

    /**
     * 设置底部提示信息点击事件监听器
     *
     * @param onNetWaitingClickListener
     */
    public void setOnNetWaitingClickListener(OnNetWaitingClickListener onNetWaitingClickListener) {
        this.onNetWaitingClickListener = onNetWaitingClickListener;
    }

    /**
     * 网络读取时"底部提示信息点击事件"监听器
     */
    public interface OnNetWaitingClickListener {
        void onClick();
    }
}
