/*
 * Collects a code on a share screen. Back closes it, and next opens CarBLEKeyShareAccoutActivity
 * with the entered code under the "bLEShareSMS" extra, which that screen passes to its presenter.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.MaxLengthEditText;

public class CarBLEKeyShareSMSActivity extends BaseActivity {
    ImageButton btnActivityModifyCarBlekeyShareSmsBack;
    TextView tvActivityModifyCarBlekeyShareSmsPhone;
    RelativeLayout rllActivityModifyCarBlekeyShareSmsGetcode;
    MaxLengthEditText etActivityModifyCarBlekeyShareSmsCode;
    Button btnActivityModifyCarBlekeyShareSmsNext;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_blekey_share_sms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before any click can be handled.
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        // Only back and next are handled; a click on any other view, including the get-code row,
        // does nothing.
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_blekey_share_sms_back:
                finish();
                break;
            case R.id.btn_activity_modify_car_blekey_share_sms_next:
                jumpToShareAccoutView();
                break;
        }
    }

    private void jumpToShareAccoutView() {
        Intent intent = new Intent(this, CarBLEKeyShareAccoutActivity.class);
        // The code text is sent as entered, even when empty. The key name must match the one
        // CarBLEKeyShareAccoutActivity reads.
        intent.putExtra("bLEShareSMS", etActivityModifyCarBlekeyShareSmsCode.getText().toString());
        // This screen is not finished, so pressing back on the next screen returns here with the
        // code still filled in.
        startActivity(intent);
    }
}
