/*
 * Fills a title, a name line and a QR image from intent extras. A non-null "carNumber" selects the
 * car case, which encodes the "carOrCodeinfo" extra as given. Otherwise the user case shows the
 * nickname, or the phone number when the nickname is null or empty, and encodes both through
 * QRCodeUtils.getUserCodeText.
 */
package com.qualatra.ora.view.mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * Shows a QR code. With "phoneNumber" and "nickName" it is the user's own code, which another
 * user scans to share a car with him; with "carNumber" and "carOrCodeinfo" it is the car's code.
 */
public class QRCodeInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomTitleView customTitleView = findViewById(R.id.custom_title_qrcode_info);
        TextView tvName = findViewById(R.id.tv_qrcode_info_name);
        ImageView ivCode = findViewById(R.id.iv_qrcode_info_code);
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String text;
        String carNumber = getIntent().getStringExtra("carNumber");
        // Only the presence of carNumber decides the case, so an empty string still selects the
        // car case.
        if (carNumber != null) {
            customTitleView.setTitleText("车辆二维码");
            tvName.setText(carNumber);
            text = getIntent().getStringExtra("carOrCodeinfo");
        } else {
            String phoneNumber = getIntent().getStringExtra("phoneNumber");
            String nickName = getIntent().getStringExtra("nickName");
            customTitleView.setTitleText("我的二维码");
            tvName.setText(nickName != null && nickName.length() > 0 ? nickName : phoneNumber);
            text = QRCodeUtils.getUserCodeText(phoneNumber, nickName);
        }
        // The check matters only in the car case. getUserCodeText always returns at least
        // "account:;nickName:", so the user case is never empty, while a missing carOrCodeinfo
        // leaves the image unset.
        if (text != null && text.length() > 0) {
            // The side comes from dimen_common_270 converted to pixels, so the bitmap follows the
            // screen density. createQRCode may return null, and that value is passed on as it is.
            ivCode.setImageBitmap(QRCodeUtils.createQRCode(text,
                    getResources().getDimensionPixelSize(R.dimen.dimen_common_270)));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_qrcode_info;
    }
}
