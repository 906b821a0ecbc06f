/*
 * Implements DiagnoseReportDetailListener for the diagnosis report detail reply; its callback body
 * is empty, so the response and dialog passed in are not acted on here.
 */
package com.qualatra.ora.presenter.diagnose;

import com.qualatra.ora.model.diagnose.diagnosereportdetail.DiagnoseReportDetailListener;
import com.qualatra.ora.model.diagnose.manualdiagnose.ManualDiagnoseResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * Holds no state and adds nothing beyond the listener method.
 */
public class DiagnoseHistoryDetailPresenter
    implements DiagnoseReportDetailListener {

    // region 查询诊断记录回调接口

    @Override
    public void onDiagnoseReportDetailListener(ManualDiagnoseResponse manualDiagnoseResponse, NetProgressDialog mDialog) {

    }
// endregion


}
