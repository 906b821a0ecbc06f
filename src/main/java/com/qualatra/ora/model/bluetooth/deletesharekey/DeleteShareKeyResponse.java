/*
 * Delete-share-key result; adds nothing to the inherited base response fields.
 */
package com.qualatra.ora.model.bluetooth.deletesharekey;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class DeleteShareKeyResponse extends JsonBaseResponse {
}
