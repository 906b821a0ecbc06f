/*
 * Loads a detection report for the current vehicle and hands it to DetectionReportActivity. The
 * work-order identifiers come from the activity's intent extras "fc", "siteCode" and "wtsNo",
 * which MaintainRecordDetailPresenter.toSearchReport fills in. The presenter is its own listener,
 * so the request and the response handling meet in one object. The callback treats an invalid
 * token as a forced logout and any other failure as an error dialog. A report is shown only when
 * errorCode is 0 and ret is empty or "1".
 */
package com.qualatra.ora.presenter.maintainrecord;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.maintainrecord.DetectionReportListlistener;
import com.qualatra.ora.model.wuyouaide.maintainrecord.DetectionReportModel;
import com.qualatra.ora.model.wuyouaide.maintainrecord.DetectionReportRequest;
import com.qualatra.ora.model.wuyouaide.maintainrecord.DetectionReportResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.maintainrecord.DetectionReportActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 检测报告的Presenter
 */
public class DetectionReportPresenter implements DetectionReportListlistener {
	private DetectionReportModel detectionReportModel;
	private DetectionReportActivity detectionReportActivity;
	public DetectionReportPresenter(DetectionReportActivity detectionReportActivity) {
		this.detectionReportActivity = detectionReportActivity;
		detectionReportModel = new DetectionReportModel(this.detectionReportActivity);
	}
	/*
	 * 获取检测报告的信息
	 */
	public void getDetectionInfo(){

		// With no current vehicle the method returns before any request, so neither the callback
		// nor a dialog follows.
		DetectionReportRequest request = new DetectionReportRequest();
		VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
		if (vehicle == null) {
			return;
		}
		request.setVin(vehicle.getVin());
		request.setFc(detectionReportActivity.getIntent().getStringExtra("fc"));
		request.setSiteCode(detectionReportActivity.getIntent().getStringExtra("siteCode"));
		request.setWtsNo(detectionReportActivity.getIntent().getStringExtra("wtsNo"));

		detectionReportModel.getDetectionReportInfo(request, this);
	}

	/*
	 * 检测报告的回调
	 */
	@Override
	public void onGetDetectionReportInfoResponse(
			DetectionReportResponse detectionReportResponse, NetProgressDialog progressDialog) {
		// Failures are checked in order. An invalid token posts a ForceQuitEvent and leaves the
		// dialog as it is. An unknown-error code shows the default message. Any other failure,
		// including a null response, shows the server's errorMsg, or the default when that is
		// empty.
		if (detectionReportResponse == null || detectionReportResponse.getErrorCode() != 0) {
			if(detectionReportResponse!=null && ResultConstant.NAVINFO_TOKENID_INVALID == detectionReportResponse.getErrorCode()){
				ForceQuitEvent  forceQuitEvent = new ForceQuitEvent();
				EventBus.getDefault().post(forceQuitEvent);
			}else if(detectionReportResponse!=null && ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR == detectionReportResponse.getErrorCode()){
				showErrorResultDialog("",progressDialog);
			}else {
				showErrorResultDialog(detectionReportResponse == null ? "" : detectionReportResponse.getErrorMsg(), progressDialog);
			}
			return;
		} 
		String ret = detectionReportResponse.getRet();
		// A second status inside a successful response. For example, ret "0" shows the msg field
		// as an error, while ret "1", empty or null shows the report.
		if(!StringUtils.isEmpty(ret) && !"1".equals(ret)){
			showErrorResultDialog(detectionReportResponse.getMsg(),progressDialog);
		}else{
			detectionReportActivity.showView(detectionReportResponse);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
	/**
	 * Puts content on the dialog as success text when result is true and as error text otherwise;
	 * it does nothing when no dialog is given.
	 */
	private void showPromptDialogInfo(NetProgressDialog progressDialog, Boolean result, String content){
		if(progressDialog != null){
			if(result){
				progressDialog.setSuccessInfo(content);
			}else{
				progressDialog.setErrorInfo(content);
			}
		}
	}
	/**
	 * An empty message is replaced by the default failure text before the activity shows its error
	 * dialog; the progress dialog is then dismissed.
	 */
	private void showErrorResultDialog(String msg, NetProgressDialog progressDialog){
		if (StringUtils.isEmpty(msg)) {
			msg = "获取检测报告信息失败";
		}
		detectionReportActivity.showErrorDialog(msg);
		progressDialog.dismiss();

	}
}
