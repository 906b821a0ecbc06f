/*
 * Share-condition reply type; its fields all come from JsonBaseResponse.
 */
package com.qualatra.ora.model.mine.sharemanager.sharecondition;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class ShareConditionResponse extends JsonBaseResponse {
	
}
