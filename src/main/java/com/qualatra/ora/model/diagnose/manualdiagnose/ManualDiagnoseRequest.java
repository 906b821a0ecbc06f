/*
 * Request type that sends only what JsonBaseRequest itself holds.
 */
package com.qualatra.ora.model.diagnose.manualdiagnose;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ManualDiagnoseRequest extends JsonBaseRequest {
}
