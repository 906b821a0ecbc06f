/*
 * Binds a phone number, verified by SMS code, to a third-party login, and on success turns the
 * response into a logged-in session. bindPhone builds the request from the view's phone and code
 * plus the app version, and the model answers through onBindPhoneListener. On code 0,
 * handleSSOLogin stores the user and reconciles the current vehicle, the local vehicle table and
 * Bluetooth keys with the server's vehicle list. It also posts a sticky login event and change
 * events, and only then is the view told. For every non-null response the view's BindPhoneSuccess
 * is called, where null means failure; the exception is code -4, which passes the response.
 */
package com.qualatra.ora.presenter.otherlogin;

import android.content.Context;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.SSO.SSOUserBean;
import com.qualatra.ora.bean.TSPVehicleInfoBean;
import com.qualatra.ora.database.map.PoiSearchHistoryTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.login.SSOLoginEvent;
import com.qualatra.ora.event.service.DeleteCurrentVehicleEvent;
import com.qualatra.ora.event.service.TServiceChangedEvent;
import com.qualatra.ora.listener.otherlogin.IBindPhoneView;
import com.qualatra.ora.model.login.login.LoginResponse;
import com.qualatra.ora.model.message.MessageModel;
import com.qualatra.ora.model.otherlogin.bindphone.BindPhoneListener;
import com.qualatra.ora.model.otherlogin.bindphone.BindPhoneModel;
import com.qualatra.ora.model.otherlogin.bindphone.BindPhoneRequest;
import com.qualatra.ora.model.otherlogin.bindphone.BindPhoneResponse;
import com.qualatra.ora.service.TspDataStorage;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能：手机绑定presenter
 */
public class BindPhonePresenter implements BindPhoneListener {


    private IBindPhoneView iBindPhoneView;
    private Context mContext;
    private BindPhoneRequest bindPhoneRequest;

    public BindPhonePresenter(IBindPhoneView iBindPhoneView, Context mContext) {
        this.iBindPhoneView = iBindPhoneView;
        this.mContext = mContext;
    }

    /**
     * 手机绑定
     *
     * @param appId
     * @param accessToken
     */
    public void bindPhone(String appId, String accessToken) {
        // Offline, this shows a toast and returns before any request is built, so the view gets no
        // callback.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }
        BindPhoneModel bindPhoneModel = new BindPhoneModel(mContext);
        bindPhoneRequest = new BindPhoneRequest();
        //凭证
        bindPhoneRequest.setAccessToken(accessToken);
        //验证方式
        bindPhoneRequest.setAppId(appId);
        //手机号
        bindPhoneRequest.setPhone(iBindPhoneView.getPhoneNumber());
        //验证码
        bindPhoneRequest.setCaptcha(iBindPhoneView.getSms());
        //版本号
        bindPhoneRequest.setcVer(AppContext.versionName);
        bindPhoneModel.bindPhone(bindPhoneRequest, this);
    }

    @Override
    public void onBindPhoneListener(BindPhoneResponse bindPhoneResponse, NetProgressDialog netProgressDialog) {
        if (bindPhoneResponse == null) {
            return;
        }
        int errorCode = bindPhoneResponse.getErrorCode();
        String errorMsg = bindPhoneResponse.getErrorMsg();
        int appErrCode = bindPhoneResponse.getAppErrcode();
        String appErrMsg = bindPhoneResponse.getAppErrmsg();
        // Session data is stored and events are posted before the view hears of success, so when
        // the view is told, the new user and vehicles are already saved.
        if (appErrCode == 0) {
//            登录成功处理（绑定成功，强制绑定，切换成功）
            MessageModel.IS_FIRST_LOGIN_REQUEST = true;
            // Static flags bracket the session setup: the message model's first-login flag is set
            // before it, and the main screen's first-go flag is cleared after it.
            handleSSOLogin(bindPhoneResponse);
            MainActivity.isFirstGo = false;
            if (iBindPhoneView != null) {
                iBindPhoneView.BindPhoneSuccess(bindPhoneResponse);
            }
        } else if (appErrCode == -2) {
            showNetDialog(netProgressDialog, false, errorMsg);
            if (iBindPhoneView != null) {
                iBindPhoneView.BindPhoneSuccess(null);
            }
//            手机号多了绑定三方账户情形
        } else if (appErrCode == -4) {
            // Code -4 shows the error but still passes the full response to the view, so a
            // non-null argument alone does not mean the bind succeeded.
            showNetDialog(netProgressDialog, false, errorMsg);
            if (iBindPhoneView != null) {
                iBindPhoneView.BindPhoneSuccess(bindPhoneResponse);
            }
        } else {
            // Code -2 and any other nonzero code put the error text into the dialog and pass null
            // to the view.
            showNetDialog(netProgressDialog, false, errorMsg);
            if (iBindPhoneView != null) {
                iBindPhoneView.BindPhoneSuccess(null);
            }
        }
    }


