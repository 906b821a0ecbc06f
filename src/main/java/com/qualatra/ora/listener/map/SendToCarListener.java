/*
 * Callback for a send-to-car request; the reply is a NothingResponse, delivered with its progress
 * dialog.
 */
package com.qualatra.ora.listener.map;

import com.qualatra.ora.listener.elecfence.NothingResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SendToCarListener {
    void onSendToCarResponse(NothingResponse response, NetProgressDialog waitingDialog);
}
