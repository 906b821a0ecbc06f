/*
 * Wraps one Android Intent as an event object; the intent stays null until setIntent runs.
 */
package com.qualatra.ora.event.bluetooth;

import android.content.Intent;

public class BleEventBroadcast {

    Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
