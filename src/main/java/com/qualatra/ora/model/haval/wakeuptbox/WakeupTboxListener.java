/*
 * Receives the wake-up result that WakeupTboxModel builds.
 */
package com.qualatra.ora.model.haval.wakeuptbox;

public interface WakeupTboxListener {
    void onWakeupTbox(WakeupTboxResponse response);
}
