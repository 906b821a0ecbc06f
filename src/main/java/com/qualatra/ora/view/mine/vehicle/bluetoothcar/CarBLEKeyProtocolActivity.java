/*
 * Shows a key protocol screen. The back button closes it, and the submit button hands result code
 * 257 back to the caller and closes.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;

public class CarBLEKeyProtocolActivity extends BaseActivity implements View.OnClickListener {
    ImageButton ibBack ;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        ibBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_car_blekey_protocol;
    }

    @Override
    public void onClick(View view) {
        // Returns early on a null view, so a null click is ignored rather than reaching getId.
        if (null == view) {
            return;
        }
        // Ids other than back and submit fall through the switch and do nothing.
        switch (view .getId()) {
            case R.id.ib_ble_key_back :
                finish();
                break;
            case R.id.btn_submit :
                greenGetKey();
                break;
        }
    }

    private void greenGetKey() {
        // The caller receives resultCode 257 in onActivityResult together with the intent this
        // screen was started with.
        setResult(257, getIntent());
        finish();
    }
}
