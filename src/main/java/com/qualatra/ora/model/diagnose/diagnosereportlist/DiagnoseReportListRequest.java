/*
 * Another request type with no fields of its own beyond JsonBaseRequest.
 */
package com.qualatra.ora.model.diagnose.diagnosereportlist;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class DiagnoseReportListRequest extends JsonBaseRequest {
}
