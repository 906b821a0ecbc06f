/*
 * A two-button warning dialog. onCreate inflates dialog_common_warning and binds the view fields
 * through ButterKnife. Callers then fill in the title, the content and the button labels, and can
 * resize the window. Tapping either button area dismisses the dialog first and then passes the tap
 * to the listener as a left or right click. The view fields are bound only inside onCreate, which
 * Android runs on the first show(). So the text setters need the dialog to have been shown, or the
 * fields they touch are still null.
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

/**
 * 警告框
 */
public class CommonWarningDialog extends Dialog implements View.OnClickListener {

    /**
     * Set by CommonWarningDialog_ViewBinding during onCreate. They are null before the first
     * show() and after unbind.
     */
    TextView tvDialogCommonTitle;
    RelativeLayout rllDialogCommonTitle;
    TextView tvDialogCommonContent;
    TextView tvDialogCommonLeft;
    RelativeLayout rllDialogCommonLeft;
    TextView tvDialogCommonRight;
    RelativeLayout rllDialogCommonRight;
    /**
     * The divider between the two buttons. setDialogBtnStr leaves it visible only while both
     * buttons are visible.
     */
    View ivCenterLine;


    private Context mContext;
    /**
     * May stay null. A tap then just dismisses the dialog.
     */
    private CommonWarningDialog.OnDialogCommonClickListener onDialogCommonClickListener;

    public void setOnDialogCommonClickListener(CommonWarningDialog.OnDialogCommonClickListener onDialogCommonClickListener) {
        this.onDialogCommonClickListener = onDialogCommonClickListener;
    }

    /**
     * The theme goes straight to Dialog. The context is kept so settingLayout can resolve
     * dimension resources.
     */
    public CommonWarningDialog(Context context, int theme){
        super(context,theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_warning);
        // This must follow setContentView, because the binding looks up views in the decor view.
        // It also attaches the debounced click handlers that lead to onClick.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        // Dismissal comes before the switch. So a tap on either button closes the dialog even when
        // no listener is set, and the listener runs once the dialog is already closing.
        CommonWarningDialog.this.dismiss();

        // These ids are the two button containers that the binding wires to this method. Any other
        // view falls through and only dismisses.
        switch (v.getId()) {
            case R.id.rll_dialog_common_left:
                if (onDialogCommonClickListener!=null)
                    onDialogCommonClickListener.onLeftClick();
                break;
            case R.id.rll_dialog_common_right:
                if (onDialogCommonClickListener!=null)
                    onDialogCommonClickListener.onRightClick();
                break;
            default:

        }
    }


    /**
     * 设置标题显示与内容,为空时，隐藏
     *
     * @param title
     */
    public void  setTitleStr(String title){
        // An empty title, as judged by StringUtils.isEmpty, hides the whole title row with GONE so
        // it takes no space. The TextView keeps whatever text it held before.
        if (StringUtils.isEmpty(title)){
            rllDialogCommonTitle.setVisibility(View.GONE);
        }else {
            rllDialogCommonTitle.setVisibility(View.VISIBLE);
            tvDialogCommonTitle.setText(title);
        }
    }


    /**
     * 设置内容显示
     *
     * @param content
     */
    public void  setContentStr(String content){
        tvDialogCommonContent.setText(content);
    }


    /**
     * 设置button的文字显示,为空表示隐藏
     * @param strLeft 左边button文字
     * @param strRight 右边button文字
     */
    public void setDialogBtnStr(String strLeft ,String strRight){
        // The divider is reset to visible first, so a previous call that hid it does not carry
        // over. Either empty label then hides it again. For example, ("Cancel", "") shows only the
        // left button and no divider, and ("Cancel", "OK") shows both with the divider.
        ivCenterLine.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(strLeft)){
            rllDialogCommonLeft.setVisibility(View.GONE);
            ivCenterLine.setVisibility(View.GONE);
        }else {
            rllDialogCommonLeft.setVisibility(View.VISIBLE);
            tvDialogCommonLeft.setText(strLeft);
        }
        if (StringUtils.isEmpty(strRight)){
            rllDialogCommonRight.setVisibility(View.GONE);
            ivCenterLine.setVisibility(View.GONE);
        }else {
            rllDialogCommonRight.setVisibility(View.VISIBLE);
            tvDialogCommonRight.setText(strRight);
        }
    }


    /**
     * 设置弹出框，长宽
     *
     * @param widthResID
     * @param heightResID
     */
    public void settingLayout(int widthResID, int heightResID){
        // getDimension returns a float pixel size for the current density. DecimalFormat("0")
        // rounds it to a whole-number string, and parseInt turns that into the int that setLayout
        // needs. For example, 405.0 becomes "405" and then 405.
        this.getWindow().setLayout(Integer.parseInt(new DecimalFormat("0").format(mContext.getResources().getDimension(widthResID))),
                Integer.parseInt(new DecimalFormat("0").format(mContext.getResources().getDimension(heightResID))));
    }

    /**
     * Callbacks for the two buttons. onClick calls them only after dismiss() has been called.
     */
    public interface OnDialogCommonClickListener {

        void onLeftClick(); //左边的按钮

        void onRightClick();//右边的按钮


    }
}
