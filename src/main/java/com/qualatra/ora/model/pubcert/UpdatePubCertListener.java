/*
 * Callback that receives the result of an update-pub-cert request, either parsed or as an error.
 */
package com.qualatra.ora.model.pubcert;

public interface UpdatePubCertListener {
    public void onUpdatePubCertResponse(UpdatePubCertResponse response);
}
