/*
 * Callback that receives the bind result together with the progress dialog shown during the
 * request.
 */
package com.qualatra.ora.model.bluetooth.bindblecar;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface BindBleCarListener {
    public void onBindBle (final BindBleCarResponse response, final NetProgressDialog netProgressDialog);
}
