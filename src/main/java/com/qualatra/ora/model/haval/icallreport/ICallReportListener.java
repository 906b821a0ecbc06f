/*
 * Callback contract through which ICallReportModel hands back each ICallReportResponse, whether
 * parsed from the reply or filled with an error.
 */
package com.qualatra.ora.model.haval.icallreport;

public interface ICallReportListener {

    void onICallReportResponse(ICallReportResponse response);
}
