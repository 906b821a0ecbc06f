/*
 * Callback through which ECallModel delivers an evaluation result together with the request's
 * progress dialog.
 */
package com.qualatra.ora.model.ecall;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ECallListener {

    void onECallEvaluateResponse(ECallResponse response, NetProgressDialog dlg);
}
