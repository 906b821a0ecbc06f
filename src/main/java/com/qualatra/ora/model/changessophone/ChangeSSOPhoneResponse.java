/*
 * Phone-change result; declares no members of its own beyond JsonSSOBaseResponse.
 */
package com.qualatra.ora.model.changessophone;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

public class ChangeSSOPhoneResponse extends JsonSSOBaseResponse {
}
