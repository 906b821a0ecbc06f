/*
 * Sets the security password for the vehicle currently held in AppCache. It takes the user type
 * from the vehicle's ownership, the VIN from AppConfig, and the MD5 hash of the password typed
 * into the view, then sends them through SetScyPwdModel. The listener shows a null response or any
 * unhandled error code in the dialog and calls settingSecurityPwdFailed, shows code 0 as success
 * and calls settingSecurityPwdSuccess, and on the token-invalid code posts a ForceQuitEvent
 * without calling either view method.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.mine.ISettingSecurityPwdView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.setscypwd.SetScyPwdListener;
import com.qualatra.ora.model.mine.setscypwd.SetScyPwdModel;
import com.qualatra.ora.model.mine.setscypwd.SetScyPwdRequest;
import com.qualatra.ora.model.mine.setscypwd.SetScyPwdResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingSecurityPwdPresenter {

	private ISettingSecurityPwdView iSettingSecurityPwdView;

	private SetScyPwdRequest request;

	private SetScyPwdModel setScyPwdModel;

	/**
	 * The request object is reused, so each call overwrites the fields from the last one.
	 */
	public SettingSecurityPwdPresenter(ISettingSecurityPwdView iSettingSecurityPwdView, Context context) {
		this.iSettingSecurityPwdView = iSettingSecurityPwdView;
		this.request = new SetScyPwdRequest();
		this.setScyPwdModel = new SetScyPwdModel(context);
	}

	public void setSecurityPwd() {
		// With no cached vehicle the call returns without sending and without any view callback.
		VehicleBo vehicleObj = AppCache.getInstance().getCurVehicleInfo();
		if (vehicleObj == null){
			return;
		}
		String ownership = vehicleObj.getOwnership();
		// An empty or null ownership is sent as user type "0".
		ownership = StringUtils.isEmpty(ownership) ? "0" : ownership;
		request.setUserType(ownership);
		request.setVin(AppConfig.getInstance().getVin());
		// Only the MD5 digest of the entered password goes into the request, never the plain text.
		request.setScyPwd(SecurityUtils.md5(iSettingSecurityPwdView.getSecurityPassword()));
		setScyPwdModel.setScyPwd(request, new SetScyPwdListener() {
			@Override
			public void onSetScypwd(SetScyPwdResponse response, NetProgressDialog dialog) {
				if (null == response) {
					dialog.setErrorInfo("网络异常");
					iSettingSecurityPwdView.settingSecurityPwdFailed();
				} else {
					switch (response.getErrorCode()) {
						case 0:
							dialog.setSuccessInfo("设置成功");
							iSettingSecurityPwdView.settingSecurityPwdSuccess();
							break;
						// This branch only dismisses the dialog and quits; the view gets no
						// failure callback.
						case ResultConstant.NAVINFO_TOKENID_INVALID:
							dialog.dismiss();
							// 强制退出
							ForceQuitEvent startEvent = new ForceQuitEvent();
							EventBus.getDefault().post(startEvent);
							break;
						default:
							dialog.setErrorInfo(response.getErrorMsg());
							iSettingSecurityPwdView.settingSecurityPwdFailed();
							break;
					}
				}
			}

		});
	}

}
