/*
 * Implements DiagnoseReportListListener for the diagnosis report list reply; its callback body is
 * empty, so the response and dialog passed in are not acted on here.
 */
package com.qualatra.ora.presenter.diagnose;

import com.qualatra.ora.model.diagnose.diagnosereportlist.DiagnoseReportListListener;
import com.qualatra.ora.model.diagnose.diagnosereportlist.DiagnoseReportListResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * Holds no state and adds nothing beyond the listener method.
 */
public class DiagnoseHistoryPresenter
    implements DiagnoseReportListListener {

    // region 查询诊断记录回调接口

    @Override
    public void onDiagnoseReportListListener(DiagnoseReportListResponse response, NetProgressDialog mDialog) {

    }
// endregion


}
