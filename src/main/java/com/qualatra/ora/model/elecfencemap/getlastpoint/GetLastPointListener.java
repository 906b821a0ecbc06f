/*
 * Receives a last-position reply and the progress dialog used for its request.
 */
package com.qualatra.ora.model.elecfencemap.getlastpoint;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface GetLastPointListener {
    public void onGetLastPointResponse(GetLastPointResponse response, NetProgressDialog progressDialog);
}
