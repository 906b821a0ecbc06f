/*
 * Response type for the app log call, adding no fields.
 */
package com.qualatra.ora.model.applog;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class AppLogResponse extends JsonBaseResponse {
}
