/*
 * Switches the active vehicle. SelectCar sends the chosen VIN through SelectCarModel. On success,
 * refreshCarInformation stores that VIN for the user, saves the vehicle status returned with the
 * response, and tells the hosting CarInformationActivity to redraw, all before the view hears of
 * the switch. The constructor's context is cast to CarInformationActivity there, so the presenter
 * must be created with that activity. No network, a null response, an expired token and other
 * error codes each end the request with a message or a ForceQuitEvent.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.CarStatusBean;
import com.qualatra.ora.bean.TSPVehicleStatusBean;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleStatusBo;
import com.qualatra.ora.database.vehicle.VehicleStatusTableMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.mine.ISelectCarView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.selectcar.SelectCarListener;
import com.qualatra.ora.model.mine.selectcar.SelectCarModel;
import com.qualatra.ora.model.mine.selectcar.SelectCarRequest;
import com.qualatra.ora.model.mine.selectcar.SelectCarResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.mine.vehicle.CarInformationActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 切换车辆逻辑类
 *
 */
public class SelectCarPresenter {
	
	private ISelectCarView iSelectCarView;

	/**
	 * Created once and reused; each SelectCar call overwrites only its VIN.
	 */
	private SelectCarRequest request;

	private Context mContext;

	private SelectCarModel selectCarModel;

	/**
	 * 构造切换车辆presenter
	 * @param context
	 * @param iSelectCarView
	 */
	public SelectCarPresenter(Context context, ISelectCarView iSelectCarView)
	{
		this.iSelectCarView = iSelectCarView;
		request = new SelectCarRequest();
		selectCarModel = new SelectCarModel(context);
		mContext = context;
	}

	/**
	 * 切换车辆
	 * @param carVin
	 */
	public void SelectCar(final String carVin) {
		// When offline, a toast is shown and no request is sent.
		if(!(AppConfig.getInstance()).isNetworkConnected())
		{
			ToastUtil.showToast(mContext,"网络异常");
			return;
		}
		request.setVin(carVin);
		selectCarModel.selectCar(request, new SelectCarListener() {
			@Override
			public void onSelectCarResponse(SelectCarResponse response, NetProgressDialog progressDialog) {
				if (response == null) {
					progressDialog.setErrorInfo("网络异常");
					return;
				}
				switch (response.getErrorCode()) {
					case 0: {
						progressDialog.setSuccessInfo("切换成功");
						// Local data is written and the activity refreshed before
						// selectCarSuccess, so the view is notified only after the stored VIN
						// changed.
						refreshCarInformation(carVin, response.getVehicleSts());
						iSelectCarView.selectCarSuccess();
					}
					break;
					case ResultConstant.NAVINFO_TOKENID_INVALID: {
						progressDialog.dismiss();
						//发送强制退出事件
						ForceQuitEvent event = new ForceQuitEvent();
						EventBus.getDefault().post(event);
					}
					break;
					// Every code other than 0 and token-invalid shows one fixed failure message;
					// the server's message is not used.
					default:
						progressDialog.setErrorInfo("切换车辆失败");
						break;
				}
			}
		});
	}


	/**
	 * The VIN goes to the user table first. A status record is saved only when both the response
	 * bean and its car status are non-null, but refreshCar runs in every case. mContext must be a
	 * CarInformationActivity, or the cast throws ClassCastException.
	 */
	private void refreshCarInformation(String carVin, TSPVehicleStatusBean vehicleStatusBean) {
		UserTableMgr tableMgr = new UserTableMgr(mContext);
		tableMgr.updateUserVehicleVin(carVin);

		//刷新车辆UI
		CarInformationActivity carActivity = (CarInformationActivity) mContext;
		if(vehicleStatusBean!=null){
			CarStatusBean statusBean = vehicleStatusBean.getCarStatus();
			if(statusBean!=null){
				VehicleStatusBo vehicleStatusBo = new VehicleStatusBo();
				vehicleStatusBo.setVin(carVin);
				vehicleStatusBo.setUploadTime(String.valueOf(statusBean.getUploadTime()));
				vehicleStatusBo.setRlTirePressure(statusBean.getRlTirePress());
				vehicleStatusBo.setRlTirePressureState(statusBean.getRlTirePressState());
				vehicleStatusBo.setRrTirePressure(statusBean.getRrTirePress());
				vehicleStatusBo.setRrTirePressureState(statusBean.getRrTirePressState());
				// The driver-side tyre is stored as front-left and the passenger-side tyre as
				// front-right.
				vehicleStatusBo.setFlTirePressure(statusBean.getDrvTirePress());
				vehicleStatusBo.setFlTirePressureState(statusBean.getDrvTirePressState());
				vehicleStatusBo.setFrTirePressure(statusBean.getPassTirePress());
				vehicleStatusBo.setFrTirePressureState(statusBean.getPassTirePressState());
				vehicleStatusBo.setFuelLevel(statusBean.getRemainFuel());
				vehicleStatusBo.setFuelLevelState(String.valueOf(statusBean.getRemainFuelSts()));
				vehicleStatusBo.setMileage(statusBean.getVehTotDistance());
				vehicleStatusBo.setTrunkSts(statusBean.getTrunkSts());

				// If reading or storing a door status throws NumberFormatException, that door is
				// saved as -1, and the remaining fields are still filled.
				try {
					vehicleStatusBo.setDriverDoorSts(statusBean.getDrvDoorSts());
				}catch (NumberFormatException e){
					vehicleStatusBo.setDriverDoorSts(-1);
				}

				try {
					vehicleStatusBo.setPassengerDoorSts(statusBean.getPassDoorSts());
				}catch (NumberFormatException e){
					vehicleStatusBo.setPassengerDoorSts(-1);
				}

				try {
					vehicleStatusBo.setRlDoorSts(statusBean.getRlDoorSts());
				}catch (NumberFormatException e){
					vehicleStatusBo.setRlDoorSts(-1);
				}

				try {
					vehicleStatusBo.setRrDoorSts(statusBean.getRrDoorSts());
				}catch (NumberFormatException e){
					vehicleStatusBo.setRrDoorSts(-1);
				}


				// The record is tagged with the current user id from AppConfig before
				// saveVehicleStatus writes it.
				vehicleStatusBo.setUserId(AppConfig.getInstance().getUserId());
				VehicleStatusTableMgr vehicleStatusTableMgr = new VehicleStatusTableMgr(mContext);
				vehicleStatusTableMgr.saveVehicleStatus(vehicleStatusBo);
			}
		}
		carActivity.refreshCar();

	}
	
}
