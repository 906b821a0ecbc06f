/*
 * Typed target for the parsed activation body; header and error fields are inherited.
 */
package com.qualatra.ora.model.bluetooth.activatekey;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class ActivateBluetoothResponse extends JsonBaseResponse {
}
