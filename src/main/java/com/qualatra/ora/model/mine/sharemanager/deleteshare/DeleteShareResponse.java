/*
 * Delete-share result; it adds nothing to JsonBaseResponse.
 */
package com.qualatra.ora.model.mine.sharemanager.deleteshare;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class DeleteShareResponse extends JsonBaseResponse {
}
