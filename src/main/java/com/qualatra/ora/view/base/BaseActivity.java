/*
 * Serves as the base for the app's screens. Each subclass supplies a layout id, and this class
 * inflates it, binds its views, makes the status bar transparent, binds to HavalService while
 * resumed and listens on the default EventBus between onResume and onPause. On resume it checks
 * runtime permissions, then publishes network state. When the app has just come back from
 * background, it also runs a version check, reloads vehicles and messages, wakes the vehicle box
 * and may start an automatic vehicle refresh. Bus events lead to dialogs for expired shares,
 * removed vehicles, forced logout and account conflicts, and to a rating hint driven by a local
 * table. Static flags shared by all instances limit the connection-triggered refresh to the first
 * service connection in the process and allow one rating hint at a time.
 */
package com.qualatra.ora.view.base;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.hikvision.dashcamsdkpre.DashcamApi;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.PermissionUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.RefreshVehicleBean;
import com.qualatra.ora.database.evaluate.EvaluateCccBo;
import com.qualatra.ora.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.ora.database.message.ChargeSettingBo;
import com.qualatra.ora.database.message.ControlResultBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.event.service.BindServiceEvent;
import com.qualatra.ora.event.service.ConflictAccountEvent;
import com.qualatra.ora.event.service.DeleteCurrentVehicleEvent;
import com.qualatra.ora.event.service.MaintainAbnormalEvent;
import com.qualatra.ora.event.service.NetworkStateEvent;
import com.qualatra.ora.event.service.NewMessageEvent;
import com.qualatra.ora.event.service.SharePastEvent;
import com.qualatra.ora.event.service.UploadIconEvent;
import com.qualatra.ora.event.service.VehiclePastDueEvent;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;
import com.qualatra.ora.model.getSSOToken.GetSSOTokenListener;
import com.qualatra.ora.model.getSSOToken.GetSSOTokenModel;
import com.qualatra.ora.model.getSSOToken.GetSSOTokenRequest;
import com.qualatra.ora.model.getSSOToken.GetSSOTokenResponse;
import com.qualatra.ora.model.haval.wakeuptbox.WakeupTboxListener;
import com.qualatra.ora.model.haval.wakeuptbox.WakeupTboxModel;
import com.qualatra.ora.model.haval.wakeuptbox.WakeupTboxRequest;
import com.qualatra.ora.model.haval.wakeuptbox.WakeupTboxResponse;
import com.qualatra.ora.model.message.MessageListener;
import com.qualatra.ora.model.message.MessageModel;
import com.qualatra.ora.model.message.MessageRequest;
import com.qualatra.ora.service.HavalService;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.ConflictAccountDialog;
import com.qualatra.ora.view.dialog.EvaluateHintDialog;
import com.qualatra.ora.view.dialog.ForceQuitDialog;
import com.qualatra.ora.view.dialog.HintVehcileChangeDialog;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.dialog.PreviewProgressDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.login.SmsVerificationActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.message.evaluate.EvaluateInfoActivity;
import com.qualatra.ora.view.mine.vehicle.CarInformationActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description:基类
 */

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Static, so it is shared by every subclass instance. onServiceConnected clears it the first
     * time it runs, so only the first service connection in the process starts an automatic
     * refresh from there. Setting it back to true elsewhere re-arms that trigger.
     */
    public static boolean AUTO_REFRESH_VEHICLE = true;
    /**
     * Static guard for the rating hint, true while some activity's hint is open. showEvaluateHint
     * sets it; either hint button clears it, and so does onDestroy of the activity that is showing
     * the hint.
     */
    public static boolean isShowEvaluate = false;
    protected ForceQuitDialog forceQuitDialog;
    protected ConflictAccountDialog conflictAccountDialog;
    /**
     * Stays null until onServiceConnected runs, which happens after the first onResume returns
     * because binding is asynchronous, so every use checks for null. It is not cleared when
     * onPause unbinds, so it keeps the last service reference.
     */
    public HavalService havalService;
    /**
     * Per instance. It becomes true once the permission prompt has been shown after a denial, so
     * later denials do not prompt again until getAppDetailSettingIntent resets it.
     */
    private boolean isFirstShowAlert  = false;
    protected HintVehcileChangeDialog hintVehcileChangeDialog;
    /**
     * Read in both onResume and onPause, so it must have the same value in both: unbindService on
     * a connection that was never bound throws IllegalArgumentException.
     */
    public boolean isNoNeedBindServer = false;//是否需要绑定bindService

    protected Context mContext;

    /**
     * The singleton is fetched when the instance is constructed, before onCreate runs.
     */
    public DashcamApi mDashcamApi = DashcamApi.getInstance();

    private NetProgressDialog progressDialog;
    private PreviewProgressDialog previewProgressDialog;//预览转菊花dialog
    private EvaluateHintDialog evaluateHintDialog;
    /**
     * Set when a permission is refused and consumed by the next onResume, which then skips both
     * the permission check and openPermission. onResume resets it to false afterwards.
     */
    protected boolean permissionDenied = false;

    /**
     * The layout is inflated in onCreate before ButterKnife binds, so every view a subclass binds
     * must exist in this layout.
     */
    @LayoutRes
    public abstract int getContentViewId();

    /**
     * Per instance and starts true. onStop sets it false only when the whole app has left the
     * foreground. The next initData on the same instance sets it true again and runs the wake-up
     * work.
     */
    private boolean isActive = true;
    /**
     * When true, onCreate leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the status bar icons stay
     * light. It is read in onCreate, so a subclass must set it before calling super.onCreate.
     */
    protected boolean isHavalFragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复已保存的状态
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        // mContext is set only after inflation and binding; every later method uses it as the
        // context for dialogs, models and table managers.
        mContext = this;

        // Styling applies only from API 23, where light status bar icons exist, and only while
        // isNeedNewStatus is true. Its field initializer makes it true unless a subclass sets it
        // false before super.onCreate.
        if(isNeedNewStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isHavalFragment) {
                // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content draw under the now
                // transparent status bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                getWindow().setStatusBarColor(Color.TRANSPARENT);

            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            // In layouts that contain a view with id paddingView, that view's height is set to the
            // status bar height so content below it starts under the bar. Layouts without it are
            // left as they are.
            View paddingView = findViewById(R.id.paddingView);
            if(paddingView!=null){
                ViewGroup.LayoutParams layoutParams = paddingView.getLayoutParams();
                layoutParams.height = getStatusBarHeight();
            }
        }
    }
    //透明状态栏
    private void setTranslucentStatus(boolean on) {
        // Toggles FLAG_TRANSLUCENT_STATUS with a bitwise OR or AND-NOT so the other window flags
        // are kept. setAttributes then applies the changed parameters.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    public int getStatusBarHeight() { // 获取状态通知栏高度
        int statusBarHeight = 0;
        // Looks up the platform dimen "status_bar_height". getIdentifier returns 0 when the dimen
        // is absent, so the method then returns 0 and paddingView gets zero height.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        if(resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog this activity owns is dismissed and dropped so it does not outlive the
        // window it is attached to.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (null != previewProgressDialog) {
            previewProgressDialog.dismiss();
            previewProgressDialog = null;
        }
        if (forceQuitDialog != null) {
            forceQuitDialog.dismiss();
            forceQuitDialog = null;
        }

        if(hintVehcileChangeDialog != null){
            hintVehcileChangeDialog.dismiss();
            hintVehcileChangeDialog = null;
        }
        if(conflictAccountDialog != null){
            conflictAccountDialog.dismiss();
            conflictAccountDialog = null;
        }
        // The static rating flag is cleared here only if this instance's hint is still showing; a
        // hint closed by one of its buttons has already cleared it.
        if(evaluateHintDialog != null){
            if(evaluateHintDialog.isShowing()){
                evaluateHintDialog.dismiss();
                BaseActivity.isShowEvaluate = false;
            }
            evaluateHintDialog = null;
        }
    }


    @Override
    protected void onResume() {
        // Binds on every resume and unbinds on every pause, so the service is held only while this
        // activity is resumed. BIND_AUTO_CREATE starts the service if it is not running.
        if(!isNoNeedBindServer){
            bindService(new Intent(BaseActivity.this, HavalService.class), mConn, Context.BIND_AUTO_CREATE);
        }

        // Registered here and unregistered in onPause, so bus events reach this activity only
        // while it is resumed. Registering twice without unregistering would make EventBus throw.
        EventBus.getDefault().register(this);

        // Sends the Umeng page start for this screen; onPause sends the matching page end.
        initUmengData(true);
        // The request code 16 must match the 0x10 checked in onRequestPermissionsResult. initData
        // and openPermission run here only when the check returns true; otherwise they run from
        // the permission callback. The resume right after a denial skips the request and runs
        // only initData.
        Boolean flag = permissionDenied || PermissionUtils.checkPermissionArray(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA}, 16);
        if(flag){
            initData();
            if(!permissionDenied){
                openPermission();
            }
        }
        // Cleared after use, so only the one resume right after a denial is affected.
        permissionDenied = false;
        // When the cache no longer flags an account conflict, for example after returning from SMS
        // verification, any open conflict dialog is closed.
        if(!AppCache.getInstance().isConflictAccount()){
            dismissConflictDialog();
        }

        // super.onResume runs last, after binding, registering and the permission work.
        super.onResume();
    }

    /**
     * Called from onResume once permissions pass, or from the permission callback. It publishes
     * network state first. Then, if this instance has just returned from background, it refreshes
     * service data. Finally it may show the rating hint.
     */
    private void initData() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Trace: no active network, or one that is not connected, gives false. A connected Wi-Fi
        // or mobile network gives true. A connected network of any other type, such as ethernet,
        // also gives false.
        if (activeNetworkInfo != null) {

            if (activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    notifyNetworkState(true);
                } else {
                    notifyNetworkState(false);
                }
            }else {
                notifyNetworkState(false);
            }
        }else {
            notifyNetworkState(false);
        }
        // isActive is set true before the work starts, so the block runs once per return from
        // background.
        if(!isActive) {
            isActive = true;
            Log.i("ACTIVITY", "程序从后台唤醒");
            // On the first resume of a new instance havalService is still null, so these service
            // calls are skipped there.
            if (havalService != null) {
                havalService.doVersionCheck();
            }
            // Vehicle and message reload run only when a token is stored, that is, only for a
            // logged-in user.
            if (AppConfig.getInstance().getTokenId() != null) {
                if (havalService != null) {
                    havalService.notifyGetVehicle();
                }
                //获取消息
                MessageModel messageModel = new MessageModel(mContext);

                // Each kind of server message is either handed to the matching service handler or
                // posted to the bus as an event. Force-quit messages are ignored here.
                messageModel.getMessageList(new MessageRequest(), mContext, new MessageListener() {
                    @Override
                    public void onMessageChargeSettingResult(final ChargeSettingBo chargeSettingBo) {
                        if (havalService != null) {
                            havalService.handleChargeSettingResult(chargeSettingBo);
                        }
                    }

                    @Override
                    public void onMessageMaintainAbnormal() {
                        MaintainAbnormalEvent event = new MaintainAbnormalEvent();
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onMessageForceQuitResponse(int type) {

                    }

                    @Override
                    public void onMessageControlResult(final ControlResultBo controlResultBo) {
                        FileUtils.saveToFile("getMessageFromServer---车辆控制执行结果: " + controlResultBo.toString());
                        if (havalService != null) {
                            havalService.handleRemoteControlResult(controlResultBo);
                        }

                    }
                    @Override
                    public void onMessageFloatNotify() {
                        NewMessageEvent event = new NewMessageEvent();
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onMessageRefreshVehicleResultResponse(final RefreshVehicleBean refreshVehicleBean) {
                        FileUtils.saveToFile("getMessageFromServer---刷新车况结果");
                        if (havalService != null) {
                            havalService.handleRefreshVehicleResult(refreshVehicleBean);
                        }
                    }

                    @Override
                    public void onMessageGetLoginInfo() {
                        if (havalService != null) {
                            havalService.getAppLoginInfo();
                        }
                    }

                    @Override
                    public void onMessageGetVehicleStatus() {
                        if (havalService != null) {
                            havalService.getCurrentVehicleStatus();
                        }
                    }

                });
            }
            // When there is a current VIN, the vehicle box wake-up request is sent and logged as
            // the Umeng event "wakeUpVehicle". Its response is not examined.
            if (!StringUtils.isEmpty(AppConfig.getInstance().getVin())) {
                onUmengEvent("wakeUpVehicle");
                WakeupTboxModel wakeupTboxModel = new WakeupTboxModel(mContext);
                WakeupTboxRequest wakeupTboxRequest = new WakeupTboxRequest();
                wakeupTboxRequest.setVin(AppConfig.getInstance().getVin());
                wakeupTboxModel.wakeupTbox(wakeupTboxRequest, new WakeupTboxListener() {
                    @Override
                    public void onWakeupTbox(WakeupTboxResponse response) {

                    }
                });
            }
            // This call runs on return from background, in addition to the first-connection
            // trigger in mConn, and it passes through the same guards.
            autoFreshVehicleStatus();
        }

        // Runs on every initData call, so every resume that passes the permission check may show
        // the hint.
        showEvaluateHint();

    }
    /**
     *   进入app自动刷新车况
     */
    private void autoFreshVehicleStatus() {
        // The guards run in this order: logged in, a current vehicle exists, service type is not
        // "0", vehicle type is 1 or 2, tservice status is 2, network is connected, and no refresh
        // is already in progress. For example, a type 3 vehicle or a status of 1 returns without
        // refreshing.
        if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId())){
            return;
        }
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo == null) {
            return;
        }
        String serviceType = vehicleBo.getServiceType();
        if (!StringUtils.isEmpty(serviceType) && "0".equals(serviceType)) {
            return;
        }
        int vehicleType = vehicleBo.getVehicleType();
        if (vehicleType != 1 && vehicleType != 2) {
            return;
        }
        int isBinding = vehicleBo.getTserviceStatus();
        if (isBinding != 2) {
            return;
        }
        if (!AppConfig.getInstance().isNetworkConnected()) {
            return;
        }

        // Continues only when the cache reports REFRESH_VEHICLE_NULL, so a refresh that is already
        // running is not started again.
        if (AppCache.getInstance().getRefreshVehicleStatus() != AppCache.REFRESH_VEHICLE_NULL) {
            return;
        }

        if (havalService != null) {

            // The automatic flag is set before the service call, so it is already true while
            // doRefreshVehicle runs.
            AppCache.getInstance().setAutoRefreshVehicleStatus(true);
            havalService.doRefreshVehicle();

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!isNoNeedBindServer){
            // Pairs with bindService in onResume; isNoNeedBindServer must not have changed in
            // between.
            unbindService(mConn);
        }
        EventBus.getDefault().unregister(this);
        initUmengData(false);
    }

    @Override
    protected void onStop() {
        // CommonUtils decides whether the app as a whole is still in the foreground. Moving
        // between the app's own activities leaves isActive true.
        if(!CommonUtils.isAppOnForeground(mContext)){
            isActive = false;
            Log.i("ACTIVITY", "程序进入后台");
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 0x10){
            // If any permission is refused, the denial is recorded and the method returns without
            // calling initData. The next onResume then calls initData without checking again.
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                permissionDenied = true;
                //弹出对话框提示用户设置
                if(!isFirstShowAlert){
                    isFirstShowAlert = true;
                    //弹出提示框
                    showPermissionPromptDialog();
                }
                return;
            }

            // With every permission granted, this runs the work that onResume deferred.
            initData();
            openPermission();

        }else {
            // Other request codes go to the FragmentActivity implementation, so permission results
            // for fragments still arrive.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //跳转系统设置页面并关闭当前页面
    private void getAppDetailSettingIntent(){

        // Opens the general settings screen, not the app's detail page. It then resets the prompt
        // flag and finishes this activity.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        isFirstShowAlert = false;
        startActivity(intent);
        this.finish();
    }

    /**
     * 打开权限
     */
    public void openPermission(){};

    /* EventBus传递信息 */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Subscribed with EventBus's default thread mode, so it runs on whatever thread posted the
        // event. Every resumed subclass instance receives each event.
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            // Timeout events are received but ignored.
            case BaseEvent.EVENT_GET_MESSAGE_TIMEOUT:

                break;
            case BaseEvent.EVENT_BLUE_SHARE_PAST: {
                // The casts depend on the event type code matching the event subclass that was
                // posted; a mismatch throws ClassCastException.
                SharePastEvent sharePastEvent = (SharePastEvent) event;
                showSharePastDlg(sharePastEvent.getContent());
                break;
            }
            case BaseEvent.EVENT_CURRENT_VEHICLE_QUIT: {
                DeleteCurrentVehicleEvent deleteCurrentVehicleEvent = (DeleteCurrentVehicleEvent) event;
                // Ownership "1" shows the share-expired text. An empty value or any other value
                // shows the vehicle-returned text.
                String ownerShip = deleteCurrentVehicleEvent.getOwnerShip();
                if(StringUtils.isEmpty(ownerShip)){
                    showDeleteVehicleDlg(true);
                }else {
                    if("1".equals(ownerShip)){
                        showDeleteVehicleDlg(false);
                    }else {
                        showDeleteVehicleDlg(true);
                    }
                }
                break;
            }
            case BaseEvent.EVENT_FORCE_QUIT:
                forceQuit();

                break;

            case BaseEvent.EVENT_SHARE_VEHICLE_PAST_DUE:{
                VehiclePastDueEvent vehiclePastDueEvent = (VehiclePastDueEvent) event;
                String type = vehiclePastDueEvent.getType();
                // Only type "1" shows the timeout dialog; other types are dropped.
                if(!StringUtils.isEmpty(type) && "1".equals(type)){
                    showShareOverTimeDialog(vehiclePastDueEvent.getContent());
                }
                break;
            }
            case BaseEvent.EVENT_MESSAGE_NOTIFY:
                showEvaluateHint();

                break;
            case BaseEvent.EVENT_UPLOAD_ICON:
                UploadIconEvent uploadIconEvent = (UploadIconEvent) event;
                boolean isSuccess = uploadIconEvent.isSuccess();
                // Only a failed upload is reported; a successful one shows nothing here.
                if(!isSuccess){
                    ToastUtil.showToast(mContext,"上传头像失败");
                }
                break;
            case BaseEvent.EVENT_CONFLICT_ACCOUNT:
                ConflictAccountEvent conflictAccountEvent = (ConflictAccountEvent) event;
                // Passes isLoginView false, so the cancel button in this dialog logs the user out
                // through forceQuit.
                showConflictAccountDialog(conflictAccountEvent.getContent(),conflictAccountEvent.getAccount(),false);

                break;

        }
    }

    /*
    强制退出，清理登录信息后跳转首页*/
    public void forceQuit() {

        // Sets quit type 0 first. With the service bound, teardown goes through notifyStop.
        // Otherwise the same teardown runs inline: pending HTTP calls are cancelled, stored
        // session ids are cleared, config and cache are reset, and diagnosis and refresh state
        // return to idle. MainActivity then starts with the isForceQuit extra and a static flag
        // set, and this activity finishes.
        AppConfig.getInstance().setQuitType(0);

        if (havalService != null) {
            havalService.notifyStop(true);
        } else {
            HttpClient.cancelAll();
            UserTableMgr userTableMgr = new UserTableMgr(mContext);
            userTableMgr.updateAllUserSessionId();
            userTableMgr.updateUserSessionId("",AppConfig.getInstance().getUserId());
            AppConfig.getInstance().UnInit();
            AppCache.getInstance().UnInit();
            AppCache.getInstance().setDiagnosing(false);
            AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_NULL);
        }
        MainActivity.JUMP_BECAUSE_FORCE_QUIT = true;
        Intent intent = new Intent(BaseActivity.this, MainActivity.class);
        intent.putExtra("isForceQuit", true);
        startActivity(intent);
        finish();
    }

    // state true为网络状态正常，false为异常
    private void notifyNetworkState(boolean state) {
        // The state is stored in the shared config before the event is posted, so a subscriber
        // that reads AppConfig on the event sees the new value; the event itself carries no data.
        AppConfig.getInstance().setNetworkConnected(state);

        NetworkStateEvent event = new NetworkStateEvent();
        EventBus.getDefault().post(event);
    }

    private void showSharePastDlg(String content) {
        // One-button notice that cannot be closed with back or an outside touch. Both click
        // handlers do nothing, and the text is set after show.
        final CommonDialog dialog = new CommonDialog(mContext,R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.setContentStr(content);
        dialog.setDialogBtnStr(null, "知道了");
        dialog.settingLayout(R.dimen.dimen_common_280, R.dimen.dimen_common_153);
    }

    /**
     * 显示加载转菊花dialog
     */
    public void showNetProgressDialog(){
        // The dialog is created lazily and reused. It is shown only when it is not already showing
        // and the activity is not finishing. init runs on every call, even when the dialog is
        // already showing.
        if (null == progressDialog){
            progressDialog = new NetProgressDialog(this, R.style.NetProgressDialogStyle);
        }

        if (!progressDialog.isShowing() && !this.isFinishing()) {
            progressDialog.show();
        }
        progressDialog.init();

    }

    /**
     * 获取加载转菊花dialog
     */
    public NetProgressDialog getNetProgressDialog(){
        return progressDialog;
    }


    /**
     * 隐藏加载转菊花dialog
     */
    public void hideNetProgressDialog(){
        // The Handler is tied to the calling thread's looper, so this must be called from a thread
        // that has one, such as the main thread. The showing state is checked 200 ms later, so a
        // show made within that window is dismissed too.
        Handler handle = new Handler();
        handle.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
            }
        }, 200);
    }

    /**
     * 显示预览转菊花dialog
     */
    public void showPreviewProgressDialog(){
        // Follows the same reuse and showing rules as showNetProgressDialog.
        if (null == previewProgressDialog){
            previewProgressDialog = new PreviewProgressDialog(this, R.style.NetProgressDialogStyle);
        }

        if (!previewProgressDialog.isShowing() && !this.isFinishing()) {
            previewProgressDialog.show();
        }
        previewProgressDialog.init();

    }

    public void showPreviewProgressDialog(String waitingText){
        if (null == previewProgressDialog){
            previewProgressDialog = new PreviewProgressDialog(this, R.style.NetProgressDialogStyle);
        }

        if (!previewProgressDialog.isShowing() && !this.isFinishing()) {
            previewProgressDialog.show();
        }

        previewProgressDialog.init();
        // The waiting text is set after init on every call.
        previewProgressDialog.setWaitingTv(waitingText);
    }


    /**
     * 隐藏预览转菊花dialog
     */
    public void hidePreviewProgressDialog(){
        Handler handle = new Handler();
        // Waits 500 ms, longer than the network dialog's 200 ms; the showing state is read when
        // the delay ends.
        handle.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (previewProgressDialog != null && previewProgressDialog.isShowing()) {

                    previewProgressDialog.dismiss();
                }
            }
        }, 500);

    }

    @Override
    public Resources getResources() {
        // Every resource lookup resets the font scale to 1, so the system font size setting does
        // not change text sizes on these screens.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = (float) 1;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 强退弹出窗口
     */
    protected void showForceDialog() {
        // An existing dialog is reused and its content updated. The click listener is replaced on
        // every call.
        if (forceQuitDialog == null) {
            forceQuitDialog = new ForceQuitDialog(BaseActivity.this, R.style.ActionSheetDialogStyle);
        } else {
            forceQuitDialog.updateContent();
        }

        forceQuitDialog.setCanceledOnTouchOutside(false);
        forceQuitDialog.setCancelable(false);

        forceQuitDialog.setOnForceQuitClickListener(new ForceQuitDialog.OnForceQuitClickListener() {
            // Both buttons dismiss the dialog and request a version check when the service is
            // bound; the login button also opens LoginActivity.
            @Override
            public void onQuitClick() {
                forceQuitDialog.dismiss();
                //强退后需要版本检查
                if (havalService != null) {
                    havalService.doVersionCheck();
                }
            }

            @Override  //跳转登录
            public void onJumpLogin() {
                forceQuitDialog.dismiss();
                startActivity(new Intent(mContext, LoginActivity.class));
                if (havalService != null) {
                    havalService.doVersionCheck();
                }
            }
        });
        // Not shown while the activity is finishing, so no window is added to a closing activity.
        if (!BaseActivity.this.isFinishing()) {
            forceQuitDialog.show();
        }
    }

    /**
     * The same instance must be passed to both bindService and unbindService.
     * onServiceDisconnected leaves havalService unchanged.
     */
    ServiceConnection mConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only because the bound service runs in this process and returns a
            // HavalBinder.
            HavalService.HavalBinder havalBinder = (HavalService.HavalBinder) service;
            havalService = havalBinder.getService();

            if(havalService != null){
                // Posts BindServiceEvent so the registered screens learn that the service is
                // ready.
                BindServiceEvent bindServiceEvent = new BindServiceEvent();
                EventBus.getDefault().post(bindServiceEvent);
                // The static flag is checked and cleared before refreshing, so only the first
                // connection in the process starts a refresh from here.
                if (AUTO_REFRESH_VEHICLE) {
                    AUTO_REFRESH_VEHICLE = false;
                    autoFreshVehicleStatus();
                }
            }

        }

    };

    public String getClassName(){
        // Returns the simple name of the runtime subclass, for example "LoginActivity", which
        // initUmengData uses as its key.
        return getClass().getSimpleName();
    }

    private void initUmengData(boolean isPageStart){
        // Keys are exact simple class names, so a subclass that is not listed, or one that is
        // renamed, sends no page data. Each listed screen sends a start on resume and an end on
        // pause with the same label.
        switch (getClassName()){
            case "LoginActivity" :
                onUmengPageAgent(isPageStart,"登录页");
                break;
            case "RegisterActivity" :
                onUmengPageAgent(isPageStart,"注册输入手机号页面");
                break;
            case "RegisterSetNewPwdActivity" :
                onUmengPageAgent(isPageStart,"设置密码页面");
                break;
            case "MessageTypeActivity" :
                onUmengPageAgent(isPageStart,"消息列表页");
                break;
            case "HavalSettingActivity" :
                onUmengPageAgent(isPageStart,"空调引擎设置页面");
                break;
            case "MapMainActivity" :
                onUmengPageAgent(isPageStart,"地图页面");
                break;
            case "ElecfenceActivity" :
                onUmengPageAgent(isPageStart,"电子围栏列表页");
                break;
            case "ElecfenceAlarmActivity" :
                onUmengPageAgent(isPageStart,"围栏报警记录");
                break;
            case "MineDataActivity" :
                onUmengPageAgent(isPageStart,"我的资料页面");
                break;
            case "CarInformationActivity" :
                onUmengPageAgent(isPageStart,"车辆信息页面");
                break;
            case "SettingActivity" :
                onUmengPageAgent(isPageStart,"设置页面");
                break;
            case "SettingSecurityPwdActivity" :
                onUmengPageAgent(isPageStart,"安防密码管理页面");
                break;
            case "ModifyPasswordActivity" :
                onUmengPageAgent(isPageStart,"修改登录密码页面");
                break;
            case "SettingSecurityTimeActivity" :
                onUmengPageAgent(isPageStart,"安防密码时效页面");
                break;
            case "SettingCarNumberActivity" :
                onUmengPageAgent(isPageStart,"修改车牌号页面");
                break;
            case "FeedbackActivity" :
                onUmengPageAgent(isPageStart,"意见反馈页面");
                break;
            case "AboutHavalActivity" :
                onUmengPageAgent(isPageStart,"关于页面");
                break;
            case "EvaluateInfoActivity" :
                onUmengPageAgent(isPageStart,"评价页面");
                break;
            case "EvaluateListActivity" :
                onUmengPageAgent(isPageStart,"评价列表页面");
                break;
            case "ModifyEmergencyActivity" :
                onUmengPageAgent(isPageStart,"紧急联系人页面");
                break;
            case "ActiveActivity" :
                onUmengPageAgent(isPageStart,"活动推广页面");
                break;
            case "ReservationActivity" :
                onUmengPageAgent(isPageStart,"预约进站页面");
                break;
            case "DashBoardActivity" :
                onUmengPageAgent(isPageStart,"仪表盘列表页面");
                break;
            case "VehicleDescActivity" :
                onUmengPageAgent(isPageStart,"车型说明页面");
                break;
            case "FittingsSearchActivity" :
                onUmengPageAgent(isPageStart,"配件查询页面");
                break;
            case "MaintenanceGuideActivity" :
                onUmengPageAgent(isPageStart,"配件查询页面");
                break;
        }

    }

    public void onUmengPageAgent(boolean isPageStart ,String name){
        // isPageStart true with an empty name falls into the end branch.
        if(isPageStart && !StringUtils.isEmpty(name)){
            // Start and end each send two calls: a page call by name and a session call with the
            // context.
            MobclickAgent.onPageStart(name);
            MobclickAgent.onResume(mContext);
        }else {
            MobclickAgent.onPageEnd(name);
            MobclickAgent.onPause(mContext);
        }
    }

    public void onUmengEvent(String name){
        // Sends the event by name only, with no attributes.
        MobclickAgent.onEvent(mContext,name);
    }

    protected void showEvaluateHint() {
        // Only the first row of the table is checked. Status "0" means a hint is due; any other
        // value returns. Both buttons re-read the first row, set it to "100" and save it, so the
        // same row does not prompt again. The jump button also opens the rating screen with that
        // row's messageId.
        EvaluateCccTableMgr evaluateCccTableMgr = new EvaluateCccTableMgr(mContext);
        List<EvaluateCccBo> list = evaluateCccTableMgr.getEvaluateCccList();
        if (list == null || list.size() == 0) {
            return;
        }
        String status = list.get(0).getEvaluate();
        if (!"0".equals(status)) {
            return;
        }
        // The dialog is built on every call that passes the checks, but it is shown and kept in
        // the field only when no hint is already open.
        EvaluateHintDialog evaluateHintDialog = new EvaluateHintDialog(BaseActivity.this, R.style.ActionSheetDialogStyle);
        evaluateHintDialog.setCanceledOnTouchOutside(false);
        evaluateHintDialog.setCancelable(false);
        evaluateHintDialog.setOnEvaluateHintClickListener(new EvaluateHintDialog.OnEvaluateHintClickListener() {
            @Override
            public void onIgnoreClick() {
                EvaluateCccTableMgr evaluateCccTableMgr = new EvaluateCccTableMgr(mContext);
                List<EvaluateCccBo> evaluateCccList = evaluateCccTableMgr.getEvaluateCccList();
                if (evaluateCccList == null || evaluateCccList.size() == 0) {
                    return;
                }
                BaseActivity.isShowEvaluate = false;
                EvaluateCccBo evaluateCccBo = evaluateCccList.get(0);
                evaluateCccBo.setEvaluate("100");
                evaluateCccTableMgr.saveEvaluate(evaluateCccBo);
            }

            @Override
            public void onJumpClick() {
                EvaluateCccTableMgr evaluateCccTableMgr = new EvaluateCccTableMgr(mContext);
                List<EvaluateCccBo> evaluateCccList = evaluateCccTableMgr.getEvaluateCccList();
                if (evaluateCccList == null || evaluateCccList.size() == 0) {
                    return;
                }
                BaseActivity.isShowEvaluate = false;
                EvaluateCccBo evaluateCccBo = evaluateCccList.get(0);
                evaluateCccBo.setEvaluate("100");
                evaluateCccTableMgr.saveEvaluate(evaluateCccBo);
                Intent intent = new Intent(mContext, EvaluateInfoActivity.class);
                intent.putExtra("messageId", evaluateCccBo.getMessageId());
                startActivity(intent);
            }
        });
        // isShowEvaluate is static, so only one hint is open across all activities. It goes back
        // to false through one of the two buttons, or when the showing activity is destroyed.
        if (!BaseActivity.isShowEvaluate) {
            BaseActivity.isShowEvaluate = true;
            this.evaluateHintDialog = evaluateHintDialog;
            evaluateHintDialog.show();
        }
    }

    /**
     * 弹出权限提示框
     */

    protected void showPermissionPromptDialog(){
        // Shown after a denial. Only the right button acts: it shows a toast and leaves for
        // settings, which finishes this activity. The left button's label is empty.
        final CommonDialog dialog = new CommonDialog(mContext,R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {
                ToastUtil.showToast(mContext,"弹窗");
                getAppDetailSettingIntent();
            }

            @Override
            public void onLeftClick() {
            }
        });
        dialog.setContentStr("星程车联需要存储、位置、电话权限，是否去设置");
        dialog.setDialogBtnStr("","确定");
        dialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);

    }

    //车辆移除提醒
    private void showDeleteVehicleDlg(boolean isOut){
        // Uses the activity as context. The right button opens the vehicle information screen.
        final CommonDialog dialog = new CommonDialog(BaseActivity.this,R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {
                startActivity(new Intent(mContext, CarInformationActivity.class));
            }

            @Override
            public void onLeftClick() {
            }
        });
        if(isOut){
            dialog.setContentStr("当前车辆已成功完成退车");
        }else {
            dialog.setContentStr("当前车辆分享已失效");
        }
        // A null left label leaves a single button.
        dialog.setDialogBtnStr(null,"确定");
    }

    //超时提示
    protected void showShareOverTimeDialog(String content){
        // Same layout as the permission prompt; both handlers do nothing.
        final CommonDialog dialog = new CommonDialog(mContext,R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
            }
        });
        dialog.setContentStr(content);
        dialog.setDialogBtnStr("","知道了");
        dialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    //账号异常提示
    protected void showConflictAccountDialog(String content,final String account,final boolean isLoginView){
        // One dialog per activity, reused across calls; its listener and text are reset on each
        // call.
        if(conflictAccountDialog == null){
            conflictAccountDialog = new ConflictAccountDialog(BaseActivity.this,R.style.ActionSheetDialogStyle);
        }
        conflictAccountDialog.setCanceledOnTouchOutside(false);
        conflictAccountDialog.setCancelable(false);
        conflictAccountDialog.show();
        conflictAccountDialog.setOnDialogClickListener(new ConflictAccountDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                // On a screen other than login, cancel clears MainActivity's force-quit dialog
                // flag and logs out; on the login screen it only closes the dialog.
                conflictAccountDialog.dismiss();
                if(!isLoginView){
                    MainActivity.FORCE_QUIT_SHOW_DIALOG = false;
                    forceQuit();
                }
            }

            @Override
            public void onRightBtnClick() {
                // Starts SMS verification for the given account with type 7 and request code 802.
                // The dialog stays open; onResume closes it once the cache no longer reports a
                // conflict.
                Intent intent = new Intent(BaseActivity.this,SmsVerificationActivity.class);
                intent.putExtra("phoneNumber",account);
                intent.putExtra("type", 7);
                startActivityForResult(intent, 802);

            }
        });

        // An empty content string falls back to the default notice.
        if(StringUtils.isEmpty(content)){
            content = "检测到账号异常，请您完成验证后继续";
        }
        conflictAccountDialog.setContentStr(content);
        conflictAccountDialog.setDialogBtnStr("取消","验证");
        conflictAccountDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }
    public void dismissConflictDialog(){
        // Only dismisses the dialog; the instance is kept for reuse.
        if(conflictAccountDialog != null){
            conflictAccountDialog.dismiss();
        }
    }

    //修改顶部状态栏字体颜色
    public void changeStatusBarFontColor(boolean isDark){
        // isDark true leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, giving light status icons like
        // the isHavalFragment branch in onCreate; false adds the flag. paddingView is resized the
        // same way.
        if(isNeedNewStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(isDark){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

            View paddingView = findViewById(R.id.paddingView);
            if(paddingView!=null){
                ViewGroup.LayoutParams layoutParams = paddingView.getLayoutParams();
                layoutParams.height = getStatusBarHeight();
            }
        }
    };
    /**
     * Read in onCreate and changeStatusBarFontColor; a subclass must set it false before
     * super.onCreate runs to turn the styling off.
     */
    protected boolean isNeedNewStatus = true;

    public void refreshSSOToken(){

        GetSSOTokenRequest getSSOTokenRequest = new GetSSOTokenRequest();
        GetSSOTokenModel getSSOTokenModel = new GetSSOTokenModel(mContext);

        getSSOTokenModel.getSSOToken(getSSOTokenRequest, new GetSSOTokenListener() {
            @Override
            public void onGetSSOTokenListener(GetSSOTokenResponse response) {
                if(response==null){
                    return;
                }
                // Code 0 stores the new token and both expiry times, as strings, for the current
                // SSO user, then re-inits AppConfig from storage. A token error or login timeout
                // logs out to the login screen. A refresh timeout calls this method again, with no
                // retry count kept here. Other codes are ignored.
                int errorCode = response.getErrorCode();
                switch (errorCode){
                    case 0:
                        String ptToken = response.getObject().getPtToken();
                        int ptExpireTime = response.getObject().getPtExpireTime();
                        int ptRefreshExpireTime = response.getObject().getPtRefreshExpireTime();
                        new SSOUserTableMgr(mContext).updateSSOUserSessionId(ptToken,ptExpireTime + "",ptRefreshExpireTime + "",AppConfig.getInstance().getSSOuserId());
                        AppConfig.getInstance().Init(mContext); // 后续请求使用新的token
                        break;
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                        againLogin();
                        ToastUtil.showToast(mContext, mContext.getString(R.string.again_Login));
                        break;
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
                        refreshSSOToken();
                        ToastUtil.showToast(mContext, mContext.getString(R.string.refresh_SSO_Token));
                        break;
                }
            }
        });

    }

    public void againLogin(){
        // Performs the same teardown as forceQuit, but also sets MainActivity's recommend-data
        // refresh flag and opens LoginActivity without the isForceQuit extra.
        AppConfig.getInstance().setQuitType(0);

        if (havalService != null) {
            havalService.notifyStop(true);
        } else {
            HttpClient.cancelAll();
            UserTableMgr userTableMgr = new UserTableMgr(mContext);
            userTableMgr.updateAllUserSessionId();
            userTableMgr.updateUserSessionId("",AppConfig.getInstance().getUserId());
            AppConfig.getInstance().UnInit();
            AppCache.getInstance().UnInit();
            AppCache.getInstance().setDiagnosing(false);
            AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_NULL);
        }
        MainActivity.JUMP_BECAUSE_FORCE_QUIT = true;
        MainActivity.IsRefreshRecommendFragmentData=true;
        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
