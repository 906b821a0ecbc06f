/*
 * This is a marker object with no fields; only its type carries meaning.
 */
package com.qualatra.ora.view.serve.recorder;

public class DisconnectShutdownEvent {
    public DisconnectShutdownEvent() {
    }
}
