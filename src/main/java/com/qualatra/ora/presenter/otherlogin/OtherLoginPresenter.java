/*
 * Logs in through another account and applies the result to local storage. otherLogin checks
 * connectivity and hands the request to a fresh OtherLoginModel, which reports back through
 * onOtherLoginListener. On an app error code of 0, handleSSOLogin saves the user, reconciles the
 * user's current VIN with the server vehicle list, and removes the stored vehicles whose VIN the
 * server no longer lists. It then saves the rest and posts EventBus events. Any other code puts
 * errorMsg on the dialog and gives the view a null response.
 */
package com.qualatra.ora.presenter.otherlogin;

import android.content.Context;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.TSPVehicleInfoBean;
import com.qualatra.ora.database.map.PoiSearchHistoryTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.login.SSOLoginEvent;
import com.qualatra.ora.event.service.DeleteCurrentVehicleEvent;
import com.qualatra.ora.event.service.TServiceChangedEvent;
import com.qualatra.ora.listener.otherlogin.IOtherLoginView;
import com.qualatra.ora.model.login.login.LoginResponse;
import com.qualatra.ora.model.message.MessageModel;
import com.qualatra.ora.model.otherlogin.otherlogin.OtherLoginListener;
import com.qualatra.ora.model.otherlogin.otherlogin.OtherLoginModel;
import com.qualatra.ora.model.otherlogin.otherlogin.OtherLoginRequest;
import com.qualatra.ora.model.otherlogin.otherlogin.OtherLoginResponse;
import com.qualatra.ora.service.TspDataStorage;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OtherLoginPresenter implements OtherLoginListener {
	private IOtherLoginView iOtherLoginView;
	private Context mContext;
	private OtherLoginRequest otherLoginRequest;

	public OtherLoginPresenter(IOtherLoginView iOtherLoginView, Context mContext)
	{
		this.iOtherLoginView = iOtherLoginView;
		this.mContext = mContext;
	}

	/**
	 * When offline this only shows a toast and returns, so no model is created and the view gets
	 * no callback at all.
	 */
	public void otherLogin(OtherLoginRequest otherLoginRequest)
	{
		if(!AppConfig.getInstance().isNetworkConnected())
		{
			ToastUtil.showToast(mContext,"网络异常");
			return;
		}
		OtherLoginModel otherLoginModel = new OtherLoginModel(mContext);
		otherLoginModel.otherLogin(otherLoginRequest, this);
	}

	/**
	 * Only appErrcode picks the branch. A null response returns without touching the dialog or the
	 * view. Every nonzero code, including -2 and -4, ends the same way, with the dialog error text
	 * and OtherLoginSuccess(null), so null is the view's failure signal. On success the view is
	 * notified only after handleSSOLogin has written local state.
	 */
	@Override
	public void onOtherLoginListener(NetProgressDialog dialog,
			OtherLoginResponse response) {
		if (response == null) {
			return;
		}

		int errorCode = response.getErrorCode();
		String errorMsg = response.getErrorMsg();
		int ErrorNo = response.getAppErrcode();
		String appErrmsg = response.getAppErrmsg();

		if (ErrorNo == 0) {
			// 标记这次登录后第一次请求的标记
			MessageModel.IS_FIRST_LOGIN_REQUEST = true;
			handleSSOLogin(response);
			MainActivity.isFirstGo = false;
			if(iOtherLoginView != null)
			{
				iOtherLoginView.OtherLoginSuccess(response);
			}
		} else if (ErrorNo == -2) {
			showNetDialog(dialog, false, errorMsg);
			if(iOtherLoginView != null)
			{
				iOtherLoginView.OtherLoginSuccess(null);
			}
		} else if (ErrorNo == -4) {
			showNetDialog(dialog, false, errorMsg);
			if(iOtherLoginView != null)
			{
				iOtherLoginView.OtherLoginSuccess(null);
			}
		} else {
			showNetDialog(dialog, false, errorMsg);
			if(iOtherLoginView != null)
			{
				iOtherLoginView.OtherLoginSuccess(null);
			}
		}
	}

	/**
	 * A true flag sets success text and a false flag sets error text. A null dialog is ignored.
	 */
	private void showNetDialog(NetProgressDialog dialog, Boolean flag,
			String info) {
		if (dialog != null && flag) {
			dialog.setSuccessInfo(info);
		} else if (dialog != null && !flag) {
			dialog.setErrorInfo(info);
		}
	}

	// sso登录后需要对tsp进行处理的部分
	private void handleSSOLogin(OtherLoginResponse response) {
		// This assumes getObject() is non-null and, when TSP exists, that getSSO() and
		// iOtherLoginView are too, since both are used without checks. A null TSP skips all
		// storage and only sets the refresh flag at the end.
		LoginResponse tsp = response.getObject().getTSP();
		if (tsp != null) {
			// These strings go through Integer.parseInt, so non-numeric text throws
			// NumberFormatException out of the callback.
			if (!StringUtils.isEmpty(tsp.getYearReport()))
				AppCache.getInstance().setYearReport(
						Integer.parseInt(tsp.getYearReport()));
			if (!StringUtils.isEmpty(tsp.getHavalActivity()))
				AppCache.getInstance().setIcallReport(
						Integer.parseInt(tsp.getHavalActivity()));
			TspDataStorage.saveUser(mContext, response, response.getObject().getSSO().getPhone());

			AppConfig.getInstance().Init(mContext);

			// This is read after saveUser, so it sees the user row just stored.
			UserTableMgr mgr = new UserTableMgr(mContext);
			UserBo userBo = null;
			userBo = mgr.getCurrentUser();

			// 对蓝牙key进行处理保存处理
			TspDataStorage.handleBleKey(mContext, tsp.get141EVehicleList(),
					iOtherLoginView.getBluetoothMgr());

			if (userBo != null) {
				// The current VIN is kept only if it appears in the raw server list. Otherwise a
				// delete event is posted for the cached current vehicle, and the first server
				// vehicle's VIN, or null, is saved. Example: stored "A" with server list [B, C]
				// gives B; an empty server list gives null.
				if (!findVehicleFromLinshi(userBo.getVehicleVin(),
						tsp.get141EVehicleList())) {
					VehicleBo vehicleBo = AppCache.getInstance()
							.getCurVehicleInfo();
					if (vehicleBo != null) {

						DeleteCurrentVehicleEvent deleteCurrentVehicleEvent = new DeleteCurrentVehicleEvent();
						deleteCurrentVehicleEvent.setOwnerShip(vehicleBo
								.getOwnership());
						EventBus.getDefault().post(deleteCurrentVehicleEvent);

					}
					userBo.setVehicleVin(null);
					List<TSPVehicleInfoBean> vehicleList = tsp
							.get141EVehicleList();
					if (vehicleList != null && vehicleList.size() > 0) {
						TSPVehicleInfoBean firstVehicle = tsp
								.get141EVehicleList().get(0);
						if (firstVehicle != null) {
							userBo.setVehicleVin(firstVehicle.getVin());
						}
					}
					mgr.saveUser(userBo);
				} else {
					userBo.setVehicleVin(userBo.getVehicleVin());
				}
			}

			// This runs again after the user row may have changed, before the cached user info is
			// refreshed.
			AppConfig.getInstance().Init(mContext);

			AppCache.getInstance().UpdateUserInfo(mContext);

			// A failure while building or posting the SSO event is only printed, so vehicle
			// syncing still goes on. Because the event is sticky, subscribers that register later
			// also receive it.
			try {
				SSOLoginEvent ssoEvent = new SSOLoginEvent();
				ssoEvent.setLoginResponse(response.getObject().getSSO());
				EventBus.getDefault().postSticky(ssoEvent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			VehicleMgr vehicleMgr = new VehicleMgr(mContext);
			// A null list wipes this user's vehicles and posts a change event. The early return
			// also skips the preference writes and the refresh flag at the end.
			if (tsp.get141EVehicleList() == null) {
				vehicleMgr.clearALLVehicleByUserId();
				AppCache.getInstance().UpdateVehicleInfo(mContext);
				TServiceChangedEvent tServiceChangedEvent = new TServiceChangedEvent();
				EventBus.getDefault().post(tServiceChangedEvent);
				return;
			}

			// The filtered list keeps the first entry for each VIN in server order and drops null
			// entries and empty VINs. Example: [A, null, A, "", B] becomes [A, B].
			int count = 0;
			// 遍历所有的新车辆 筛选掉重复的Vin
			List<TSPVehicleInfoBean> vehicleList = new ArrayList<TSPVehicleInfoBean>();
			for (int i = 0; i < tsp.get141EVehicleList().size(); i++) {
				TSPVehicleInfoBean vehicleBo = tsp.get141EVehicleList()
						.get(i);
				if (vehicleBo == null) {
					continue;
				} else {
					String strVin = vehicleBo.getVin();
					if (StringUtils.isEmpty(strVin)) {
						continue;
					}
					// 去除(筛选掉)重复的vin
					if (findVehicleFromLinshi(vehicleBo.getVin(), vehicleList)) {
						// vehicleList中存在vehicleBo
						continue;
					} else {
						// vehicleList中不存在vehicleBo
						vehicleList.add(vehicleBo);
					}
				}

			}

			// 以下操作均是保存新车辆
			count = vehicleList.size();

			// If every entry was filtered out, this is treated like a null list.
			if (count == 0) {
				vehicleMgr.clearALLVehicleByUserId();
				AppCache.getInstance().UpdateVehicleInfo(mContext);
				TServiceChangedEvent tServiceChangedEvent = new TServiceChangedEvent();
				EventBus.getDefault().post(tServiceChangedEvent);
				return;
			}

			// Each stored vehicle whose VIN is not in the filtered list is deleted for the current
			// user id. A stored vehicle with an empty VIN never matches, so it is deleted too.
			int bSize = 0;
			List<VehicleBo> vehicleBoList = vehicleMgr.getVehicleList();
			if (vehicleBoList != null) {
				bSize = vehicleBoList.size();
			}

			if (bSize > 0) {
				for (int i = 0; i < bSize; i++) {
					VehicleBo vehicleBo = vehicleBoList.get(i);
					if (vehicleBo == null) {
						continue;
					} else {
						if (!findVehicleFromLinshi(vehicleBo.getVin(),
								vehicleList)) {
							// vehicleList中不存在vehicleBo的vin 移除该车辆

							vehicleMgr
									.deleteVehicleALLByVin(AppConfig
											.getInstance().getUserId(),
											vehicleBo.getVin());
							continue;
						}
					}
				}
			}
			// For each VIN, info is written first, then the setting, then the status.
			for (int i = 0; i < count; i++) {
				TSPVehicleInfoBean vehicleBo = vehicleList.get(i);

				// 先保存车辆信息 在保存车辆车况
				TspDataStorage.saveVehicleInfo(mContext, vehicleBo);
				TspDataStorage.saveVehicleSetting(mContext, vehicleBo.getVin());
				TspDataStorage.saveVehicleStatus(mContext, vehicleBo.getVin(),
						vehicleBo.getVehicleSts());
			}
			// This runs only after every vehicle has been written.
			AppCache.getInstance().Init(mContext);

			// 更新标识
			initIsFirstDoSynch();

			// 清空数据
			new PoiSearchHistoryTableMgr(mContext)
					.clearPoiSearchHistory(
							PoiSearchHistoryTableMgr.userDemoId);

			TServiceChangedEvent tServiceChangedEvent = new TServiceChangedEvent();
			EventBus.getDefault().post(tServiceChangedEvent);
			// The raw report strings are also stored per user, under keys made of the user id plus
			// a fixed suffix.
			if (!StringUtils.isEmpty(tsp.getYearReport())) {
				PreferenceHelper pre = new PreferenceHelper(mContext,
						"HAVAL_YEAR_REPORT");
				String userId = tsp.getUserId() + "YearReport";
				pre.putValue(userId, tsp.getYearReport());
			}
			if (!StringUtils.isEmpty(tsp.getHavalActivity())) {
				PreferenceHelper pre2 = new PreferenceHelper(mContext,
						"HAVAL_ICALL_REPORT");
				String userId2 = tsp.getUserId() + "HavalActivity";
				pre2.putValue(userId2, tsp.getHavalActivity());
			}
		}

		MainActivity.IsRefreshRecommendFragmentData = true;
	}

	/**
	 * 判断车辆列表中是否包括传入车辆
	 *
	 * @param vin
	 *            车辆VIN
	 * @param list
	 *            包含车辆的列表
	 * @return 存在-true 不存在-false
	 */
	private boolean findVehicleFromLinshi(String vin,
			List<TSPVehicleInfoBean> list) {
		// An empty VIN or a null list gives false. Null entries are skipped, and VINs are compared
		// with case-sensitive equals. This check serves both the raw server list and the
		// deduplicated one.
		if (StringUtils.isEmpty(vin) || (list == null)) {
			return false;
		}
		for (int i = 0; i < list.size(); i++) {
			TSPVehicleInfoBean vehicleBo = list.get(i);
			if (vehicleBo == null) {
				continue;
			} else {
				if (vin.equals(vehicleBo.getVin())) {
					return true;
				}
			}
		}

		return false;
	}


	/**
	 * 标识是否第一次操作
	 */
	private void initIsFirstDoSynch() {
		// This writes the string "TRUE", not a boolean, under a fixed key.
		PreferenceHelper pre = new PreferenceHelper(mContext,
				"IS_FIRST_DOSYNCH");
		pre.putValue("IS_FIRST_START_DOSYNCH",
				"TRUE");
	}


}
