/*
 * Shows a bottom-anchored, full-width picker dialog with a non-looping wheel of strings and an OK
 * button that reports the chosen item. Callers set the optional unit with setLoopViewExtra, then
 * the items and the initial text with initData, then the listener, all before the dialog is shown,
 * because onCreate builds the wheel from that state. selectContent and selectPosition follow the
 * wheel as it moves. When OK is pressed they are handed to OnWheelDialogSelectListener.onSelect
 * and the dialog is dismissed.
 */
package com.qualatra.ora.view.serve.elecfence.wieget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;

import java.util.Arrays;

public class WheelDialog extends Dialog implements View.OnClickListener {

    private OnWheelDialogSelectListener onWheelDialogSelectListener;
    /**
     * selectContent holds the item with the unit appended, so "3" with unit "km" gives "3km";
     * selectPosition is its index in strings.
     */
    private String selectContent;
    private int selectPosition;

    private String initContent;
    private String[] strings;
    private TextView okBtn;
    private LoopView loopView;
    /**
     * Stays -1 when no entry of strings plus unit equals initContent.
     */
    private int initPosition = -1;
    private String unit = "";
    private boolean hasExtra;
    private Context mContext;
    private String okBtnStr;

    public WheelDialog(final Context context) {
        super(context);
        this.mContext = context;
    }

    public WheelDialog(final Context context, final int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * okBtnStr replaces the OK button label in onCreate, but only when it is non-empty.
     */
    public WheelDialog(Context context, int themeResId, String okBtnStr) {
        super(context, themeResId);
        this.mContext = context;
        this.okBtnStr = okBtnStr;
    }

    protected WheelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View popWindow = LayoutInflater.from(this.getContext()).inflate(R.layout.wheeldialog_ui, null);
        final Window popWindowLP = this.getWindow();
        popWindowLP.setGravity(Gravity.BOTTOM);
        popWindowLP.setWindowAnimations(R.style.mypopwindow_anim_style);
        // Zero decor padding together with the FILL_PARENT width lets the content reach both
        // screen edges, while WRAP_CONTENT keeps the height only as tall as the layout.
        popWindowLP.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = popWindowLP.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        popWindowLP.setAttributes(lp);
        WheelDialog.super.setContentView(popWindow);
        okBtn = popWindow.findViewById(R.id.wheel_dialog_finish);
        loopView = popWindow.findViewById(R.id.dialog_loopview);
        initLoopView();
        okBtn.setOnClickListener(this);

        if (!StringUtils.isEmpty(okBtnStr)){
            okBtn.setText(okBtnStr);
        }
    }

    private void initLoopView() {
        loopView.setNotLoop();
        loopView.setItems(Arrays.asList(strings));
        loopView.setInitPosition(initPosition);
        // Example: items {"1","2","3"} with unit "km" and initContent "2km" give start 1 and
        // selectContent "2km"; with initContent "9km" start is 0 and selectContent is "1km".
        if (strings!=null && strings.length>0){
            // The default applies if the wheel is never moved: the initial item if one matched,
            // otherwise the first item.
            int start = (initPosition >= 0 && initPosition < strings.length) ? initPosition : 0;
            selectContent = strings[start] + unit;
            selectPosition = start;
        }
        loopView.setListener(new LoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectContent = strings[index] + unit;
                selectPosition = index;
            }
        });
        // The extra is shown whenever setLoopViewExtra was called, even when it was given an empty
        // unit.
        if (hasExtra) {
            loopView.setExtra(unit);
        }

    }

    /**
     * Call this before initData, which compares strings[i] + unit with initContent; if the unit is
     * set later, that matching uses the empty default.
     */
    public void setLoopViewExtra(String unit) {
        this.unit = unit;
        hasExtra = true;
    }

    /**
     * The first match wins; with no match, initPosition keeps its current value, which is -1 on a
     * new dialog.
     */
    public void initData(String[] strings, String initContent){
        this.strings = strings;
        this.initContent = initContent;
        for (int i = 0; i < strings.length; i ++){
            if ((strings[i] + unit).equals(initContent)){
                this.initPosition = i;
                break;
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.wheel_dialog_finish:
                // The listener is skipped when nothing was selected, as with an empty item array,
                // or when no listener is set; the dialog is dismissed either way.
                if (!TextUtils.isEmpty(selectContent)  && (onWheelDialogSelectListener != null)){
                    onWheelDialogSelectListener.onSelect(selectContent, selectPosition);
                }
                dismiss();
                break;
        }
    }

    public void setOnWheelDialogSelectListener(OnWheelDialogSelectListener onWheelDialogSelectListener){
        this.onWheelDialogSelectListener = onWheelDialogSelectListener;
    }

    public interface OnWheelDialogSelectListener{
        void onSelect(String selectContent, int selectPosition);
    }
}
