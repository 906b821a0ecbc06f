/*
 * Shows a fixed help text on connecting the phone to the car's Bluetooth key, in the layout named
 * by getContentViewId, under a title bar whose left button finishes the activity.
 */
package com.qualatra.ora.view.haval;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * 蓝牙钥匙帮助: how to connect the phone to the car's Bluetooth key. The title's left button closes
 * the page.
 */
public class BluetoothHelpActivity extends BaseActivity {
    CustomTitleView customTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customTitleView.setTitleText("蓝牙钥匙帮助");
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_bluetooth_help)).setText(
                "1. 打开手机蓝牙，并靠近车辆；\n"
                        + "2. 确认已获取蓝牙钥匙，且钥匙在有效期内；\n"
                        + "3. 在蓝牙搜索页面选择您的车辆并连接；\n"
                        + "4. 连接成功后即可使用蓝牙钥匙开关车门。\n"
                        + "如连接失败，请关闭手机蓝牙后重新打开再试。");
    }

    @Override
    public int getContentViewId() {
        // The layout must contain tv_bluetooth_help as a TextView, because onCreate looks it up by
        // that id and casts it without a check.
        return R.layout.activity_bluetooth_help;
    }
}
