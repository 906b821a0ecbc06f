/*
 * Receives broadcasts from the car's Bluetooth LE component and relays them to the app over
 * EventBus, logging each recognised action to logcat, a log file and the server. Car-device and
 * search-car actions post only a BleEventDeviceAction and return early. Every other action,
 * recognised or not, ends by posting a BleEventBroadcast, and the change-key action posts a
 * BleEventChangeKey before that. Connection results also update BluetoothMgr's static auto-connect
 * flags.
 */
package com.qualatra.ora.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.event.bluetooth.BleEventBroadcast;
import com.qualatra.ora.event.bluetooth.BleEventChangeKey;
import com.qualatra.ora.event.bluetooth.BleEventDeviceAction;
import com.qualatra.ora.model.applog.AppLogListener;
import com.qualatra.ora.model.applog.AppLogModel;
import com.qualatra.ora.model.applog.AppLogRequest;
import com.qualatra.ora.model.applog.AppLogResponse;

import org.greenrobot.eventbus.EventBus;

public class QuatefenBleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionName = intent.getAction();

        // The early return here and in the search-car branch keeps these two actions out of the
        // generic BleEventBroadcast posted at the end.
        if ("com.quatefen.BLE.CarDevice".equals(actionName)) {
            // A missing extra reads as 0, which is still logged.
            int op = intent.getIntExtra("com.quatefen.BLE.CarDevice_Key", 0);
            Log.e("QuatefenBle", "监听到CarDevice_ACTION广播 op=" + op);
            FileUtils.saveToFile("监听到CarDevice_ACTION广播 op=" + op);
            uploadLogToServer(context, "QuatefenBleReceiver 监听到CarDevice_ACTION广播 op=" + op);

            BleEventDeviceAction event = new BleEventDeviceAction();
            event.setIntent(intent);
            EventBus.getDefault().post(event);
            return;
        } else if ("com.quatefen.bluetooth.SearchCar".equals(actionName)) {
            int op = intent.getIntExtra("com.example.bluetooth.SearchCar_data", 0);
            Log.e("QuatefenBle", "监听到SearchCar_Notification广播 op=" + op);
            FileUtils.saveToFile("监听到SearchCar_Notification广播 op=" + op);
            uploadLogToServer(context, "QuatefenBleReceiver 监听到SearchCar_Notification广播 op=" + op);
            BleEventDeviceAction event = new BleEventDeviceAction();
            event.setIntent(intent);
            EventBus.getDefault().post(event);
            return;
        } else if ("com.quatefen.BLE.READ_PHONE_STATE".equals(actionName)) {
            Log.e("QuatefenBle", "监听到ACTION_READ_PHONE_STATE广播");
            FileUtils.saveToFile("监听到ACTION_READ_PHONE_STATE广播");
            uploadLogToServer(context, "QuatefenBleReceiver 监听到ACTION_READ_PHONE_STATE广播");
        } else if ("com.harval.bluetooth.le.ACTION_REJECT_NOKEY".equals(actionName)) {
            int op = intent.getIntExtra("com.harval.bluetooth.le.ACTION_REJECT_NOKEY_DATA", 0);
            Log.e("QuatefenBle", "监听到ACTION_CarKey广播");
            FileUtils.saveToFile("监听到ACTION_CarKey广播" + " op=" + op);
            uploadLogToServer(context, "QuatefenBleReceiver 监听到ACTION_CarKey广播" + " op=" + op);
        } else if ("com.quatefen.BLE.Connect.Result".equals(actionName)) {
            // A missing extra reads as 0 and is therefore handled like any result other than 7 or
            // 5.
            int conectresult = intent.getIntExtra("com.quatefen.BLE.Connect.Result.Key", 0);
            Log.e("QuatefenBle", "监听到ACTION_BLE_CONNECT_Result广播 conectresult=" + conectresult);
            FileUtils.saveToFile("监听到ACTION_BLE_CONNECT_Result广播 conectresult=" + conectresult);
            uploadLogToServer(context, "QuatefenBleReceiver 监听到ACTION_BLE_CONNECT_Result广播 conectresult=" + conectresult);

            // 7: 已连接, 5: 连接中
            if(BluetoothMgr.isNeedAutoConnect && !BluetoothMgr.autoConnected) {
                if (conectresult == 7) {
                    BluetoothMgr.isNeedAutoConnect = false;
                    BluetoothMgr.autoConnected = true;
                    Log.e("QuatefenBle", "QuatefenBleReceiver 自动连接蓝牙成功");
                    uploadLogToServer(context,"QuatefenBleReceiver 自动连接蓝牙成功");
                    BluetoothMgr.autoConnecting = false;
                } else if (conectresult == 5) {
                    // 连接中，保持当前状态
                } else {
                    BluetoothMgr.autoConnecting = false;
                }
            } else {
                // With no auto-connect pending, only 5 keeps autoConnecting as it is; 7 and every
                // other value clear it.
                if (conectresult == 7) {
                    BluetoothMgr.autoConnecting = false;
                } else if (conectresult == 5) {
                    // 连接中，保持当前状态
                } else {
                    BluetoothMgr.autoConnecting = false;
                }
            }

        } else if ("com.quatefen.bluetooth.CHANGE_CAYKEY".equals(actionName)) {
            int op = intent.getIntExtra("com.example.bluetooth.CHANGE_CAYKEY_DATA", 0);
            Log.e("QuatefenBle", "监听到ACTION_CHANGE_CAYKEY广播");
            FileUtils.saveToFile("监听到ACTION_CHANGE_CAYKEY广播" + " op=" + op);
            uploadLogToServer(context, "QuatefenBleReceiver 监听到ACTION_CHANGE_CAYKEY广播" + " op=" + op);

            // The change-key event is posted first, then control falls through to the generic
            // broadcast event, so subscribers receive both.
            BleEventChangeKey event = new BleEventChangeKey();
            event.setIntent(intent);
            EventBus.getDefault().post(event);
        } else if ("com.harval.bluetooth.le.ACTION_CMOMUCATION_ERROR".equals(actionName)) {
            Log.e("QuatefenBle", "ACTION_CMOMUCATION_ERROR");
            FileUtils.saveToFile("ACTION_CMOMUCATION_ERROR");
            uploadLogToServer(context, "QuatefenBleReceiver" + "ACTION_CMOMUCATION_ERROR");
        }

        // Reached by every action except the two early-return ones, including actions that no
        // branch recognises.
        BleEventBroadcast event = new BleEventBroadcast();
        event.setIntent(intent);
        EventBus.getDefault().post(event);
    }

    /**
     * Skips empty text and sends nothing unless a current user with a non-empty account is cached;
     * the account is sent as the phone field alongside the log text.
     */
    private void uploadLogToServer(Context context, String currentLog) {
        if (StringUtils.isEmpty(currentLog)) {
            return;
        }

        UserBo curUserInfo = AppCache.getInstance().getCurUserInfo();
        if (curUserInfo != null && !StringUtils.isEmpty(curUserInfo.getAccount())) {
            AppLogModel appLogModel = new AppLogModel(context);
            AppLogRequest request = new AppLogRequest();
            request.setPhone(curUserInfo.getAccount());
            request.setContent(currentLog);
            appLogModel.sendAppLog(request, new AppLogListener() {
                @Override
                public void onAppLogeResponse(AppLogResponse response) {

                }
            });
        }
    }
}
