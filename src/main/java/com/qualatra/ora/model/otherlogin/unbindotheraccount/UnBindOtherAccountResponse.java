/*
 * Unbind reply; its fields come from JsonSSOBaseResponse, and it adds none.
 */
package com.qualatra.ora.model.otherlogin.unbindotheraccount;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

public class UnBindOtherAccountResponse extends JsonSSOBaseResponse {


}
