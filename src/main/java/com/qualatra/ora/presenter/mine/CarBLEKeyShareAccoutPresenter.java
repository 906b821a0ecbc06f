/*
 * Drives the Bluetooth key sharing screen: initData stores the share code and checks the SIM state
 * to choose which prompt the activity shows. The other methods open the SMS composer, the contact
 * picker and the share details screen. The Context is held in a static field so the static
 * sendSmsWithBody can reach it; each new presenter replaces the Context seen by every caller.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.qualatra.ora.view.mine.vehicle.bluetoothcar.CarBLEKeyShareAccoutActivity;
import com.qualatra.ora.view.mine.vehicle.share.ShareCarInfoActivity;
import com.qualatra.ora.view.mine.vehicle.share.ShareContactsActivity;

public class CarBLEKeyShareAccoutPresenter {
    private CarBLEKeyShareAccoutActivity carBLEKeyShareAccoutActivity;
    private static Context mContext;
    private String carBleKeyShareSmsCode;

    public CarBLEKeyShareAccoutPresenter(CarBLEKeyShareAccoutActivity activity, Context context) {
        this.carBLEKeyShareAccoutActivity = activity;
        mContext = context;
    }

    /***
     * 初始化页面数据
     */
    public void initData(String bleKeyShareSmsCode) {
        carBleKeyShareSmsCode = bleKeyShareSmsCode;
        getSmsValude();
    }

    /***
     * 判断是否插入SIM卡
     */
    private void getSmsValude() {
        // A null or empty SIM serial number counts as no SIM and shows prompt 1; any other value
        // shows prompt 2.
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String SimSerNum = tm.getSimSerialNumber();
        if (SimSerNum == null || SimSerNum.equals("")) {
            //弹出对话框提示未插入手机卡
            carBLEKeyShareAccoutActivity.showSimPromptDialog(1);
        }else{
            //已插入手机卡弹出赠送蓝牙钥匙
            carBLEKeyShareAccoutActivity.showSimPromptDialog(2);
        }
    }

    /*
    *发送短信
     */
    public static void sendSmsWithBody(String sendmsg) {
        // Opens the SMS app through ACTION_SENDTO with a fixed recipient and body. It needs a
        // constructor call first, since it uses the static Context.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + "10000000000"));
        intent.putExtra("sms_body", "测试用户向你分享了车辆辽A123456的蓝牙钥匙，请搜索并连接蓝牙设备XXXX");
        mContext.startActivity(intent);
    }

    /**
     * 跳转至分享联系人页
     */
    public void jumpToShareContactsView() {
        // Started from the activity for a result with request code 0, so the picked contact
        // returns to that activity.
        Intent intent = new Intent(mContext,ShareContactsActivity.class);
        carBLEKeyShareAccoutActivity.startActivityForResult(intent,0);
    }

    /**
     * 跳转至显示授权的页面
     */
    public void jumpToShareImpowerView(String name,String phone) {
        // The name and phone are passed under the extras "name" and "phone"; the screen is started
        // from the stored Context, not for a result.
        Intent intent = new Intent(mContext, ShareCarInfoActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("phone",phone);
        mContext.startActivity(intent);
    }
}
