/*
 * A mutable holder for one Intent, shaped like the broadcast event and null by default.
 */
package com.qualatra.ora.event.bluetooth;

import android.content.Intent;

public class BleEventChangeKey {

    Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
