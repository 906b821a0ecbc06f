/*
 * Prompt shown before starting the air conditioning or the engine, offering three actions: no more
 * hints, settings and start now. The isAir flag fixed at construction picks the message in
 * onCreate: an air-conditioning settings text when true, an engine run-time text when false. Each
 * tap on one of the three buttons goes to the matching OnOpenAirOrEngineListener method, if a
 * listener is set, and then closes the dialog.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.ora.R;

/**
 * description ：开启空调或引擎
 */

public class OpenAirOrEngineDialog extends Dialog implements View.OnClickListener {
    private TextView tvContent;// 文本
    private TextView tvNoMoreHint;// 不在提示
    private TextView tvSetting;// 设置
    private TextView tvImmediateStart;// 马上启动
    private boolean isAir;// true:开启空调，false:开启引擎
    private OnOpenAirOrEngineListener onOpenAirOrEngineListener;// 监听器

    public OpenAirOrEngineDialog(Context context, int theme, boolean isAir) {
        super(context, theme);
        this.isAir = isAir;
    }

    /**
     * 设置按钮 点击事件监听器
     *
     * @param onOpenAirOrEngineListener 点击事件监听器
     */
    public void setOnOpenAirOrEngineListener(OnOpenAirOrEngineListener onOpenAirOrEngineListener) {
        this.onOpenAirOrEngineListener = onOpenAirOrEngineListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_air_or_engine);
        tvContent = findViewById(R.id.tv_content);
        tvNoMoreHint = findViewById(R.id.tv_no_more_hint);
        tvSetting = findViewById(R.id.tv_setting);
        tvImmediateStart = findViewById(R.id.tv_immediate_start);
        tvNoMoreHint.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvImmediateStart.setOnClickListener(this);
        // The text is chosen once, at creation. isAir has no setter, so one instance always shows
        // the same message.
        if (isAir) {
            tvContent.setText("请对空调参数进行个性化设置，以便为您提供更舒适的体验");
        } else {
            tvContent.setText("请将引擎持续启动时间设置为常用值");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;
        // dismiss() follows the switch instead of sitting in each case, so any view routed here
        // closes the dialog, even one whose id matches no case. Listener callbacks run before the
        // dismiss.
        switch (v.getId()) {
            case R.id.tv_no_more_hint:
                if (null != onOpenAirOrEngineListener) {
                    onOpenAirOrEngineListener.onNoMoreHint();
                }
                break;
            case R.id.tv_setting:
                if (null != onOpenAirOrEngineListener) {
                    onOpenAirOrEngineListener.onSetting();
                }
                break;
            case R.id.tv_immediate_start:
                if (null != onOpenAirOrEngineListener) {
                    onOpenAirOrEngineListener.onImmediateStart();
                }
                break;
        }
        dismiss();
    }

    /**
     * 开启空调_引擎对话框 监听器
     */
    public interface OnOpenAirOrEngineListener {
        /**
         * fnd:不再提示
         */
        void onNoMoreHint();

        /**
         * fnd:设置
         */
        void onSetting();

        /**
         * fnd:马上启动
         */
        void onImmediateStart();

    }
}
