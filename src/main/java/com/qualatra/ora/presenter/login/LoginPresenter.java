/*
 * Runs two login flows, an account login and an SSO login, and applies the server's answer to
 * local state. Each flow checks connectivity, sends its request through a model, and branches on
 * the response error code to update the progress dialog or tell the view to navigate. On success,
 * handleLogin or handleSSOLogin saves the user and checks the user's selected VIN against the
 * server vehicle list. They then reduce that list to unique VINs, bring the local vehicle table in
 * line with it, refresh AppConfig and AppCache, and post TServiceChangedEvent on EventBus. The
 * account field is set before each request and read later by the callbacks, and static flags on
 * MessageModel and MainActivity are set as side effects of a successful login.
 */
package com.qualatra.ora.presenter.login;

import android.content.Context;
import android.os.Handler;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.base.tools.UserHelper;
import com.qualatra.ora.bean.TSPVehicleInfoBean;
import com.qualatra.ora.database.map.PoiSearchHistoryTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.login.SSOLoginEvent;
import com.qualatra.ora.event.service.DeleteCurrentVehicleEvent;
import com.qualatra.ora.event.service.TServiceChangedEvent;
import com.qualatra.ora.listener.login.ILoginView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;
import com.qualatra.ora.model.login.login.LoginListener;
import com.qualatra.ora.model.login.login.LoginModel;
import com.qualatra.ora.model.login.login.LoginRequest;
import com.qualatra.ora.model.login.login.LoginResponse;
import com.qualatra.ora.model.message.MessageModel;
import com.qualatra.ora.model.ssologin.SSOLoginListener;
import com.qualatra.ora.model.ssologin.SSOLoginModel;
import com.qualatra.ora.model.ssologin.SSOLoginRequest;
import com.qualatra.ora.model.ssologin.SSOLoginResponse;
import com.qualatra.ora.model.ssologin.SSOUploadDevInfoModel;
import com.qualatra.ora.service.TspDataStorage;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter {

    /**
     * View callbacks that the login results drive: notifying the service, page navigation,
     * conflict and customer dialogs, token refresh, and the Bluetooth manager passed into BLE key
     * handling.
     */
    private  ILoginView iLoginView;
    /**
     * Used for the models, database managers, preference files and resources; toasts use its
     * application context instead.
     */
    private Context mContext;
    private LoginModel loginModel;
    private SSOLoginModel ssoLoginModel;
    /**
     * Account from the latest login call; callbacks read it when they run, so a later call
     * overwrites it before an earlier callback fires.
     */
    private String account;

    /**
     * Both models are built once here with the same context and reused by every login call.
     */
    public LoginPresenter(ILoginView iLoginView, Context mContext) {
        this.iLoginView = iLoginView;
        this.mContext = mContext;
        this.loginModel = new LoginModel(mContext);
        this.ssoLoginModel = new SSOLoginModel(mContext);
    }

    /*登录*/
    public void login(LoginRequest request) {

        // The connectivity check comes before the null check, so a null request with no network
        // still shows the toast, while a null request with network returns without any feedback.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext.getApplicationContext(), "网络异常");
            return;
        }

        if (request == null) {
            return;
        }

        // Captured before the async call so handleLogin can store it with the user and the
        // conflict branch can pass it to the view.
        account = request.getAccount();

        // The model supplies the progress dialog to the callback; every failure branch writes to
        // it except the conflict branch, and the tel branch dismisses it instead.
        loginModel.login(request, new LoginListener() {
            @Override
            public void onLoginListener(LoginResponse loginResponse, NetProgressDialog netDialog) {
                if(loginResponse == null) {
                    showNetDialog(netDialog, false, "登录失败");
                } else {
                    int code = loginResponse.getErrorCode();
                    String errorInfo = loginResponse.getErrorMsg();
                    if (code == 0) {

                        // The flag is set before handleLogin runs, so it is true even if
                        // handleLogin returns early on an empty vehicle list.
                        MessageModel.IS_FIRST_LOGIN_REQUEST = true;

                        handleLogin(loginResponse);

                        MainActivity.isFirstGo = false;

                        // The Handler binds to the looper of the thread running this callback;
                        // notifyToService runs one second after handleLogin has already finished
                        // synchronously.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iLoginView.notifyToService();
                            }
                        }, 1000);

                    } else if (code == ResultConstant.NET_ERROR) {
                        // Uses the localized resource string, not the server message, for this
                        // code.
                        String msg = mContext.getResources().getString(R.string.prompt_common_net_error_string);
                        showNetDialog(netDialog, false, msg);
                    } else if (code == -201) {
                        // The conflict flag is stored in AppCache before the view gets the server
                        // message and the account that was tried.
                        AppCache.getInstance().setConflictAccount(true);
                        String info = "";
                        if (loginResponse != null) {
                            info = loginResponse.getErrorMsg();
                        }
                        iLoginView.getConflictAccount(info, account);
                    } else if (errorInfo.contains("tel")) {
                        // The progress dialog is closed rather than given error text, and the full
                        // server message goes to the view's own dialog.
                        netDialog.dismiss();
                        iLoginView.showCustomerDialog(errorInfo);
                    } else {
                        showNetDialog(netDialog, false, loginResponse.getErrorMsg());
                    }
                }
            }
        });
    }

    /*新登录*/
    public void login(SSOLoginRequest request) {
        // The same guard order as the account login: network first, then null request.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext.getApplicationContext(), "网络异常");
            return;
        }

        if (request == null) {
            return;
        }

        account = request.getAccount();

        // Branches: null response shows a generic error, 0 completes the login, 30016 navigates,
        // the two token codes trigger refresh or a new login, and any other code shows the server
        // message.
        ssoLoginModel.login(request, new SSOLoginListener() {
            @Override
            public void onLoginListener(SSOLoginResponse loginResponse, NetProgressDialog netDialog) {
                if (loginResponse == null) {
                    showNetDialog(netDialog, false, "登录失败");
                } else {
                    int code = loginResponse.getErrorCode();
                    String errorInfo = loginResponse.getErrorMsg();

                    if (code == 0) {
                        MessageModel.IS_FIRST_LOGIN_REQUEST = true;

                        // The TSP part of the response is applied before the user helpers are
                        // cleared and the SSO event is posted.
                        handleSSOLogin(loginResponse);

                        MainActivity.isFirstGo = false;

                        // Any exception while clearing helpers or building the event is printed
                        // and swallowed, so navigation and the delayed notify below still run.
                        try {
                            UserHelper.clearUser();
                            UserHelper.clearScoreLogin();

                            SSOLoginEvent event = new SSOLoginEvent();

                            event.setLoginResponse(loginResponse.getObject().getSSO());

                            // postSticky keeps the last SSOLoginEvent in EventBus, so subscribers
                            // that register later still receive it.
                            EventBus.getDefault().postSticky(event);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Navigation by SSO flags: isHavPwd false and isExists true gives 1;
                        // isHavPwd false and isExists false gives 0; isHavPwd true gives -1
                        // whatever isExists is.
                        if (!loginResponse.getObject().getSSO().getIsHavPwd() && loginResponse.getObject().getSSO().getIsExists()) {
                            iLoginView.skipActivity(1);
                        }else if(!loginResponse.getObject().getSSO().getIsHavPwd()){
                            /*未设置密码时要设置密码*/
                            iLoginView.skipActivity(0);
                        }else {
                            /*进入首页*/
                            iLoginView.skipActivity(-1);
                        }

                        // Posted one second later on the callback thread's looper, as in the
                        // account login.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iLoginView.notifyToService();
                            }
                        }, 1000);


                    } else if (code == 30016) {
                        // Goes to the same target as a passwordless existing account and leaves
                        // the progress dialog unchanged.
                        iLoginView.skipActivity(1);
                    } else if (code == JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT) {
                        // The view refreshes the token, and the dialog shows an expiry error
                        // asking the user to submit again.
                        iLoginView.refreshSSOToken(true);
                        netDialog.setErrorInfo("登录身份已过期，请重新提交！");
                    } else if (code == JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR || code == JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT) {
                        // Both token codes ask the view to log in again; the dialog text is not
                        // changed here.
                        iLoginView.againLogin(true);
                    } else {
                        // Any other nonzero code shows the server message on the dialog.
                        netDialog.setErrorInfo(errorInfo);
                    }
                }
            }
        });
    }

    /**
     * A null dialog is ignored; status true writes success text, false writes error text. Every
     * caller here passes false.
     */
    private void showNetDialog(NetProgressDialog netDialog,Boolean status,String errorMsg) {
        if (netDialog != null && status) {
            netDialog.setSuccessInfo(errorMsg);
        } else if (netDialog != null && !status) {
            netDialog.setErrorInfo(errorMsg);
        }
    }

    /**
     * A linear search that compares VINs exactly with equals. It returns false for a null or empty
     * vin or a null list and skips null entries. It is used both to test membership in the server
     * list and to detect duplicates while building the unique list.
     */
    private boolean findVehicleFromLinshi(String vin, List<TSPVehicleInfoBean> vehicleList) {
        if (!StringUtils.isEmpty(vin) && vehicleList != null) {
            for (int i = 0; i < vehicleList.size(); i++) {
                TSPVehicleInfoBean vehicleInfo = vehicleList.get(i);
                if (vehicleInfo == null) {
                    continue;
                }

                if (vin.equals(vehicleInfo.getVin())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Applies a successful account login in order: report flags, user record, BLE keys,
     * selected-VIN check, then the vehicle table, caches and events.
     */
    private void handleLogin(LoginResponse loginResponse) {

        // A non-empty value must be an integer string; otherwise parseInt throws and nothing after
        // this line in handleLogin runs.
        if (!StringUtils.isEmpty(loginResponse.getYearReport())) {
            AppCache.getInstance().setYearReport(Integer.parseInt(loginResponse.getYearReport()));
        }
        if (!StringUtils.isEmpty(loginResponse.getHavalActivity())) {
            AppCache.getInstance().setIcallReport(Integer.parseInt(loginResponse.getHavalActivity()));
        }

        // The user is saved before AppConfig is re-initialised and before the current user is read
        // back from the user table.
        TspDataStorage.saveUser(mContext, loginResponse, account);

        AppConfig.getInstance().Init(mContext);

        UserTableMgr userTableMgr = new UserTableMgr(mContext);
        UserBo user = userTableMgr.getCurrentUser();

        // BLE keys receive the raw server list, including null entries, empty VINs and duplicates,
        // before any filtering.
        TspDataStorage.handleBleKey(mContext, loginResponse.get141EVehicleList(), iLoginView.getBluetoothMgr());

        if (user != null) {
            // If the stored VIN is missing from the server list, the current vehicle is dropped
            // and the first raw entry's VIN is used. For example, stored A with list [B, C] posts
            // the delete event and saves B; an empty or null list leaves the VIN null.
            if (!findVehicleFromLinshi(user.getVehicleVin(), loginResponse.get141EVehicleList())) {
                VehicleBo v = AppCache.getInstance().getCurVehicleInfo();

                if (null != v) {
                    DeleteCurrentVehicleEvent deleteEvent = new DeleteCurrentVehicleEvent();
                    deleteEvent.setOwnerShip(v.getOwnership());

                    // A plain post reaches only subscribers registered at this moment, unlike the
                    // sticky SSO event.
                    EventBus.getDefault().post(deleteEvent);
                }

                user.setVehicleVin(null);

                List<TSPVehicleInfoBean> tspVehicleInfoBeans = loginResponse.get141EVehicleList();
                if (null != tspVehicleInfoBeans && tspVehicleInfoBeans.size() > 0) {
                    TSPVehicleInfoBean firstTspVehicleInfoBean = loginResponse.get141EVehicleList().get(0);
                    if (null != firstTspVehicleInfoBean) {
                        user.setVehicleVin(firstTspVehicleInfoBean.getVin());
                    }
                }
                // The user row is saved only on this branch; when the VIN is still present,
                // nothing is written.
                userTableMgr.saveUser(user);
            }else{
                user.setVehicleVin(user.getVehicleVin());
            }
        }

        // Re-initialised after the user row may have changed, so the config and cached user
        // reflect the new selected VIN.
        AppConfig.getInstance().Init(mContext);
        AppCache.getInstance().UpdateUserInfo(mContext);

        VehicleMgr vehicleMgr = new VehicleMgr(mContext);

        List<TSPVehicleInfoBean> tspVehicleInfoBeans = loginResponse.get141EVehicleList();
        // A null list clears this user's vehicles and returns early, which skips the report
        // preferences, the sync flag, the POI clear and the recommend-refresh flag.
        if (tspVehicleInfoBeans == null) {

            vehicleMgr.clearVehicleByUserId();
            AppCache.getInstance().UpdateVehicleInfo(mContext);
            TServiceChangedEvent event1 = new TServiceChangedEvent();
            EventBus.getDefault().post(event1);
            return;
        }

        // Builds a unique list that keeps the first entry for each VIN and drops nulls and empty
        // VINs; for example [A, null, "", A, B] becomes [A, B].
        ArrayList<TSPVehicleInfoBean> linshiVehicles = new ArrayList<>();

        for (int i = 0; i < loginResponse.get141EVehicleList().size(); i++) {
            TSPVehicleInfoBean vehicleInfo = loginResponse.get141EVehicleList().get(i);

            if (null == vehicleInfo)
                continue;

            if (StringUtils.isEmpty(vehicleInfo.getVin()))
                continue;

            if (!findVehicleFromLinshi(vehicleInfo.getVin(), linshiVehicles)) {
                linshiVehicles.add(vehicleInfo);
            }
        }

        /*获取当前登录用户的所有车信息*/
        tspVehicleInfoBeans = linshiVehicles;
        int cnt = tspVehicleInfoBeans.size();
        // If every entry was filtered out, this takes the same exit as a null list.
        if (cnt == 0) {
            vehicleMgr.clearVehicleByUserId();
            AppCache.getInstance().UpdateVehicleInfo(mContext);
            TServiceChangedEvent event1 = new TServiceChangedEvent();
            EventBus.getDefault().post(event1);
            return;
        }

        /*从数据库读取TVehiclesInfo*/
        List<VehicleBo> vehicleBoList = vehicleMgr.getVehicleList();
        int dbCount = 0;
        if (vehicleBoList != null) {
            dbCount = vehicleBoList.size();
        }

        // Deletes stored vehicles whose VIN is absent from the unique list, keyed by the current
        // user id. For example, stored [A, C] with server [A, B] deletes C, and the loop below
        // then saves A and B.
        if (dbCount > 0) {
            for (int i = 0; i < dbCount; i++) {
                VehicleBo tVehicleInfo = vehicleBoList.get(i);
                if (tVehicleInfo == null) {
                    continue;
                }

                if (!findVehicleFromLinshi(tVehicleInfo.getVin(), linshiVehicles)) {
                    vehicleMgr.deleteVehicleByVin(AppConfig.getInstance().getUserId(), tVehicleInfo.getVin());
                }
            }
        }

        // Each unique vehicle gets its info, settings and status written, keyed by VIN.
        for (int i = 0; i < cnt; i++) {
            TSPVehicleInfoBean newVehicleInfo = tspVehicleInfoBeans.get(i);

            TspDataStorage.saveVehicleInfo(mContext, newVehicleInfo);
            TspDataStorage.saveVehicleSetting(mContext, newVehicleInfo.getVin());
            TspDataStorage.saveVehicleStatus(mContext, newVehicleInfo.getVin(), newVehicleInfo.getVehicleSts());
        }

        // AppCache is re-initialised only after the vehicle table reaches its final state for this
        // login.
        AppCache.getInstance().Init(mContext);
        initIsFirstDoSynch();
        PoiSearchHistoryTableMgr poiSearchHistoryTableMgr = new PoiSearchHistoryTableMgr(mContext);
        // Clears POI search history stored under userDemoId, not under the logged-in user's id.
        poiSearchHistoryTableMgr.clearPoiSearchHistory(PoiSearchHistoryTableMgr.userDemoId);

        // TServiceChangedEvent is posted on all three exits of handleLogin, so subscribers see the
        // change even when there are no vehicles.
        TServiceChangedEvent event1 = new TServiceChangedEvent();
        EventBus.getDefault().post(event1);

        if (!StringUtils.isEmpty(loginResponse.getYearReport())) {
            // The key combines user id and a suffix; for example user id 42 gives "42YearReport"
            // in its own preference file.
            String yearReportkey = loginResponse.getUserId() + "YearReport";
            new PreferenceHelper(mContext, "HAVAL_YEAR_REPORT").putValue(yearReportkey, loginResponse.getYearReport());
        }
        if (!StringUtils.isEmpty(loginResponse.getHavalActivity())) {
            String havalActivityKey = loginResponse.getUserId() + "HavalActivity";
            new PreferenceHelper(mContext, "HAVAL_ICALL_REPORT").putValue(havalActivityKey, loginResponse.getHavalActivity());
        }

        // Set only on the full path, since both early returns skip it.
        MainActivity.IsRefreshRecommendFragmentData = true;
    }

    /**
     * Mirrors handleLogin for the TSP part of an SSO response, with these differences: no BLE key
     * handling, a device-info upload, and the ALL variants of clear and delete.
     */
    private void handleSSOLogin(SSOLoginResponse loginResponse) {

        // getObject() must be non-null here; a null TSP part skips all persistence and only sets
        // the refresh flag at the end.
        LoginResponse response = loginResponse.getObject().getTSP();

        if(response != null){

            if (!StringUtils.isEmpty(response.getYearReport())) {
                AppCache.getInstance().setYearReport(Integer.parseInt(response.getYearReport()));
            }
            if (!StringUtils.isEmpty(response.getHavalActivity())) {
                AppCache.getInstance().setIcallReport(Integer.parseInt(response.getHavalActivity()));
            }

            // Receives the whole SSO response rather than the TSP part, along with the captured
            // account.
            TspDataStorage.saveUser(mContext, loginResponse, account);

            AppConfig.getInstance().Init(mContext);

            UserTableMgr userTableMgr = new UserTableMgr(mContext);
            UserBo user = userTableMgr.getCurrentUser();

            if (user != null) {
                // Same VIN check as the account login: a missing stored VIN triggers the delete
                // event and falls back to the first raw entry or null.
                if (!findVehicleFromLinshi(user.getVehicleVin(), response.get141EVehicleList())) {
                    VehicleBo v = AppCache.getInstance().getCurVehicleInfo();

                    if (null != v) {
                        DeleteCurrentVehicleEvent deleteEvent = new DeleteCurrentVehicleEvent();
                        deleteEvent.setOwnerShip(v.getOwnership());

                        EventBus.getDefault().post(deleteEvent);
                    }

                    user.setVehicleVin(null);

                    List<TSPVehicleInfoBean> tspVehicleInfoBeans = response.get141EVehicleList();
                    if (null != tspVehicleInfoBeans && tspVehicleInfoBeans.size() > 0) {
                        TSPVehicleInfoBean firstTspVehicleInfoBean = response.get141EVehicleList().get(0);
                        if (null != firstTspVehicleInfoBean) {
                            user.setVehicleVin(firstTspVehicleInfoBean.getVin());
                        }
                    }
                    userTableMgr.saveUser(user);
                }else{
                    user.setVehicleVin(user.getVehicleVin());
                }
            }

            AppConfig.getInstance().Init(mContext);
            AppCache.getInstance().UpdateUserInfo(mContext);

            VehicleMgr vehicleMgr = new VehicleMgr(mContext);

            /*上传设备信息*/
            uploadDevInfo();

            List<TSPVehicleInfoBean> tspVehicleInfoBeans = response.get141EVehicleList();

            if (tspVehicleInfoBeans == null) {

                // Uses clearALLVehicleByUserId, where the account login uses clearVehicleByUserId.
                vehicleMgr.clearALLVehicleByUserId();
                AppCache.getInstance().UpdateVehicleInfo(mContext);
                TServiceChangedEvent event1 = new TServiceChangedEvent();
                EventBus.getDefault().post(event1);
                return;
            }

            // Same filtering as the account login: first entry per VIN kept, nulls and empty VINs
            // dropped.
            ArrayList<TSPVehicleInfoBean> linshiVehicles = new ArrayList<>();

            for (int i = 0; i < response.get141EVehicleList().size(); i++) {
                TSPVehicleInfoBean vehicleInfo = response.get141EVehicleList().get(i);

                if (null == vehicleInfo)
                    continue;

                if (StringUtils.isEmpty(vehicleInfo.getVin()))
                    continue;

                if (!findVehicleFromLinshi(vehicleInfo.getVin(), linshiVehicles)) {
                    linshiVehicles.add(vehicleInfo);
                }
            }

            /*获取当前登录用户的所有车信息*/
            tspVehicleInfoBeans = linshiVehicles;
            int cnt = tspVehicleInfoBeans.size();
            if (cnt == 0) {
                vehicleMgr.clearALLVehicleByUserId();
                AppCache.getInstance().UpdateVehicleInfo(mContext);
                TServiceChangedEvent event1 = new TServiceChangedEvent();
                EventBus.getDefault().post(event1);
                return;
            }

            /*从数据库读取TVehiclesInfo*/
            List<VehicleBo> vehicleBoList = vehicleMgr.getVehicleList();
            int dbCount = 0;
            if (vehicleBoList != null) {
                dbCount = vehicleBoList.size();
            }

            if (dbCount > 0) {
                for (int i = 0; i < dbCount; i++) {
                    VehicleBo tVehicleInfo = vehicleBoList.get(i);
                    if (tVehicleInfo == null) {
                        continue;
                    }

                    if (!findVehicleFromLinshi(tVehicleInfo.getVin(), linshiVehicles)) {
                        // Uses deleteVehicleALLByVin, where the account login uses
                        // deleteVehicleByVin.
                        vehicleMgr.deleteVehicleALLByVin(AppConfig.getInstance().getUserId(), tVehicleInfo.getVin());
                    }
                }
            }

            for (int i = 0; i < cnt; i++) {
                TSPVehicleInfoBean newVehicleInfo = tspVehicleInfoBeans.get(i);

                TspDataStorage.saveVehicleInfo(mContext, newVehicleInfo);
                TspDataStorage.saveVehicleSetting(mContext, newVehicleInfo.getVin());
                TspDataStorage.saveVehicleStatus(mContext, newVehicleInfo.getVin(), newVehicleInfo.getVehicleSts());
            }

            AppCache.getInstance().Init(mContext);
            initIsFirstDoSynch();
            PoiSearchHistoryTableMgr poiSearchHistoryTableMgr = new PoiSearchHistoryTableMgr(mContext);
            poiSearchHistoryTableMgr.clearPoiSearchHistory(PoiSearchHistoryTableMgr.userDemoId);

            TServiceChangedEvent event1 = new TServiceChangedEvent();
            EventBus.getDefault().post(event1);

            if (!StringUtils.isEmpty(response.getYearReport())) {
                String yearReportkey = response.getUserId() + "YearReport";
                new PreferenceHelper(mContext, "HAVAL_YEAR_REPORT").putValue(yearReportkey, response.getYearReport());
            }
            if (!StringUtils.isEmpty(response.getHavalActivity())) {
                String havalActivityKey = response.getUserId() + "HavalActivity";
                new PreferenceHelper(mContext, "HAVAL_ICALL_REPORT").putValue(havalActivityKey, response.getHavalActivity());
            }
        }
        // Outside the null check, so it is set when TSP is null, but not when a vehicle-list early
        // return fires.
        MainActivity.IsRefreshRecommendFragmentData = true;
    }

    /*上传设备信息*/
    private void uploadDevInfo(){
        // A new upload model is built on each call, so every successful SSO login with a TSP part
        // uploads once.
        SSOUploadDevInfoModel uploadDevInfoModel = new SSOUploadDevInfoModel(mContext);
        uploadDevInfoModel.upload();
    }

    private void initIsFirstDoSynch(){
        // Stores the string "TRUE" rather than a boolean, and is written only on the full success
        // paths of both handlers.
        new PreferenceHelper(mContext,"IS_FIRST_DOSYNCH").putValue("IS_FIRST_START_DOSYNCH","TRUE");
    }
}
