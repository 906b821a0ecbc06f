/*
 * Holds the report list parsed from the response body, on top of the header and error fields
 * inherited from JsonBaseResponse.
 */
package com.qualatra.ora.model.diagnose.diagnosereportlist;

import com.qualatra.ora.model.base.http.JsonBaseResponse;
import com.qualatra.ora.model.diagnose.DiagnoseReportListBean;

import java.util.List;

public class DiagnoseReportListResponse extends JsonBaseResponse {

    /**
     * Stays null when the reply had no body, because the model then keeps a freshly constructed
     * instance.
     */
    private List<DiagnoseReportListBean> reportList;

    public List<DiagnoseReportListBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<DiagnoseReportListBean> reportList) {
        this.reportList = reportList;
    }
}
