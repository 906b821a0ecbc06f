/*
 * Relieve-share reply type; it inherits every field from JsonBaseResponse.
 */
package com.qualatra.ora.model.mine.sharemanager.relieveshare;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class RelieveShareResponse extends JsonBaseResponse {
}
