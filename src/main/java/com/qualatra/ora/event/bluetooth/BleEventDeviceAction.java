/*
 * Holds one Intent for a device-action event; getIntent returns null if no intent was set.
 */
package com.qualatra.ora.event.bluetooth;

import android.content.Intent;

public class BleEventDeviceAction {

    Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }


}
