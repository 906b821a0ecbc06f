package com.qualatra.ora.model.bluetooth.activatekey;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * Receives the activation result together with the progress dialog shown while the request ran.
 */
public interface ActivateBluetoothListener {
    void onActivateBle(ActivateBluetoothResponse activateBluetoothResponse,
                       NetProgressDialog progressDialog);
}
