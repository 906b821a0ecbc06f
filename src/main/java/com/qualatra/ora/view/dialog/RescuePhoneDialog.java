/*
 * Shows a two-button dialog whose heading depends on the type passed at construction. The phone
 * button notifies an optional listener and then closes the dialog. Views are looked up in
 * onCreate, so setPhone only has an effect once the dialog has been created, for example after
 * show().
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.ora.R;

public class RescuePhoneDialog extends Dialog implements View.OnClickListener {
    /**
     * Chooses the heading in onCreate: 1 and 2 show a fixed text, 3 hides the heading, and any
     * other value leaves the layout's own text and visibility untouched.
     */
    private int type;
    private OnRescuePhoneListener onRescuePhoneListener;
    private TextView phoneTv;

    public RescuePhoneDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.type=type;
    }

    public void setOnRescuePhoneListener(OnRescuePhoneListener onRescuePhoneListener){
        this.onRescuePhoneListener=onRescuePhoneListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rescue_phone);
        TextView contentTv=findViewById(R.id.tv_content);
        phoneTv=findViewById(R.id.tv_content_phone);
        if(type==1){
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText("拨打客服电话");
        }else if(type==2){
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText("拨打客服热线");
        }else if(type==3){
            contentTv.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
    }

    public void setPhone(String phone){
        // phoneTv is still null before onCreate, so a call made earlier is dropped rather than
        // kept for later.
        if(phoneTv!=null){
            phoneTv.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_phone:
                // The listener is optional; either button dismisses the dialog whether or not one
                // is set.
                if(onRescuePhoneListener!=null){
                    onRescuePhoneListener.onRescuePhone();
                }
                dismiss();
                break;
        }
    }

    public interface OnRescuePhoneListener{
        void onRescuePhone();
    }
}
