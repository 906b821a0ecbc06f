/*
 * Shows a vehicle's maintenance guide on NewMaintenanceGuideActivity. getMainGuideInfo loads the
 * current user's vehicle from local storage and sends its brand, style and engine number through
 * MaintainGuideModel, which calls back onMaintainGuideListener. A mileage correction sends the
 * same vehicle data plus a mileage through MaintainCorrectMileagelModel, and its callback handles
 * the reply the same way. getMainGuideInfo has to run before sendMaintainUpdateMileageRequest or
 * resetRequest, because both read what it stores. Replies set the activity to view state 1 with
 * report, details and guide, to view state 2 on failure, or post a ForceQuitEvent when the token
 * is invalid.
 */
package com.qualatra.ora.presenter.maintenanceguide;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.diagnose.DiagnosisReportBean;
import com.qualatra.ora.model.diagnose.DiagnosisReportDetailBean;
import com.qualatra.ora.model.diagnose.MaintainGuideBean;
import com.qualatra.ora.model.diagnose.correctmileagel.MaintainCorrectMileagelListener;
import com.qualatra.ora.model.diagnose.correctmileagel.MaintainCorrectMileagelModel;
import com.qualatra.ora.model.diagnose.correctmileagel.MaintainCorrectMileagelRequest;
import com.qualatra.ora.model.diagnose.maintainguide.MaintainGuideListener;
import com.qualatra.ora.model.diagnose.maintainguide.MaintainGuideModel;
import com.qualatra.ora.model.diagnose.maintainguide.MaintainGuideRequest;
import com.qualatra.ora.model.diagnose.maintainguide.MaintainGuideResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.maintenanceguide.NewMaintenanceGuideActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewMaintenanceGuidePresenter implements MaintainGuideListener,
		MaintainCorrectMileagelListener {

	private NewMaintenanceGuideActivity maintenanceGuideActivity;
	private MaintainGuideModel maintenanceGuideModel;
	private MaintainCorrectMileagelModel maintainCorrectMileagelModel;
	/**
	 * Last guide request, kept so resetRequest can send it again unchanged.
	 */
	private MaintainGuideRequest maintenanceGuideRequest;
	/**
	 * Set only by sendMaintainUpdateMileageRequest. Once it is non-null, resetRequest replays this
	 * request instead of the plain guide request.
	 */
	private MaintainCorrectMileagelRequest maintainCorrectMileagelRequest;
	private VehicleMgr vehicleMgr;
	/**
	 * Filled by getMainGuideInfo and read by both request builders, so it must be loaded before a
	 * mileage request is built.
	 */
	private VehicleBo vehicleBo;

	public NewMaintenanceGuidePresenter(NewMaintenanceGuideActivity activity) {
		this.maintenanceGuideActivity = activity;
		maintenanceGuideModel = new MaintainGuideModel(activity);
		maintainCorrectMileagelModel = new MaintainCorrectMileagelModel(
				activity);
		vehicleMgr = new VehicleMgr(activity);
	}

	public void getMainGuideInfo() {

		// The vehicle is looked up by the user id and VIN held in AppConfig. Its brand name then
		// goes into the request's car type.
		vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(),
				AppConfig.getInstance().getVin());
		sendMaintenceGuideRequest(vehicleBo.getBrandName());
	}

	private void sendMaintenceGuideRequest(String brandCode) {
		maintenanceGuideRequest = new MaintainGuideRequest();
		maintenanceGuideRequest.setCarType(brandCode);
		maintenanceGuideRequest.setVin(AppConfig.getInstance().getVin());
		maintenanceGuideRequest.setCarStyle(vehicleBo.getCarStyle());
		maintenanceGuideRequest.setEngineNo(vehicleBo.getEngineNo());
		maintenanceGuideModel.getMaintainGuide(maintenanceGuideRequest, this);
	}

	@Override
	public void onMaintainGuideListener(MaintainGuideResponse response,
			NetProgressDialog netProgressDialog) {
		// Error code 0 means success. The view is switched to state 1 before the report, its
		// detail list and the guide bean are handed over.
		if (response != null && response.getErrorCode() == 0) {
			maintenanceGuideActivity.setViewVisible(1);
			DiagnosisReportBean diagnosisReport = response.getDiagnosisReport();
			maintenanceGuideActivity.setDiagnosisView(diagnosisReport);
			List<DiagnosisReportDetailBean> diagnosisReportDetail = response
					.getDiagnosisReportDetail();
			maintenanceGuideActivity
					.setDiagnosisReportDetail(diagnosisReportDetail);
			MaintainGuideBean maintainGuide = response.getMaintainGuide();
			maintenanceGuideActivity.setMaintainGuide(maintainGuide);
		} else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
			ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
			EventBus.getDefault().post(forceQuitEvent);
		} else {
			// An unknown-error code passes an empty message, and any other failure passes the
			// server message, or an empty one when the response is null. Both paths end with the
			// view in state 2.
			if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR)
				onGetMaintenanceGuideInfoError("");
			else
				onGetMaintenanceGuideInfoError(response != null ? response
						.getErrorMsg() : "");
		}
	}

	private void onGetMaintenanceGuideInfoError(String msgError) {
		StringUtils.isEmpty(msgError);
		maintenanceGuideActivity.setViewVisible(2);

	}

	public void sendMaintainUpdateMileageRequest(String mileage) {
		maintainCorrectMileagelRequest = new MaintainCorrectMileagelRequest();
		maintainCorrectMileagelRequest.setCarType(vehicleBo.getBrandName());
		maintainCorrectMileagelRequest.setVin(AppConfig.getInstance().getVin());
		maintainCorrectMileagelRequest.setMileage(mileage);
		maintainCorrectMileagelRequest.setCarStyle(vehicleBo.getCarStyle());
		maintainCorrectMileagelRequest.setEngineNo(vehicleBo.getEngineNo());
		maintainCorrectMileagelModel.getGuideDetail(
				maintainCorrectMileagelRequest, this);
	}

	/**
	 * Both models deliver a MaintainGuideResponse, so a mileage correction fills the view exactly
	 * like the first guide load.
	 */
	@Override
	public void onCorrectMileagelListener(MaintainGuideResponse response,
			NetProgressDialog netProgressDialog) {
		if (response != null && response.getErrorCode() == 0) {
			maintenanceGuideActivity.setViewVisible(1);

			DiagnosisReportBean diagnosisReport = response.getDiagnosisReport();
			maintenanceGuideActivity.setDiagnosisView(diagnosisReport);
			List<DiagnosisReportDetailBean> diagnosisReportDetail = response
					.getDiagnosisReportDetail();
			maintenanceGuideActivity
					.setDiagnosisReportDetail(diagnosisReportDetail);
			MaintainGuideBean maintainGuide = response.getMaintainGuide();
			maintenanceGuideActivity.setMaintainGuide(maintainGuide);
		} else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
			ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
			EventBus.getDefault().post(forceQuitEvent);
		} else {
			if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR)
				onGetMaintenanceGuideInfoError("");
			else
				onGetMaintenanceGuideInfoError(response != null ? response
						.getErrorMsg() : "");
		}

	}

	/**
	 * Replays whichever request was built last. After a mileage correction that is always the
	 * mileage request, because nothing clears that field.
	 */
	public void resetRequest() {
		if (maintainCorrectMileagelRequest != null) {
			maintainCorrectMileagelModel.getGuideDetail(
					maintainCorrectMileagelRequest, this);
		} else {
			maintenanceGuideModel
					.getMaintainGuide(maintenanceGuideRequest, this);
		}
	}

	/**
	 * Cancels any in-flight call on both models so no callback reaches the activity after it is
	 * torn down.
	 */
	public void onDestoryRequest() {
		if (maintenanceGuideModel != null)
			maintenanceGuideModel.cancelRequest();
		if (maintainCorrectMileagelModel != null)
			maintainCorrectMileagelModel.cancelRequest();

	}
}
