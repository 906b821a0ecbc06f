/*
 * Callback contract delivering a Bluetooth key fetch result to its caller.
 */
package com.qualatra.ora.model.bluetooth.getblekey;

public interface GetBleKeyListener {
    void onGetBleKey(GetBleKeyResponse response);
}