    /**
     * 信息提示框的更新
     *
     * @param netProgressDialog 等待对话框
     * @param isSuccess         是否成功
     * @param errorMsg          提示信息
     */
    private void showNetDialog(NetProgressDialog netProgressDialog, Boolean isSuccess, String errorMsg) {
        // Every caller in this class passes false, so only setErrorInfo is reached, and a null
        // dialog shows nothing.
        if (netProgressDialog != null && isSuccess) {
            netProgressDialog.setSuccessInfo(errorMsg);
        } else if (netProgressDialog != null && !isSuccess) {
            netProgressDialog.setErrorInfo(errorMsg);
        }
    }


    /**
     * 绑定成功处理（包括强制绑定成功处理）
     *
     * @param bindPhoneResponse response
     */
    private void handleSSOLogin(BindPhoneResponse bindPhoneResponse) {
        // 第三方登录的时候TSP为空
        LoginResponse tspResponse = bindPhoneResponse.getObject().getTSP();
        // When the response has no TSP part, only the recommend-refresh flag at the end is set; no
        // user, vehicle or event work happens.
        if (tspResponse != null) {

            // 年度报告时使用
            if (!StringUtils.isEmpty(tspResponse.getYearReport())) {
                // Integer.parseInt throws NumberFormatException for a non-numeric string, which
                // would abort the rest of the login handling.
                AppCache.getInstance().setYearReport(Integer.parseInt(tspResponse.getYearReport()));
            }
            if (!StringUtils.isEmpty(tspResponse.getHavalActivity())) {
                AppCache.getInstance().setIcallReport(Integer.parseInt(tspResponse.getHavalActivity()));
            }
            //保存登录信息并更新user表中当前用户
            TspDataStorage.saveUser(mContext, bindPhoneResponse, bindPhoneResponse.getObject().getSSO().getPhone());
            AppConfig.getInstance().Init(mContext);
            UserTableMgr userTableMgr = new UserTableMgr(mContext);
            UserBo userBo = userTableMgr.getCurrentUser();

            // 保存receiveVOS中蓝牙Key信息（keyStatus），同时更新到汽车配置表
            TspDataStorage.handleBleKey(mContext, tspResponse.get141EVehicleList(), iBindPhoneView.getBluetoothMgr());
            if (userBo != null) {
                // 根据用户最后使用的车辆VIN 获取车辆信息
                boolean isExist = findVehicleFromLinshi(userBo.getVehicleVin(), tspResponse.get141EVehicleList());
                if (!isExist) {
                    VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
                    if (curVehicle != null) {
                        // 发送取消订阅
                        DeleteCurrentVehicleEvent mEvent = new DeleteCurrentVehicleEvent();
                        mEvent.setOwnerShip(curVehicle.getOwnership());
                        EventBus.getDefault().post(mEvent);
                    }

                    // The VIN is cleared first, so a missing or empty list, or a null first item,
                    // saves the user with no current vehicle.
                    userBo.setVehicleVin(null);

                    List<TSPVehicleInfoBean> vehicleList = tspResponse.get141EVehicleList();
                    if (vehicleList != null && vehicleList.size() > 0) {
                        // 默认将第一辆车设置为当前车辆
                        TSPVehicleInfoBean item = tspResponse.get141EVehicleList().get(0);
                        if (item != null) {
                            userBo.setVehicleVin(item.getVin());
                        }
                    }
                    userTableMgr.saveUser(userBo);
                } else {
                    userBo.setVehicleVin(userBo.getVehicleVin());
                }
            }
            AppConfig.getInstance().Init(mContext);
            AppCache.getInstance().UpdateUserInfo(mContext);
            try {
                // The login event is posted sticky, so subscribers that register later still
                // receive it; any exception while building it is printed and login handling
                // continues.
                SSOLoginEvent loginEvent = new SSOLoginEvent();
                SSOUserBean ssoResponse = bindPhoneResponse.getObject().getSSO();
                loginEvent.setLoginResponse(ssoResponse);
                EventBus.getDefault().postSticky(loginEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            VehicleMgr vehicleMgr = new VehicleMgr(mContext);
            // A null list and a list with no usable VIN take the same path: clear stored vehicles,
            // refresh the cache, post a change event and return. This skips the preference writes
            // and the refresh flag at the end.
            if (tspResponse.get141EVehicleList() == null) {
                // 当用户没有车时，清除User表中的车辆信息
                vehicleMgr.clearALLVehicleByUserId();
                AppCache.getInstance().UpdateVehicleInfo(mContext);

                TServiceChangedEvent event = new TServiceChangedEvent();
                EventBus.getDefault().post(event);
                return;
            } else {
                List<TSPVehicleInfoBean> tspVehicleList = new ArrayList<TSPVehicleInfoBean>();
                // Drops null entries and empty VINs and keeps the first of any duplicate VIN; for
                // example, [A, null, B, A] becomes [A, B].
                for (int i = 0; i < tspResponse.get141EVehicleList().size(); i++) {
                    TSPVehicleInfoBean infoBean = tspResponse.get141EVehicleList().get(i);
                    if (infoBean != null && !StringUtils.isEmpty(infoBean.getVin())) {
                        // 判断如果是重复的车辆，则不保存在内
                        boolean isExist = findVehicleFromLinshi(infoBean.getVin(), tspVehicleList);
                        if (!isExist) {
                            tspVehicleList.add(infoBean);
                        }
                    }
                }

                int vehicleTspNum = tspVehicleList.size();
                if (vehicleTspNum == 0) {
                    // 当用户没有车时，清除User表中的车辆信息
                    vehicleMgr.clearALLVehicleByUserId();
                    AppCache.getInstance().UpdateVehicleInfo(mContext);

                    TServiceChangedEvent event = new TServiceChangedEvent();
                    EventBus.getDefault().post(event);
                    return;
                } else {
                    // 判断当前登录返回的车辆列表流水表中车辆列表，如果不同则删除当前流水车辆
                    List<VehicleBo> vehicleListFromDB = vehicleMgr.getVehicleList();
                    int vehicleLocNum = 0;
                    if (vehicleListFromDB != null) {
                        vehicleLocNum = vehicleListFromDB.size();
                    }
                    // Local vehicles whose VIN is not in the deduplicated server list are deleted
                    // for the current user before the server's vehicles are saved.
                    if (vehicleLocNum > 0) {
                        for (int k = 0; k < vehicleLocNum; k++) {
                            VehicleBo infoBean = vehicleListFromDB.get(k);
                            if (infoBean != null) {
                                boolean isExist = findVehicleFromLinshi(infoBean.getVin(), tspVehicleList);
                                if (!isExist) {
                                    //删除车辆信息
                                    vehicleMgr.deleteVehicleALLByVin(AppConfig.getInstance().getUserId(), infoBean.getVin());
                                }
                            }
                        }
                    }

                    // Each server vehicle's info, settings and status are written in that order,
                    // and AppCache is re-initialised only after all of them are saved.
                    for (int j = 0; j < vehicleTspNum; j++) {
                        TSPVehicleInfoBean infoBean = tspVehicleList.get(j);
                        TspDataStorage.saveVehicleInfo(mContext, infoBean);
                        TspDataStorage.saveVehicleSetting(mContext, infoBean.getVin());
                        TspDataStorage.saveVehicleStatus(mContext, infoBean.getVin(), infoBean.getVehicleSts());
                    }
                    AppCache.getInstance().Init(mContext);
                    //标记已经登录成功,只要车联网登录成功就初始化一次同步
                    initIsFirstDoSynch();

                    // Search history stored under the demo user id is cleared once real vehicles
                    // have been loaded.
                    new PoiSearchHistoryTableMgr(mContext).clearPoiSearchHistory(PoiSearchHistoryTableMgr.userDemoId);
                    TServiceChangedEvent event = new TServiceChangedEvent();
                    EventBus.getDefault().post(event);
                }

            }

            if (!StringUtils.isEmpty(tspResponse.getYearReport())) {
                String userId = tspResponse.getUserId();
                // The key is the TSP user id plus a fixed suffix, so user 42 gives "42YearReport".
                // The raw string is stored here, unlike the parsed int placed in AppCache above.
                String KEY = userId + "YearReport";
                PreferenceHelper helper = new PreferenceHelper(mContext, "HAVAL_YEAR_REPORT");
                helper.putValue(KEY, tspResponse.getYearReport());
            }
            if (!StringUtils.isEmpty(tspResponse.getHavalActivity())) {
                String userId = tspResponse.getUserId();
                String KEY = userId + "HavalActivity";
                PreferenceHelper helper = new PreferenceHelper(mContext, "HAVAL_ICALL_REPORT");
                helper.putValue(KEY, tspResponse.getHavalActivity());
            }
        }
        // Set whether or not TSP data was present, but not reached when the vehicle handling
        // returned early.
        MainActivity.IsRefreshRecommendFragmentData = true;

    }

    /**
     * 标记 SSO 已经登录成功
     */
    private void initIsFirstDoSynch() {
        // Stores the text "TRUE" rather than a boolean, in its own preference file; it is written
        // on each successful login that has at least one usable vehicle.
        PreferenceHelper helper = new PreferenceHelper(mContext, "IS_FIRST_DOSYNCH");
        helper.putValue("IS_FIRST_START_DOSYNCH", "TRUE");
    }

    /**
     * 从车辆数据缓存中查询当前车辆VIN信息
     *
     * @param carVin   用户最后使用的VIN信息
     * @param userCars 当前车辆数据缓存
     * @return 是否匹配
     */
    private boolean findVehicleFromLinshi(String carVin, List<TSPVehicleInfoBean> userCars) {
        // Linear scan that stops at the first matching VIN. An empty VIN or a null list returns
        // false without scanning, and null items are skipped; for example, "B" in [A, B] returns
        // true on the second check.
        boolean isExist = false;

        if (!StringUtils.isEmpty(carVin) && userCars != null) {
            if (userCars.size() > 0){
                for (int i = 0; i < userCars.size(); i++) {
                    TSPVehicleInfoBean userCar = userCars.get(i);
                    if (userCar != null && carVin.equals(userCar.getVin())) {
                        isExist = true;
                        break;
                    }
                }
            }
        }

        return isExist;
    }

}
