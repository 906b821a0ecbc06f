/*
 * Provides a reusable modal dialog with an optional title, a content text and up to two buttons,
 * used by ConflictAccountIdcardActivity for its verification prompts. onCreate inflates
 * dialog_common and binds the views through CommonDialog_ViewBinding. The setters therefore work
 * only after show() has run onCreate. A tap on either button closes the dialog and then reports
 * left or right to the listener. settingLayout sizes the window from dimension resources.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;

import java.text.DecimalFormat;

public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * These fields are package-private so that CommonDialog_ViewBinding can assign them; they
     * remain null until onCreate binds them.
     */
    TextView tvDialogCommonTitle;
    RelativeLayout rllDialogCommonTitle;
    TextView tvDialogCommonContent;
    TextView tvDialogCommonLeft;
    RelativeLayout rllDialogCommonLeft;
    TextView tvDialogCommonRight;
    RelativeLayout rllDialogCommonRight;
    View ivCenterLine;

    private Context mContext;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    private OnDialogCommonClickListener onDialogCommonClickListener;

    public void setOnDialogCommonClickListener(OnDialogCommonClickListener onDialogCommonClickListener) {
        this.onDialogCommonClickListener = onDialogCommonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // ButterKnife.bind(this) uses the dialog's decor view as the source, so it must follow
        // setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the listener runs, so a listener that starts an activity
        // or finishes its own activity does so with this dialog already closed.
        dismiss();
        switch (view.getId()) {
            case R.id.rll_dialog_common_left:
                if (onDialogCommonClickListener != null) {
                    onDialogCommonClickListener.onLeftClick();
                }
                break;
            case R.id.rll_dialog_common_right:
                if (onDialogCommonClickListener != null) {
                    onDialogCommonClickListener.onRightClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty title hides the whole title row rather than showing a blank bar.
     */
    public void setTitleStr(String titleStr) {
        if (StringUtils.isEmpty(titleStr)) {
            rllDialogCommonTitle.setVisibility(View.GONE);
        } else {
            rllDialogCommonTitle.setVisibility(View.VISIBLE);
            tvDialogCommonTitle.setText(titleStr);
        }
    }

    public void setContentStr(String content) {
        tvDialogCommonContent.setText(content);
    }

    /**
     * The divider is shown first and hidden again if either label is empty, so it appears only
     * when both buttons are visible. For example, ("", "确定") leaves only the right button, and
     * ("取消", "联系客服") shows both with the divider.
     */
    public void setDialogBtnStr(String leftStr, String rightStr) {
        ivCenterLine.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(leftStr)) {
            rllDialogCommonLeft.setVisibility(View.GONE);
            ivCenterLine.setVisibility(View.GONE);
        } else {
            rllDialogCommonLeft.setVisibility(View.VISIBLE);
            tvDialogCommonLeft.setText(leftStr);
        }

        if (StringUtils.isEmpty(rightStr)) {
            rllDialogCommonRight.setVisibility(View.GONE);
            ivCenterLine.setVisibility(View.GONE);
        } else {
            rllDialogCommonRight.setVisibility(View.VISIBLE);
            tvDialogCommonRight.setText(rightStr);
        }
    }

    /**
     * Takes dimension resource ids, not pixels. Each float from getDimension is rounded by the "0"
     * DecimalFormat (HALF_EVEN) to an integer pixel size before setLayout.
     */
    public void settingLayout(int widthRes, int heightRes) {
        DecimalFormat numberFormat = new DecimalFormat("0");
        getWindow().setLayout(Integer.parseInt(numberFormat.format(mContext.getResources().getDimension(widthRes))), Integer.parseInt(numberFormat.format(mContext.getResources().getDimension(heightRes))));
    }

    public interface OnDialogCommonClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
