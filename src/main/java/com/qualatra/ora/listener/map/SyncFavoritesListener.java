/*
 * Callback delivering the result of syncing favorite POIs, along with the progress dialog shown
 * meanwhile.
 */
package com.qualatra.ora.listener.map;

import com.qualatra.ora.model.map.SyncFavoritePOIResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SyncFavoritesListener {
    void onSychPoisResponse(SyncFavoritePOIResponse response, NetProgressDialog waitingDialog);
}
