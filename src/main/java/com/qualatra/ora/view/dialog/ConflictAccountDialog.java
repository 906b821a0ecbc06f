/*
 * A two-button prompt that reuses the dialog_common layout. Unlike CommonWarningDialog, it fixes
 * its window size in onCreate and never dismisses itself. onCreate binds the view fields through
 * ButterKnife, and that binding routes taps on the two button containers to onClick, which
 * forwards them to the listener. Because onCreate runs on the first show(), the text setters only
 * work after that. A settingLayout call made before then is overwritten by the fixed default size.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;

import java.text.DecimalFormat;

/**
 * 账号冲突提醒框
 */
public class ConflictAccountDialog extends Dialog implements View.OnClickListener {

    /**
     * Bound by ConflictAccountDialog_ViewBinding in onCreate. There is no divider field, so
     * setDialogBtnStr only toggles the two button containers.
     */
    TextView tvDialogCommonTitle;
    RelativeLayout rllDialogCommonTitle;
    TextView tvDialogCommonContent;
    TextView tvDialogCommonLeft;
    RelativeLayout rllDialogCommonLeft;
    TextView tvDialogCommonRight;
    RelativeLayout rllDialogCommonRight;

    /**
     * Used only to turn dimension resources into pixel sizes for the window.
     */
    private Context context;
    private OnDialogClickListener onDialogClickListener;

    /**
     * The public constructor. The two protected ones store the same context and differ only in
     * which Dialog constructor they call.
     */
    public ConflictAccountDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected ConflictAccountDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected ConflictAccountDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ButterKnife.bind(this);

        // Sets the default size from dimen_common_270 by dimen_common_153. Each float pixel size
        // is rounded to an int through DecimalFormat("0"), so for example 540.0 becomes "540" and
        // then 540.
        this.getWindow().setLayout(Integer.parseInt(new DecimalFormat("0").format(context.getResources().getDimension(R.dimen.dimen_common_270))),
                Integer.parseInt(new DecimalFormat("0").format(context.getResources().getDimension(R.dimen.dimen_common_153))));
    }


    /**
     * 设置弹出框，长宽，默认固定值
     *
     * @param widthResID
     * @param heightResID
     */
    public void settingLayout(int widthResID, int heightResID){
        // Replaces the default size from onCreate. To stick, it must run after the first show(),
        // because onCreate applies the fixed size at that point and would replace an earlier call.
        this.getWindow().setLayout(Integer.parseInt(new DecimalFormat("0").format(context.getResources().getDimension(widthResID))),
                Integer.parseInt(new DecimalFormat("0").format(context.getResources().getDimension(heightResID))));
    }



    public void setTitleStr(String title){
        // An empty title, as judged by StringUtils.isEmpty, hides the whole title row with GONE.
        // Otherwise the row is shown again with the new text.
        if (StringUtils.isEmpty(title)){
            rllDialogCommonTitle.setVisibility(View.GONE);
        }else {
            rllDialogCommonTitle.setVisibility(View.VISIBLE);
            tvDialogCommonTitle.setText(title);
        }
    }

    public void  setContentStr(String content){
        tvDialogCommonContent.setText(content);
    }

    /**
     * Each empty label hides its own container and leaves the other alone. For example, ("", "OK")
     * shows only the right button, and ("", "") leaves no button area.
     */
    public void setDialogBtnStr(String strLeft ,String strRight){
        if (StringUtils.isEmpty(strLeft)){
            rllDialogCommonLeft.setVisibility(View.GONE);
        }else {
            rllDialogCommonLeft.setVisibility(View.VISIBLE);
            tvDialogCommonLeft.setText(strLeft);
        }

        if (StringUtils.isEmpty(strRight)){
            rllDialogCommonRight.setVisibility(View.GONE);

        }else {
            rllDialogCommonRight.setVisibility(View.VISIBLE);
            tvDialogCommonRight.setText(strRight);
        }
    }


    @Override
    public void onClick(View v) {
        // The dialog stays open after either tap, so the listener has to dismiss it if needed.
        // With no listener set, a tap does nothing.
        switch (v.getId()){
            case R.id.rll_dialog_common_left:
                if (onDialogClickListener!=null)
                    onDialogClickListener.onLeftBtnClick();
                break;
            case R.id.rll_dialog_common_right:
                if (onDialogClickListener!=null)
                    onDialogClickListener.onRightBtnClick();
                break;
            default:
                break;
        }
    }

    /**
     * Called from onClick while the dialog is still showing.
     */
    public interface OnDialogClickListener {
        /**
         * 点击了左按钮
         */
        void onLeftBtnClick();

        /**
         * 点击了右按钮
         */
        void onRightBtnClick();
    }


    public OnDialogClickListener getOnDialogClickListener() {
        return onDialogClickListener;
    }

    /**
     * May be set or replaced at any time. onClick reads the field on each tap.
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
