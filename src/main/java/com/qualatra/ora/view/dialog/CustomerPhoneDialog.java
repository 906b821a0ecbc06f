/*
 * Shows a support message holding a phone number between two "tel" markers, with cancel and call
 * buttons. onCreate extracts the number, strips the markers from the shown text, and wires both
 * buttons to onClick. The call button passes the number to the listener. Both buttons dismiss the
 * dialog. msg is read in onCreate, so it must not be null.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.ora.R;

/**
 * 联系客服电话提示框
 */
public class CustomerPhoneDialog extends Dialog implements View.OnClickListener{

    private String msg;
    private String tel;
    private OnCustomerPhoneListener onCustomerPhoneListener;

    public void setOnCustomerPhoneListener(OnCustomerPhoneListener onCustomerPhoneListener) {
        this.onCustomerPhoneListener = onCustomerPhoneListener;
    }

    public CustomerPhoneDialog(Context context, int theme,String msg) {
        super(context, theme);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer_phone);
        TextView tvContent = findViewById(R.id.tv_content);

        //拿到两个tel标记之间的电话号码
        if (msg.indexOf("tel") != msg.lastIndexOf("tel")){
            // Takes the text from the first "tel" up to the last one, then cuts off the leading
            // marker. For example, "Call tel4001234tel now" gives "4001234". With zero or one
            // marker both indexes are equal, so tel is left empty.
            tel  = msg.substring(msg.indexOf("tel"),msg.lastIndexOf("tel")).substring(3);
        }else {
            tel = "";
        }

        //去掉tel标记后显示内容
        msg = msg.replace("tel","");

        // The sample message above is shown as "Call 4001234 now".
        tvContent.setText(msg);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_phone:
                if (onCustomerPhoneListener != null){
                    // tel may be empty if the message had fewer than two markers. The listener
                    // receives it as is, and the dialog closes afterwards.
                    onCustomerPhoneListener.onCustomerPhone(tel);
                }
                dismiss();
                break;
        }
    }


    public interface OnCustomerPhoneListener{
        void onCustomerPhone(String phoneNum);
    }
}
