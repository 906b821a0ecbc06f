/*
 * Create-share result; it adds nothing to JsonBaseResponse.
 */
package com.qualatra.ora.model.mine.sharemanager.createshare;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class CreateShareResponse extends JsonBaseResponse {
}
