/*
 * Event object carrying one BluetoothDevice found during a scan. The device stays null until the
 * setter is called.
 */
package com.qualatra.ora.event.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙扫描到设备
 */
public class BleEventScan {

    private BluetoothDevice bluetoothDevice;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

}
