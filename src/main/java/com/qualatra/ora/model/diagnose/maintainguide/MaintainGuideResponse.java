/*
 * Holds the result of the maintenance guide request. fastjson fills it from the reply body by
 * property name, and the header or error fields are set through JsonBaseResponse. Each of the
 * three fields stays null when the body lacks its key, when parseBodyData returns null, or when an
 * error response is built.
 */
package com.qualatra.ora.model.diagnose.maintainguide;

import com.qualatra.ora.model.base.http.JsonBaseResponse;
import com.qualatra.ora.model.diagnose.DiagnosisReportBean;
import com.qualatra.ora.model.diagnose.DiagnosisReportDetailBean;
import com.qualatra.ora.model.diagnose.MaintainGuideBean;

import java.util.List;

public class MaintainGuideResponse extends JsonBaseResponse {

    private DiagnosisReportBean diagnosisReport;
    /**
     * Null rather than empty when the key is missing.
     */
    private List<DiagnosisReportDetailBean> diagnosisReportDetail;
    private MaintainGuideBean maintainGuide;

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

    public MaintainGuideBean getMaintainGuide() {
        return maintainGuide;
    }

    public void setMaintainGuide(MaintainGuideBean maintainGuide) {
        this.maintainGuide = maintainGuide;
    }
}
