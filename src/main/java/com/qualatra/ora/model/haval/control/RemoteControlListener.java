/*
 * Callback through which RemoteControlModel delivers each remote-control result, successful or
 * failed.
 */
package com.qualatra.ora.model.haval.control;

public interface RemoteControlListener {
    void onRemoteControl(RemoteControlResponse response);
}
