/*
 * A non-cancelable, untitled dialog shows a spinner and a status line while an operation runs,
 * then swaps the spinner for a success or failure icon. Every constructor inflates the views, so
 * the setters work before the dialog is first shown, and onCreate only attaches that prebuilt
 * view. Callers reset it to the busy state with init and report the outcome with setSuccessInfo or
 * setErrorInfo.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.sdcardpkg;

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

public class SDProgressDialog extends Dialog {
    private View view;
    private ProgressBar waitingPb; //进度条
    private ImageView waitingIv; //完成的标识
    private TextView waitingTv; //文字描述
    private OnNetWaitingClickListener onNetWaitingClickListener;       //点击文字的回调

    public SDProgressDialog(Context context) {
        super(context);
        initView();
    }

    public SDProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected SDProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView()
    {
        // Inflated with no parent because the dialog's window becomes its parent when onCreate
        // sets it as content.
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress_layout,null);
        waitingPb = view.findViewById(R.id.sd_progress_pb);
        waitingIv = view.findViewById(R.id.sd_waiting_iv);
        waitingTv = view.findViewById(R.id.sd_waiting_tv);
        // A tap on the status text reaches the listener only when one is set; with none, the tap
        // does nothing.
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
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so it stays up until dismiss is called.
        setCancelable(false);
        setContentView(view);
    }

    public void init() {
        // Returns the dialog to its busy state and undoes any earlier result icon; INVISIBLE keeps
        // each widget's space, so the layout does not shift.
        waitingIv.setVisibility(View.INVISIBLE);
        waitingPb.setVisibility(View.VISIBLE);
        waitingTv.setText("正在格式化中...");
    }


    //弹窗中的小图标
    public void setWaitingIv(int imgResource) {
        // The icon is set as a background, not as an image source, and the spinner is hidden so
        // only the result shows.
        waitingIv.setBackgroundResource(imgResource);
        waitingIv.setVisibility(View.VISIBLE);
        waitingPb.setVisibility(View.INVISIBLE);
    }

    //文字说明
    public void setWaitingTv(String text) {
        if (waitingTv != null) {
            waitingTv.setText(text);
        }
    }

    /**
     * 失败提示
     */
    public void setErrorInfo(String info) {
        // The text is set first, then setWaitingIv switches to the failure drawable and hides the
        // spinner.
        waitingTv.setText(info);
        setWaitingIv(R.drawable.electronic_fence_6_icon_3);
    }

    /**
     * 成功提示
     */
        public void setSuccessInfo(String info) {
        waitingTv.setText(info);
        setWaitingIv(R.drawable.electronic_fence_6_icon_2);
    }

    //点击事件接口
    public interface OnNetWaitingClickListener
    {
        void onClick();
    }
}
