/*
 * Sets the licence plate of the current vehicle. modifyCarNumber sends the plate typed in the view
 * together with the VIN held in AppConfig. On success it writes the plate returned by the server
 * to the local vehicle table, refreshes the cached vehicle info in AppCache, and passes that same
 * plate to the view.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.mine.IModifyCarNumberView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.carnumber.UpdateCarNumberListener;
import com.qualatra.ora.model.mine.carnumber.UpdateCarNumberModel;
import com.qualatra.ora.model.mine.carnumber.UpdateCarNumberRequest;
import com.qualatra.ora.model.mine.carnumber.UpdateCarNumberResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置/修改车牌号
 *
 */
public class SettingCarNumberPresenter {

	private IModifyCarNumberView iModifyCarNumberView;
	
	/**
	 * Reused across calls; both of its fields are overwritten each time.
	 */
	private UpdateCarNumberRequest request;

	private Context mContext;

	private UpdateCarNumberModel updateCarNumberModel;

	/**
	 * 构造设置/修改车牌号presenter
	 * @param context
	 * @param iModifyCarNumberView
	 *
	 */
	public SettingCarNumberPresenter(IModifyCarNumberView iModifyCarNumberView,Context context)
	{
		this.iModifyCarNumberView = iModifyCarNumberView;
		request = new UpdateCarNumberRequest();
		updateCarNumberModel = new UpdateCarNumberModel(context);
		mContext = context;
	}

	/**
	 * 修改车牌号
	 */
	public void modifyCarNumber() {
		// When offline, only a toast is shown and nothing is sent.
		if(!(AppConfig.getInstance()).isNetworkConnected())
		{
			ToastUtil.showToast(mContext,"网络异常");
			return;
		}
		request.setLicenseNumber(iModifyCarNumberView.getCarNumber());
		request.setVin(AppConfig.getInstance().getVin());

		updateCarNumberModel.updateCarNumber(request, new UpdateCarNumberListener() {
			@Override
			public void onUpdateCarNumberResponse(UpdateCarNumberResponse response, NetProgressDialog progressDialog) {
				if(response==null){
					progressDialog.setErrorInfo("网络异常");
					return;
				}
				switch (response.getErrorCode()){
					case 0:{
						progressDialog.setSuccessInfo("设置成功");
						VehicleMgr vehicleMgr = new VehicleMgr(mContext);
						// The plate echoed in the response is stored and shown, not the typed
						// text, so local data matches what the server accepted.
						vehicleMgr.updateVehicleCarNumber(response.getLicenseNumber());

						//刷新缓存车辆信息
						AppCache.getInstance().UpdateVehicleInfo(mContext);

						iModifyCarNumberView.modifyCarNumberSuccess(response.getLicenseNumber());
					}
					break;
					// -1 means the plate format was rejected; any other code except token-invalid
					// shows the server's own message.
					case -1:{
						progressDialog.setErrorInfo("车牌号格式错误");
					}break;
					case ResultConstant.NAVINFO_TOKENID_INVALID: {
						progressDialog.dismiss();
						//发送强制退出事件
						ForceQuitEvent event = new ForceQuitEvent();
						EventBus.getDefault().post(event);
					}break;
					default:
						progressDialog.setErrorInfo(response.getErrorMsg());
						break;
				}
			}
		});



	}
	
}
