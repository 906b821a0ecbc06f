/*
 * Shows a dialog whose background is one of four drawables, picked by the integer passed to
 * setType. The background view lnlBg is looked up in onCreate, so setType only works after the
 * dialog has been shown once.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;

public class BleGetKeyDialog extends Dialog {

    private Context mContext;
    private int mType;
    private LinearLayout lnlBg;

    public BleGetKeyDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

    }

    /**
     * Values 1 to 4 map to ble_huoquyaoshi_1 through _4 respectively. Any other value records
     * mType but leaves the current background unchanged. Calling this before onCreate hits a null
     * lnlBg.
     */
    public void setType(int type){
        mType = type;
        if (mType == 1) {
            lnlBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ble_huoquyaoshi_1));
        } else if (mType == 2){
            lnlBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ble_huoquyaoshi_2));
        } else if (mType == 3){
            lnlBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ble_huoquyaoshi_3));
        } else if (mType == 4){
            lnlBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ble_huoquyaoshi_4));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bluetooth_get_key);

        lnlBg = findViewById(R.id.lnl_bg);
    }

    public void setContentStr(String content) {
        if (StringUtils.isEmpty(content)) {
        } else {
        }
    }

    public void setContent() {

    }
}
