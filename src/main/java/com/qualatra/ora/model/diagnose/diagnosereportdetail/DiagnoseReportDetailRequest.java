/*
 * Request body adding no fields beyond what JsonBaseRequest already carries.
 */
package com.qualatra.ora.model.diagnose.diagnosereportdetail;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class DiagnoseReportDetailRequest extends JsonBaseRequest {
}
