/*
 * Holds the result of the manual diagnosis request. fastjson maps the reply body onto its four
 * properties by name, and the header or the error code and message come from JsonBaseResponse. A
 * field is null when its key is missing from the body, when the body is null, or when the model
 * builds an error response.
 */
package com.qualatra.ora.model.diagnose.manualdiagnose;

import com.qualatra.ora.model.base.http.JsonBaseResponse;
import com.qualatra.ora.model.diagnose.DiagnosisReportBean;
import com.qualatra.ora.model.diagnose.DiagnosisReportDetailBean;
import com.qualatra.ora.model.diagnose.LongTimeValueBean;
import com.qualatra.ora.model.diagnose.LongTimeValueDetailBean;

import java.util.List;

public class ManualDiagnoseResponse extends JsonBaseResponse {

    private DiagnosisReportBean diagnosisReport;
    /**
     * Null rather than an empty list when the body has no diagnosisReportDetail key.
     */
    private List<DiagnosisReportDetailBean> diagnosisReportDetail;
    /**
     * Null rather than an empty list when the body has no longTimeValue key.
     */
    private List<LongTimeValueBean> longTimeValue;
    /**
     * Null rather than an empty list when the body has no longTimeValueDetail key.
     */
    private List<LongTimeValueDetailBean> longTimeValueDetail;

    public DiagnosisReportBean getDiagnosisReport() {
        return diagnosisReport;
    }

    public void setDiagnosisReport(DiagnosisReportBean diagnosisReport) {
        this.diagnosisReport = diagnosisReport;
    }

    public List<DiagnosisReportDetailBean> getDiagnosisReportDetail() {
        return diagnosisReportDetail;
    }

    public void setDiagnosisReportDetail(List<DiagnosisReportDetailBean> diagnosisReportDetail) {
        this.diagnosisReportDetail = diagnosisReportDetail;
    }

    public List<LongTimeValueBean> getLongTimeValue() {
        return longTimeValue;
    }

    public void setLongTimeValue(List<LongTimeValueBean> longTimeValue) {
        this.longTimeValue = longTimeValue;
    }

    public List<LongTimeValueDetailBean> getLongTimeValueDetail() {
        return longTimeValueDetail;
    }

    public void setLongTimeValueDetail(List<LongTimeValueDetailBean> longTimeValueDetail) {
        this.longTimeValueDetail = longTimeValueDetail;
    }
}
