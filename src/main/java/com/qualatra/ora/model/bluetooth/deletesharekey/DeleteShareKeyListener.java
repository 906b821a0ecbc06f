/*
 * Callback contract through which a delete-share-key result reaches its caller.
 */
package com.qualatra.ora.model.bluetooth.deletesharekey;

public interface DeleteShareKeyListener {

    void onDeleteBleKey(DeleteShareKeyResponse respDeleteBleReserve);
}
