/*
 * Callback that receives a maintenance guide result together with the request's progress dialog.
 */
package com.qualatra.ora.model.diagnose.maintainguide;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface MaintainGuideListener {

    void onMaintainGuideListener(MaintainGuideResponse response, NetProgressDialog progressDialog);
}
