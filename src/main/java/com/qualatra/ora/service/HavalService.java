/*
 * Runs an Android service that keeps a logged-in session in step with the vehicle server and the
 * phone's Bluetooth car key, and hands callers this instance through a local binder. A one-second
 * counter thread (ThreadCalc) sends coded messages to calcHandler, which polls server messages and
 * vehicle status, uploads stored operation records, retries Bluetooth auto-connect and times out
 * remote control, charge setting and status refresh requests. Those requests share state through
 * status beans and a refresh status kept in AppCache: replies from getMessageFromServer are
 * accepted only while the matching state is waiting and the transaction id fits, and
 * updateFloatStatus or updateChargeFloatStatus then post EventBus events so screens redraw.
 * notifyStart must run after login, since it builds BluetoothMgr and the TCP push link that the
 * key and Bluetooth methods use; notifyStop clears the session again.
 */
package com.qualatra.ora.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nilogfile.FileUtils;
import com.qualatra.nilogfile.LogUtils;
import com.qualatra.nitcpsdk.strategy.NINaviSocketConnectStrategy;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.push.JPushManager;
import com.qualatra.ora.base.tools.AppTools;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.ImageUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.BatterySettingsBean;
import com.qualatra.ora.bean.RefreshVehicleBean;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.bean.TSPVehicleInfoBean;
import com.qualatra.ora.database.bluetooth.BlkBo;
import com.qualatra.ora.database.bluetooth.BlkTableMgr;
import com.qualatra.ora.database.bluetooth.VehicleRecordBo;
import com.qualatra.ora.database.bluetooth.VehicleRecordTableMgr;
import com.qualatra.ora.database.charge.ChargeBo;
import com.qualatra.ora.database.charge.ChargeTableMgr;
import com.qualatra.ora.database.message.ChargeSettingBo;
import com.qualatra.ora.database.message.ControlResultBo;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.database.vehicle.VehicleSettingBo;
import com.qualatra.ora.database.vehicle.VehicleSettingMgr;
import com.qualatra.ora.event.bluetooth.BleEventChangeKey;
import com.qualatra.ora.event.haval.HavalBlueKeyInfoEvent;
import com.qualatra.ora.event.service.BlueStateEvent;
import com.qualatra.ora.event.service.ChargeSettingUpdateEvent;
import com.qualatra.ora.event.service.ControlStatusUpdateEvent;
import com.qualatra.ora.event.service.DeleteCurrentVehicleEvent;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.event.service.GetVehicleStatusEvent;
import com.qualatra.ora.event.service.MaintainAbnormalEvent;
import com.qualatra.ora.event.service.NewMessageEvent;
import com.qualatra.ora.event.service.SwitchVehicleEvent;
import com.qualatra.ora.event.service.TServiceChangedEvent;
import com.qualatra.ora.event.service.UploadIconEvent;
import com.qualatra.ora.event.service.VersionCheckEvent;
import com.qualatra.ora.model.applog.AppLogListener;
import com.qualatra.ora.model.applog.AppLogModel;
import com.qualatra.ora.model.applog.AppLogRequest;
import com.qualatra.ora.model.applog.AppLogResponse;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;
import com.qualatra.ora.model.bluetooth.deletesharekey.DeleteShareKeyListener;
import com.qualatra.ora.model.bluetooth.deletesharekey.DeleteShareKeyModel;
import com.qualatra.ora.model.bluetooth.deletesharekey.DeleteShareKeyRequest;
import com.qualatra.ora.model.bluetooth.deletesharekey.DeleteShareKeyResponse;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyListener;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyModel;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyRequest;
import com.qualatra.ora.model.bluetooth.getblekey.GetBleKeyResponse;
import com.qualatra.ora.model.bluetooth.setblkmodel.SetBlkModelListener;
import com.qualatra.ora.model.bluetooth.setblkmodel.SetBlkModelModel;
import com.qualatra.ora.model.bluetooth.setblkmodel.SetBlkModelRequest;
import com.qualatra.ora.model.bluetooth.setblkmodel.SetBlkModelResponse;
import com.qualatra.ora.model.bluetooth.setchangeflag.SetChangeFlagListener;
import com.qualatra.ora.model.bluetooth.setchangeflag.SetChangeFlagModel;
import com.qualatra.ora.model.bluetooth.setchangeflag.SetChangeFlagRequest;
import com.qualatra.ora.model.bluetooth.setchangeflag.SetChangeFlagResponse;
import com.qualatra.ora.model.getlogin.GetLoginListener;
import com.qualatra.ora.model.getlogin.GetLoginModel;
import com.qualatra.ora.model.getlogin.GetLoginRequest;
import com.qualatra.ora.model.getlogin.GetLoginResponse;
import com.qualatra.ora.model.getssologin.GetLoginSSOBean;
import com.qualatra.ora.model.getssologin.GetLoginTSPBean;
import com.qualatra.ora.model.getssologin.GetSSOLoginListener;
import com.qualatra.ora.model.getssologin.GetSSOLoginModel;
import com.qualatra.ora.model.getssologin.GetSSOLoginRequest;
import com.qualatra.ora.model.getssologin.GetSSOLoginResponse;
import com.qualatra.ora.model.haval.chargesetting.ChargingSettingResponse;
import com.qualatra.ora.model.haval.chargesetting.ChargingSettingsListener;
import com.qualatra.ora.model.haval.chargesetting.ChargingSettingsModel;
import com.qualatra.ora.model.haval.chargesetting.ChargingSettingsRequest;
import com.qualatra.ora.model.haval.control.ControlCmdCode;
import com.qualatra.ora.model.haval.control.RemoteControlListener;
import com.qualatra.ora.model.haval.control.RemoteControlModel;
import com.qualatra.ora.model.haval.control.RemoteControlRequest;
import com.qualatra.ora.model.haval.control.RemoteControlResponse;
import com.qualatra.ora.model.haval.getairsettings.GetAirSettingsListener;
import com.qualatra.ora.model.haval.getairsettings.GetAirSettingsModel;
import com.qualatra.ora.model.haval.getairsettings.GetAirSettingsRequest;
import com.qualatra.ora.model.haval.getairsettings.GetAirSettingsResponse;
import com.qualatra.ora.model.haval.getenginesettings.GetEngineSettingsListener;
import com.qualatra.ora.model.haval.getenginesettings.GetEngineSettingsModel;
import com.qualatra.ora.model.haval.getenginesettings.GetEngineSettingsRequest;
import com.qualatra.ora.model.haval.getenginesettings.GetEngineSettingsResponse;
import com.qualatra.ora.model.haval.refreshvehicle.RefreshVehicleListener;
import com.qualatra.ora.model.haval.refreshvehicle.RefreshVehicleModel;
import com.qualatra.ora.model.haval.refreshvehicle.RefreshVehicleRequest;
import com.qualatra.ora.model.haval.refreshvehicle.RefreshVehicleResponse;
import com.qualatra.ora.model.haval.vehiclestatus.GetVehicleStatusListener;
import com.qualatra.ora.model.haval.vehiclestatus.GetVehicleStatusModel;
import com.qualatra.ora.model.haval.vehiclestatus.GetVehicleStatusRequest;
import com.qualatra.ora.model.haval.vehiclestatus.GetVehicleStatusResponse;
import com.qualatra.ora.model.haval.versioncheck.VersionCheckListener;
import com.qualatra.ora.model.haval.versioncheck.VersionCheckModel;
import com.qualatra.ora.model.haval.versioncheck.VersionCheckRequest;
import com.qualatra.ora.model.haval.versioncheck.VersionCheckResponse;
import com.qualatra.ora.model.httpurlconn.HttpProvider;
import com.qualatra.ora.model.message.MessageListener;
import com.qualatra.ora.model.message.MessageModel;
import com.qualatra.ora.model.message.MessageRequest;
import com.qualatra.ora.model.mine.carrecord.RecordBean;
import com.qualatra.ora.model.mine.updaterecord.BatchUploadRecordListener;
import com.qualatra.ora.model.mine.updaterecord.BatchUploadRecordModel;
import com.qualatra.ora.model.mine.updaterecord.BatchUploadRecordRequest;
import com.qualatra.ora.model.mine.updaterecord.BatchUploadRecordResponse;
import com.qualatra.ora.model.pubcert.UpdatePubCertListener;
import com.qualatra.ora.model.pubcert.UpdatePubCertModel;
import com.qualatra.ora.model.pubcert.UpdatePubCertRequest;
import com.qualatra.ora.model.pubcert.UpdatePubCertResponse;
import com.qualatra.ora.model.ssoheadportrait.SSOHeadPortraitListener;
import com.qualatra.ora.model.ssoheadportrait.SSOHeadPortraitModel;
import com.qualatra.ora.model.ssoheadportrait.SSOHeadPortraitRequest;
import com.qualatra.ora.model.ssoheadportrait.SSOHeadPortraitResponse;
import com.qualatra.ora.model.ssologout.SSOLogoutListener;
import com.qualatra.ora.model.ssologout.SSOLogoutModel;
import com.qualatra.ora.model.ssologout.SSOLogoutRequest;
import com.qualatra.ora.model.ssologout.SSOLogoutResponse;
import com.qualatra.ora.service.tcp.PushConnectionManager;
import com.qualatra.ora.service.tcp.TcpNotifyListener;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.main.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.NetManager;
import quatefen.com.kostalblekey.Service.SendResetCallback;
import quatefen.com.kostalblekey.Task.taskfinish;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HavalService extends Service
{
    /**
     * Receiver for the key-module broadcast actions added in registerBluetoothReceiver; the same
     * instance is kept so onDestroy can unregister it.
     */
    private QuatefenBleReceiver quatefenBleReceiver;

    /**
     * Runnable behind the one-second counter thread; onDestroy clears its running flag to end the
     * loop, and the null check in onCreate keeps a single counter per service instance.
     */
    private ThreadCalc calcThread;

    /**
     * Listens for CONNECTIVITY_ACTION; created and registered in registerConnectionChangeReceiver
     * and unregistered in onDestroy when it is non-null.
     */
    private ConnectionChangeReceiver connectionChangeReceiver;

    /**
     * Set to the service itself in onCreate; the models, table managers and receivers built later
     * take it as their context, so they depend on onCreate having run.
     */
    private Context mContext;

    /**
     * Built once in onCreate; doVersionCheck gives it the response for a newer version and
     * doUpdateApp calls its startWork.
     */
    private UpdateAppThread updateAppThread;

    /**
     * Created per session by notifyStart, which destroys the previous one first, and destroyed in
     * onDestroy. Until notifyStart has run with a token it is null, and several key and Bluetooth
     * methods below use it without checking.
     */
    protected BluetoothMgr bluetoothMgr;

    /**
     * Built on first use by getBlk or getShareKey and reused by both for later key downloads.
     */
    private GetBleKeyModel getBleKeyModel;

    /**
     * Built on the first deleteShareKey call and reused afterwards.
     */
    private DeleteShareKeyModel deleteShareKeyModel;

    /**
     * Built on the first setBlkModel call that reaches that point, then reused.
     */
    private SetBlkModelModel setBlkModelModel;

    /**
     * Pointed at the CER_NAME preference file by doUpdateCert and read again inside that method's
     * callback, so it must not be reassigned while a certificate request is in flight.
     */
    private PreferenceHelper mPreferences;

    /**
     * Copy of the charge settings most recently sent by doChargeSetting; handleChargeSettingResult
     * writes it to the charge table only when the server reports that setting succeeded.
     */
    private ChargeBo momentChargeBo;

    // 蓝牙状态
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Both extras default to -1 when missing, which matches no adapter state, so
                    // such an intent posts nothing.
                    int stateOld = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);
                    int stateNew = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    // Only the ON to TURNING_OFF step posts BlueStateEvent, so one shutdown gives
                    // one event and the later move to STATE_OFF adds none.
                    if (stateOld == (BluetoothAdapter.STATE_ON) && stateNew == BluetoothAdapter.STATE_TURNING_OFF) {
                        //蓝牙关闭中，发送蓝牙关闭通知事件
                        EventBus.getDefault().post(new BlueStateEvent());
                    }
                    break;
            }
        }
    };

    /**
     * Receives the empty message a ThreadWait sends 2.2 seconds after a success was shown, and
     * clears that success back to idle. The checks run in order and the first match returns, so
     * one message clears at most one of control, charge and refresh; updateFloatStatus starts a
     * separate ThreadWait for each success it sees, so two successes at once still both get
     * cleared.
     */
    Handler WaitHandler = new Handler() {
        public void handleMessage(Message msg) {
            Message message = obtainMessage();

            FileUtils.saveToFile("监听到 WaitHandler 1");
            // Setting -1 instead of leaving 0 matters: updateFloatStatus starts another ThreadWait
            // whenever it sees status 0, so without this change the clear would repeat every 2.2
            // seconds.
            if (AppCache.getInstance().getControlStatusBean().getStatus() == 0) {
                FileUtils.saveToFile("监听到 WaitHandler 2");
                AppCache.getInstance().getControlStatusBean().setStatus(-1);
                updateFloatStatus();
                return;
            }
            if (AppCache.getInstance().getChargeSettingBean().getStatus() == 0) {
                AppCache.getInstance().getChargeSettingBean().setStatus(-1);
                updateChargeFloatStatus();
                return;
            }
            // REFRESH_VEHICLE_NULL is also the only state from which doRefreshVehicle will start a
            // new refresh, so this clear re-enables the refresh action.
            if (AppCache.getInstance().getRefreshVehicleStatus() == AppCache.REFRESH_VEHICLE_SUCCESS) {
                AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_NULL);
                updateFloatStatus();
                return;
            }
        }
    };
    
    /**
     * Dispatches the codes carried in arg1: 1, 2, 5 and 8 are timeouts from ThreadCalc, 3, 6, 7
     * and 9 are its periodic jobs, and 4 is the forced logout sent from getMessageFromServer.
     * Built with no Looper argument, it runs on the thread that constructed the service, so the
     * network calls and events below start there and not on the counter thread.
     */
    Handler calcHandler = new Handler() {
        public void handleMessage(Message msg) {
            Message message = obtainMessage();

            if (msg.arg1 == 1) {    // 超时 远程控制
                // Status 102 is written when a remote command has sat at 101 for ThreadCalc's 420
                // ticks, that is 7 minutes; updateFloatStatus lets screens show it.
                AppCache.getInstance().getControlStatusBean().setStatus(102);
                updateFloatStatus();

            } else if (msg.arg1 == 2) {    // 超时 蓝牙操作
                // Reached after a Bluetooth command has stayed at 101 for 4 ticks;
                // handleBleOperate decides from the reported door state whether it is recorded as
                // success or timeout.
                handleBleOperate();

            } else if (msg.arg1 == 5) {    // 超时 刷新车况
                AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_TIME_OUT);
                updateFloatStatus();

            } else if (msg.arg1 == 8) {    // 超时 车辆设置
                AppCache.getInstance().getChargeSettingBean().setStatus(102);
                updateChargeFloatStatus();

            } else if (msg.arg1 == 3) {    // 轮询服务器
                // Polls are skipped while the app is in the background or logged out; the next one
                // comes 10 seconds later.
                if (!CommonUtils.isAppOnForeground(mContext)) {
                    return;
                }
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    return;
                }
                int refreshVehicleStatus = AppCache.getInstance().getRefreshVehicleStatus();
                RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
                RemoteControlStatusBean chargeSettingBean = AppCache.getInstance().getChargeSettingBean();

                // With no refresh under way the server is asked only when a control result is
                // awaited (101), and the charge bean is looked at only if the control bean is
                // null. Any other refresh state polls each time. Example: refresh NULL and control
                // 0 sends nothing; refresh NULL and control 101 calls getMessageFromServer(0);
                // refresh HTTP_HANDING polls regardless.
                if (refreshVehicleStatus == AppCache.REFRESH_VEHICLE_NULL || refreshVehicleStatus == AppCache.REFRESH_VEHICLE_FAIL) {
                    if (controlStatusBean != null) {
                        if (controlStatusBean.getStatus() == 101) {    // 等待远程控制结果
                            getMessageFromServer(0);
                        }
                    } else {
                        if (chargeSettingBean != null) {
                            if (chargeSettingBean.getStatus() == 101) {    // 等待充电设置结果
                                getMessageFromServer(0);
                            }
                        }
                    }
                } else {
                    getMessageFromServer(0);
                }

            } else if (msg.arg1 == 4) {    // 需要强制退出
                // arg2 becomes the stored quit type and the event's type; the message built in
                // getMessageFromServer never sets arg2, so on that path both are 0.
                AppConfig.getInstance().setQuitType(msg.arg2);
                ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                forceQuitEvent.setType(msg.arg2);
                EventBus.getDefault().post(forceQuitEvent);

            } else if (msg.arg1 == 6) {    // 获取车辆及车辆状态信息
                if (CommonUtils.isAppOnForeground(mContext)) {
                    if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                        return;
                    }
                    // Every 30 seconds in the foreground; engine and air settings are fetched
                    // again only while their cached response is null, which is what an error reply
                    // to getEnginePrm or getAirPrm leaves behind.
                    getCurrentVehicleStatus();

                    if (AppCache.getInstance().getGetEngineSettingsResponse() == null) {
                        getEnginePrm();
                    }
                    if (AppCache.getInstance().getGetAirSettingsResponse() == null) {
                        getAirPrm();
                    }
                }

            } else if (msg.arg1 == 7) {    // 上传操作记录
                // Runs every 6 seconds; uploadControlRecord returns at once when no records are
                // stored.
                uploadControlRecord();
            } else if (msg.arg1 == 9) {    // 监听到开启蓝牙设备连接
                // Sent every 6 seconds while auto-connect is wanted and not yet done;
                // doAutoConnectBlueTooth checks those flags again itself because they may change
                // before the message is handled.
                doAutoConnectBlueTooth();
            }
        }
    };

    public HavalService() {
    }

    @Override
    public void onCreate() {
        mContext = this;
        registerConnectionChangeReceiver();
        registerBluetoothReceiver();

        // The counter thread gets calcHandler, so each of its messages is handled on the handler's
        // looper rather than on the thread that counts.
        if (calcThread == null) {
            calcThread = new ThreadCalc(calcHandler);
            new Thread(calcThread).start();
        }
        if (updateAppThread == null) {
            updateAppThread = new UpdateAppThread(mContext);
        }
        // Registration lets the @Subscribe method onEventMainThread receive BleEventChangeKey;
        // onDestroy unregisters it, and a second register on the same instance would throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clearing running ends the loop after its current one-second sleep;
        // removeCallbacksAndMessages then drops what it already queued, so no timeout or poll
        // queued before this point runs after destroy.
        if (calcThread != null) {
            calcThread.running = false;
        }
        calcHandler.removeCallbacksAndMessages(null);
        if (bluetoothMgr != null) {
            bluetoothMgr.destroy();
        }
        EventBus.getDefault().unregister(this);
        unRegisterConnectionChangeReceiver();
        unRegisterBluetoothReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new HavalBinder; its getService hands the bound client this instance
        // so it can call the public methods directly.
        return new HavalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**************************************************
     * 说明：初始化广播接收器
     *************************************************/
    private void registerBluetoothReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();

        // These action strings must match what the key module broadcasts exactly; a mismatch only
        // shows as no delivery.
        mIntentFilter.addAction("com.quatefen.BLE.CarKeyBind_Key_ACK");
        mIntentFilter.addAction("com.quatefen.BLE.CarEnKey");
        mIntentFilter.addAction("com.quatefen.BLE.CarKeyBind");
        mIntentFilter.addAction("com.quatefen.BLE.Connect.Result");

        mIntentFilter.addAction("com.harval.bluetooth.le.ACTION_REJECT_NOKEY");
        mIntentFilter.addAction("com.quatefen.BLE.CarDevice");
        mIntentFilter.addAction("com.quatefen.BLE.READ_PHONE_STATE");
        mIntentFilter.addAction("com.quatefen.bluetooth.SearchCar");
        mIntentFilter.addAction("com.quatefen.bluetooth.CHANGE_CAYKEY");
        mIntentFilter.addAction("com.harval.bluetooth.le.ACTION_CMOMUCATION_ERROR"); // 通信错误

        quatefenBleReceiver = new QuatefenBleReceiver();

        // From Android 13 (TIRAMISU) the receiver is registered with RECEIVER_NOT_EXPORTED, so
        // broadcasts from other apps are not delivered to it; older versions use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(quatefenBleReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(quatefenBleReceiver, mIntentFilter);
        }
    }

    //====================================================
    // @title:  unRegisterBluetoothReceiver
    // @desc:   取消注册广播接收器
    // @param:  null
    // @return: null
    //====================================================
    private void unRegisterBluetoothReceiver() {
        // The null check covers a receiver that was never created; unregistering one that is not
        // registered throws IllegalArgumentException.
        if (quatefenBleReceiver != null) {
            unregisterReceiver(quatefenBleReceiver);
        }
    }

    /**
     * 接收基本广播事件
     */
    private void registerConnectionChangeReceiver() {
        // Both the connectivity receiver and mStatusReceive are registered here, so
        // unRegisterConnectionChangeReceiver removes the pair together.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionChangeReceiver, filter);

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mStatusReceive, intentFilter);
    }

    /**
     * 注销广播接收器
     */
    private void unRegisterConnectionChangeReceiver() {
        if (connectionChangeReceiver != null) {
            unregisterReceiver(connectionChangeReceiver);
        }
        // mStatusReceive is a field initializer that exists from construction and is registered in
        // onCreate, so it is unregistered without a check.
        unregisterReceiver(mStatusReceive);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent carries nothing this method reads, since session work begins in notifyStart
        // through the binder.
        return Service.START_STICKY;
    }

    /**
     * Starts session work for the stored token. isChange true skips reloading AppConfig and
     * AppCache for callers that have just loaded them. With no token it returns before touching
     * bluetoothMgr; otherwise any existing BluetoothMgr is destroyed and a new one built, the
     * socket host is set before startTCPLink so the push link uses the current address, and
     * vehicle status, messages, login info, icon, air and engine settings and the key are then
     * requested in turn.
     */
    public void notifyStart(boolean isChange) {

        if (!isChange) {
            AppConfig.getInstance().Init(mContext);
            AppCache.getInstance().Init(mContext);
        }

        String sessionId = AppConfig.getInstance().getTokenId();

        if (StringUtils.isEmpty(sessionId)) {
            return;
        }

        if (bluetoothMgr != null) {
            bluetoothMgr.destroy();
        }
        bluetoothMgr = new BluetoothMgr(mContext);
        bluetoothMgr.init();

        NINaviSocketConnectStrategy.setSocketHost(JsonBaseRequest.getLinkURL(), JsonBaseRequest.getLinkPort());
        startTCPLink(sessionId);


        getCurrentVehicleStatus();// 获取车辆信息
        getMessageFromServer(0);// 获取消息
        getAppLoginInfo();
        getUserIcon();
        getAirPrm();
        getEnginePrm();
        refreshVehicleKey();
        doOpenNotification();
    }

    /**
     * 临时车辆查找临时车辆中所有的车辆确认是否存在，存在true，不存在false
     */
    private boolean findVehicleFromLinshi(String vin, List<TSPVehicleInfoBean> list) {
        // Linear scan that compares vin with each entry's getVin using equals, skipping null
        // entries; an empty vin or a null list gives false. The login handlers use it both for
        // membership and to drop duplicates. Example: vin "A" against [null, entry "B", entry "A"]
        // returns true at the third entry.
        if (StringUtils.isEmpty(vin) || list == null) {
            return false;
        }

        for (int k = 0; k < list.size(); k++) {

            TSPVehicleInfoBean vehicleInfo = list.get(k);
            if (vehicleInfo == null) {
                continue;
            }
            if (vin.equals(vehicleInfo.getVin())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Login info is refreshed through the SSO endpoint by delegating to getAppSSOLoginInfo.
     */
    public void getAppLoginInfo() {
        getAppSSOLoginInfo();
    }

    /**
     * Fetches the user's profile and vehicle list and reconciles the local database with it:
     * profile fields go onto the current user row, the selected vin is kept if still listed and
     * otherwise replaced, local vehicles missing from the list are deleted, and each listed
     * vehicle's info, settings and status are saved. Listeners get TServiceChangedEvent and, if
     * the selection was dropped, DeleteCurrentVehicleEvent after it.
     */
    public void getAppTSPLoginInfo() {
        GetLoginRequest request = new GetLoginRequest();
        GetLoginModel model = new GetLoginModel(mContext);

        model.getLoginInfo(request, new GetLoginListener() {
            @Override
            public void onGetLoginListener(GetLoginResponse response) {
                if (response == null) {
                    return;
                }

                if (response.getErrorCode() == 0) {

                    // The value is stored under userId + "YearReport" using the userId AppConfig
                    // held before this response, because AppConfig is reloaded only after
                    // saveUser; it must be a decimal integer string for the parseInt that follows.
                    if (!StringUtils.isEmpty(response.getYearReport())) {
                        String yearReportKey = AppConfig.getInstance().getUserId() + "YearReport";
                        PreferenceHelper preferenceHelper = new PreferenceHelper(mContext, "HAVAL_YEAR_REPORT");
                        preferenceHelper.putValue(yearReportKey, response.getYearReport());
                    }
                    if (!StringUtils.isEmpty(response.getYearReport())) {

                        AppCache.getInstance().setYearReport(Integer.parseInt(response.getYearReport()));
                    }

                    UserTableMgr userMgr = new UserTableMgr(mContext);
                    UserBo user = userMgr.getCurrentUser();

                    // Same per-user storage and parsing as the year report, in a separate
                    // preference file and cache field.
                    if (!StringUtils.isEmpty(response.getHavalActivity())) {
                        String havalActivityKey = AppConfig.getInstance().getUserId() + "HavalActivity";
                        PreferenceHelper preferenceHelper = new PreferenceHelper(mContext, "HAVAL_ICALL_REPORT");
                        preferenceHelper.putValue(havalActivityKey, response.getHavalActivity());
                    }
                    if (!StringUtils.isEmpty(response.getHavalActivity())) {

                        AppCache.getInstance().setIcallReport(Integer.parseInt(response.getHavalActivity()));
                    }

                    user.setUserId(response.getUserId());

                    boolean vehicleSelectChanged = false;
                    DeleteCurrentVehicleEvent deleteCurrentVehicleEvent = null;
                    // An empty current vin also fails this lookup, so a user with no selection is
                    // given the first listed vehicle. The event for the dropped vehicle's
                    // ownership is created only if AppCache still holds a current vehicle, and it
                    // is posted after the database is updated.
                    if (!findVehicleFromLinshi(user.getVehicleVin(), response.get141EVehicleList())) {
                        vehicleSelectChanged = true;

                        VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
                        if (vehicle != null) {
                            deleteCurrentVehicleEvent = new DeleteCurrentVehicleEvent();
                            deleteCurrentVehicleEvent.setOwnerShip(vehicle.getOwnership());
                        }

                        user.setVehicleVin(null);

                        List<TSPVehicleInfoBean> vehicles = response.get141EVehicleList();

                        if (vehicles != null && vehicles.size() > 0) {
                            // The first raw entry is used, before duplicates and empty vins are
                            // filtered, so a null first entry leaves the selection null even when
                            // later entries exist.
                            TSPVehicleInfoBean vehicle2 = response.get141EVehicleList().get(0);
                            if (vehicle2 != null) {
                                user.setVehicleVin(vehicle2.getVin());
                            }
                        }

                        // Pending remote control, charge and refresh states are cancelled, since
                        // any result still awaited belongs to the vehicle no longer selected.
                        forceCloseRemoteControl();
                    } else {
                        user.setVehicleVin(user.getVehicleVin());

                    }

                    user.setSessionId(user.getSessionId());
                    user.setNickName(response.getNickName());
                    user.setEmergencyName(response.getEmergencyName());
                    user.setEmergencyPhone(response.getEmergencyPhone());
                    user.setName(response.getName());
                    user.setIconId(response.getIconId());
                    user.setCardNo(response.getIdCardNo());
                    user.setIdNoConflict(response.getIdNoConflict());
                    user.setIdNoConflictMsg(response.getIdNoConflictMsg());

                    // The user row is saved before AppConfig and AppCache reload so the reload
                    // reads the new selection and profile fields.
                    userMgr.saveUser(user);

                    AppConfig.getInstance().Init(mContext);
                    AppCache.getInstance().UpdateUserInfo(mContext);// 更新用户名称图标等信息

                    VehicleMgr vehicleMgr = new VehicleMgr(mContext);

                    List<TSPVehicleInfoBean> vehicleList = response.get141EVehicleList();

                    // A null list empties this user's vehicles and still posts
                    // TServiceChangedEvent, but returns before DeleteCurrentVehicleEvent and the
                    // notification refresh.
                    if (vehicleList == null) {// 车辆列表为空
                        vehicleMgr.clearVehicleByUserId();

                        AppCache.getInstance().UpdateVehicleInfo(mContext);
                        TServiceChangedEvent tServiceChangedEvent = new TServiceChangedEvent();
                        EventBus.getDefault().post(tServiceChangedEvent);
                        return;
                    }

                    // 返回的车辆列表 临时车辆去除重复值
                    List<TSPVehicleInfoBean> linshiCarList = new ArrayList<>();
                    // Keeps the first occurrence of each vin and drops null or vin-less entries.
                    // Example: [A, null, B, A] becomes [A, B].
                    for (int j = 0; j < response.get141EVehicleList().size(); j++) {

                        TSPVehicleInfoBean vehicle3 = response.get141EVehicleList().get(j);
                        if (vehicle3 == null
                                || StringUtils.isEmpty(vehicle3.getVin())) {
                            continue;
                        }

                        if (findVehicleFromLinshi(vehicle3.getVin(), linshiCarList)) {
                            continue;
                        }

                        linshiCarList.add(vehicle3);
                    }

                    int linshiSize = linshiCarList.size();
                    // 第五步：删除当前账号下的本地车辆中的服务器根据userId获取的车辆列表中没有的车辆
                    if (linshiSize == 0) {
                        // A list whose entries are all null or vin-less is treated like a null
                        // list.
                        vehicleMgr.clearVehicleByUserId();

                        AppCache.getInstance().UpdateVehicleInfo(mContext);
                        TServiceChangedEvent tServiceChangedEvent = new TServiceChangedEvent();
                        EventBus.getDefault().post(tServiceChangedEvent);
                        return;
                    }
                    List<VehicleBo> listVehicles = vehicleMgr.getVehicleList();

                    int vSize = 0;
                    if (listVehicles != null) {
                        vSize = listVehicles.size();
                    }

                    // Local vehicles whose vin is not in the filtered list are deleted for the
                    // userId AppConfig now holds, which is the reloaded one.
                    if (vSize > 0) {// 车辆列表不为空
                        for (int k = 0; k < vSize; k++) {
                            VehicleBo dbVehicle = listVehicles.get(k);
                            if (dbVehicle == null) {
                                continue;
                            }
                            if (!findVehicleFromLinshi(dbVehicle.getVin(), linshiCarList)) {
                                vehicleMgr.deleteVehicleByVin(AppConfig
                                        .getInstance().getUserId(), dbVehicle
                                        .getVin());
                            }
                        }
                    }

                    // 第六步：遍历返回的车辆列表更新本地数据库(更新数据库中的信息)
                    for (int i = 0 ; i < linshiSize; i++) {
                        // 更新车辆信息、车辆设置信息，车辆状态
                        TSPVehicleInfoBean verhicle = linshiCarList.get(i);
                        // Info, settings and status are written per vin from the list entry;
                        // AppCache is reloaded only once, after the whole list is stored.
                        TspDataStorage.saveVehicleInfo(mContext, verhicle);
                        TspDataStorage.saveVehicleSetting(mContext, verhicle.getVin());
                        TspDataStorage.saveVehicleStatus(mContext, verhicle.getVin(), verhicle.getVehicleSts());
                    }
                    AppCache.getInstance().UpdateVehicleInfo(mContext);
                    TServiceChangedEvent tServiceChangedEvent = new TServiceChangedEvent();
                    EventBus.getDefault().post(tServiceChangedEvent);

                    // Posted after TServiceChangedEvent so listeners already see the new vehicle
                    // list when they react to losing the selected vehicle.
                    if (vehicleSelectChanged && deleteCurrentVehicleEvent != null) {
                        EventBus.getDefault().post(deleteCurrentVehicleEvent);
                    }

                    //更新状态栏信息
                    doOpenNotification();

                }
            }
        });
    }

    /**
     * Same reconciliation as getAppTSPLoginInfo, applied to the TSP part of an SSO reply, with the
     * SSO part stored in the SSO user table. An errorCode 0 reply must contain both parts, since
     * getObject, getSSO and getTSP are used without checks. Unlike that method it does not call
     * forceCloseRemoteControl when the selection changes, and it removes unlisted vehicles with
     * deleteVehicleALLByVin.
     */
    public void getAppSSOLoginInfo() {
        GetSSOLoginRequest request = new GetSSOLoginRequest();
        GetSSOLoginModel model = new GetSSOLoginModel(mContext);

        model.getSSOLoginInfo(request, new GetSSOLoginListener() {
            @Override
            public void onGetSSOLoginListener(GetSSOLoginResponse response) {
                if (response == null) {
                    return;
                }

                if (response.getErrorCode() == 0) {
                    // 缓存SSO用户信息
                    GetLoginSSOBean ssoBean = response.getObject().getSSO();
                    SSOUserTableMgr ssoMgr = new SSOUserTableMgr(mContext);
                    SSOUserBo ssoUser = ssoMgr.getCurrentSSOUser();

                    ssoUser.setSSOsessionId(ssoBean.getPtToken());
                    ssoUser.setSSOuserId(ssoBean.getSuserId());
                    // The same ptExpireTime is stored as both the session and the refresh expiry,
                    // turned into a string by concatenation.
                    ssoUser.setSSOsessionIdExpireTime(ssoBean.getPtExpireTime() + "");
                    ssoUser.setSSOsessionIdRefreshExpireTime(ssoBean.getPtExpireTime() + "");
                    ssoUser.setSSOnickName(ssoBean.getNick());
                    ssoUser.setSSOheadImg(ssoBean.getAvatar());
                    ssoUser.setSSOUserBirthday(ssoBean.getBirth());
                    // "MALE" and "FEMALE" map to the Chinese words for male and female; any other
                    // value, empty included, stores an empty string. getGender must not return
                    // null here.
                    if (ssoBean.getGender().equals("MALE")) {
                        ssoUser.setSSOUserSex("男");
                    } else if (ssoBean.getGender().equals("FEMALE")) {
                        ssoUser.setSSOUserSex("女");
                    } else {
                        ssoUser.setSSOUserSex("");
                    }

                    // 缓存TSP用户信息
                    GetLoginTSPBean tspBean = response.getObject().getTSP();

                    if (!StringUtils.isEmpty(tspBean.getYearReport())) {
                        String yearReportKey = AppConfig.getInstance().getUserId() + "YearReport";
                        PreferenceHelper preferenceHelper = new PreferenceHelper(mContext, "HAVAL_YEAR_REPORT");
                        preferenceHelper.putValue(yearReportKey, tspBean.getYearReport());
                    }
                    if (!StringUtils.isEmpty(tspBean.getYearReport())) {
                        AppCache.getInstance().setYearReport(Integer.parseInt(tspBean.getYearReport()));
                    }

                    UserTableMgr userMgr = new UserTableMgr(mContext);
                    UserBo user = userMgr.getCurrentUser();

                    if (!StringUtils.isEmpty(tspBean.getHavalActivity())) {
                        String havalActivityKey = AppConfig.getInstance().getUserId() + "HavalActivity";
                        PreferenceHelper preferenceHelper = new PreferenceHelper(mContext, "HAVAL_ICALL_REPORT");
                        preferenceHelper.putValue(havalActivityKey, tspBean.getHavalActivity());
                    }
                    if (!StringUtils.isEmpty(tspBean.getHavalActivity())) {
                        AppCache.getInstance().setIcallReport(Integer.parseInt(tspBean.getHavalActivity()));
                    }

                    user.setUserId(tspBean.getUserId());
                    // The TSP user id is written to both the user row and the SSO row, which links
                    // the two accounts.
                    ssoUser.setTSPuserId(tspBean.getUserId());

                    boolean vehicleSelectChanged = false;
                    DeleteCurrentVehicleEvent deleteCurrentVehicleEvent = null;

                    // As in the TSP path, a vin missing from the list or empty moves the selection
                    // to the first raw entry, or to null.
                    if (!findVehicleFromLinshi(user.getVehicleVin(), tspBean.get141EVehicleList())) {
                        vehicleSelectChanged = true;

                        VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
                        if (vehicle != null) {
                            deleteCurrentVehicleEvent = new DeleteCurrentVehicleEvent();
                            deleteCurrentVehicleEvent.setOwnerShip(vehicle.getOwnership());
                        }

                        user.setVehicleVin(null);

                        List<TSPVehicleInfoBean> vehicles = tspBean.get141EVehicleList();

                        if (vehicles != null && vehicles.size() > 0) {
                            TSPVehicleInfoBean vehicle2 = tspBean.get141EVehicleList().get(0);
                            if (vehicle2 != null) {
                                user.setVehicleVin(vehicle2.getVin());
                            }
                        }
                    } else {
                        user.setVehicleVin(user.getVehicleVin());
                    }

                    user.setSessionId(user.getSessionId());
                    user.setNickName(tspBean.getNickName());
                    user.setEmergencyName(tspBean.getEmergencyName());
                    user.setEmergencyPhone(tspBean.getEmergencyPhone());
                    user.setName(tspBean.getName());
                    user.setIconId(tspBean.getIconId());
                    user.setCardNo(tspBean.getIdCardNo());
                    user.setIdNoConflict(tspBean.getIdNoConflict());
                    user.setIdNoConflictMsg(tspBean.getIdNoConflictMsg());

                    userMgr.saveUser(user);
                    // Both rows are saved before AppConfig.Init so the reload sees the new SSO
                    // session and user id.
                    ssoMgr.saveSSOUser(ssoUser);

                    AppConfig.getInstance().Init(mContext);
                    AppCache.getInstance().UpdateUserInfo(mContext);// 更新用户名称图标等信息

                    VehicleMgr vehicleMgr = new VehicleMgr(mContext);

                    List<TSPVehicleInfoBean> vehicleList = tspBean.get141EVehicleList();

                    if (vehicleList == null) {// 车辆列表为空
                        vehicleMgr.clearVehicleByUserId();

                        AppCache.getInstance().UpdateVehicleInfo(mContext);
                        TServiceChangedEvent tServiceChangedEvent = new TServiceChangedEvent();
                        EventBus.getDefault().post(tServiceChangedEvent);
                        return;
                    }
                    // 返回的车辆列表 临时车辆去除重复值
                    List<TSPVehicleInfoBean> linshiCarList = new ArrayList<>();
                    for (int j = 0; j < tspBean.get141EVehicleList().size(); j++) {

                        TSPVehicleInfoBean vehicle3 = tspBean.get141EVehicleList().get(j);
                        if (vehicle3 == null
                                || StringUtils.isEmpty(vehicle3.getVin())) {
                            continue;
                        }

                        if (findVehicleFromLinshi(vehicle3.getVin(), linshiCarList)) {
                            continue;
                        }

                        linshiCarList.add(vehicle3);
                    }

                    int linshiSize = linshiCarList.size();
                    // A list with no usable vins clears this user's vehicles, like a null list.
                    if (linshiSize == 0) {
                        vehicleMgr.clearVehicleByUserId();

                        AppCache.getInstance().UpdateVehicleInfo(mContext);
                        TServiceChangedEvent tServiceChangedEvent = new TServiceChangedEvent();
                        EventBus.getDefault().post(tServiceChangedEvent);
                        return;
                    }
                    List<VehicleBo> listVehicles = vehicleMgr.getVehicleList();

                    int vSize = 0;
                    if (listVehicles != null) {
                        vSize = listVehicles.size();
                    }

                    if (vSize > 0) {// 车辆列表不为空
                        for (int k = 0; k < vSize; k++) {
                            VehicleBo dbVehicle = listVehicles.get(k);
                            if (dbVehicle == null) {
                                continue;
                            }
                            // Unlisted local vehicles are removed by vin for the userId AppConfig
                            // holds after the reload.
                            if (!findVehicleFromLinshi(dbVehicle.getVin(), linshiCarList)) {
                                vehicleMgr.deleteVehicleALLByVin(AppConfig
                                        .getInstance().getUserId(), dbVehicle
                                        .getVin());
                            }
                        }
                    }

                    // 第六步：遍历返回的车辆列表更新本地数据库(更新数据库中的信息)
                    for (int i = 0; i < linshiSize; i++) {
                        // 更新车辆信息、车辆设置信息，车辆状态
                        TSPVehicleInfoBean verhicle = linshiCarList.get(i);
                        TspDataStorage.saveVehicleInfo(mContext, verhicle);
                        TspDataStorage.saveVehicleSetting(mContext, verhicle.getVin());
                        TspDataStorage.saveVehicleStatus(mContext, verhicle.getVin(), verhicle.getVehicleSts());
                    }
                    AppCache.getInstance().UpdateVehicleInfo(mContext);
                    TServiceChangedEvent tServiceChangedEvent = new TServiceChangedEvent();
                    EventBus.getDefault().post(tServiceChangedEvent);

                    if (vehicleSelectChanged && deleteCurrentVehicleEvent != null) {
                        EventBus.getDefault().post(deleteCurrentVehicleEvent);
                    }

                    //更新状态栏信息
                    doOpenNotification();

                }
            }
        });

    }

    /**
     * Ends the session. With no current user row it only marks MainActivity to treat the next
     * start as coming from login. Otherwise it sends the SSO logout, clears the quit notification,
     * cancels HTTP calls and closes the TCP link, resets stored session ids and the vehicle hint
     * setting, then clears AppConfig, AppCache and cookies.
     */
    public void notifyStop(boolean isReLogin) {
        UserTableMgr userMgr = new UserTableMgr(mContext);
        UserBo user = userMgr.getCurrentUser();

        if (user == null) {
            MainActivity.JUMP_FROM_LOGIN = true;
            return;
        }
        // Logout reads the account from AppCache, so it has to run before AppCache.UnInit below.
        Logout();

        FileUtils.saveToFile("havalService notifyStop...");
        MessageNotification notifyMgr = MessageNotification.getInstance(mContext);
        notifyMgr.clearQuitNotify();

        HttpClient.cancelAll();
        doTCPExit();

        VehicleSettingMgr mgr = new VehicleSettingMgr(mContext);
        mgr.setShowHint();

        AppCache.getInstance().UpdateVehicleSetting(mContext);

        userMgr = new UserTableMgr(mContext);
        // All users' session ids are reset, then the current user's is set to empty by userId;
        // AppConfig still holds that id because UnInit has not run yet.
        userMgr.updateAllUserSessionId();
        userMgr.updateUserSessionId("", AppConfig.getInstance().getUserId());

        SSOUserTableMgr ssoUserMgr = new SSOUserTableMgr(mContext);
        ssoUserMgr.updateAllSSOUserSessionId();
        // The SSO user gets an empty token and "0" for the other two fields, keyed by the SSO user
        // id from AppConfig, which also must still be loaded.
        ssoUserMgr.updateSSOUserSessionId("", "0", "0", AppConfig.getInstance().getSSOuserId());

        // The caches are uninitialised only after every step above has read ids from them.
        AppConfig.getInstance().UnInit();
        AppCache.getInstance().UnInit();

        // Refresh status goes back to NULL after UnInit, which also stops ThreadCalc's refresh
        // counter, since it counts in every state other than NULL and FAIL.
        AppCache.getInstance().setDiagnosing(false);
        AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_NULL);
        AppTools.setCookie(getApplicationContext());

        MainActivity.JUMP_FROM_LOGIN = true;
        MainActivity.IsRefreshRecommendFragmentData = true;
    }

    /**
     * Reloads the caches for the newly selected vehicle, posts SwitchVehicleEvent, then re-picks
     * the Bluetooth key and fetches settings, status and key for it. bluetoothMgr is used without
     * a check, so notifyStart must have run.
     */
    public void notifySwitchVehicle() {// 切换车辆
        AppConfig.getInstance().Init(mContext);
        AppCache.getInstance().Init(mContext);

        SwitchVehicleEvent sEvent = new SwitchVehicleEvent();
        EventBus.getDefault().post(sEvent);

        uploadLogToServer("notifySwitchVehicle...");
        bluetoothMgr.reSelectKeyFromSdk();

        getAirPrm();
        getEnginePrm();
        getCurrentVehicleStatus();
        refreshVehicleKey();
    }

    //服务端通知消息
    public void notifyGetVehicle() {
        getCurrentVehicleStatus();
    }

    /**
     * 开启TCP链接
     */
    private void startTCPLink(String sessionId) {

        // Each push from the TCP link becomes a getMessageFromServer call carrying the push's
        // message type, so a push works as a prompt to fetch messages; the listener is set before
        // the connection is started.
        PushConnectionManager manger = PushConnectionManager.getInstance(this);

        manger.setTcpNotifyListener(new TcpNotifyListener() {

            @Override
            public void onTcpNotify(int msgType) {
                getMessageFromServer(msgType);
            }
        });

        manger.beginPushConection(sessionId);
    }

    /**
     * 关闭TCP链接
     */
    private void doTCPExit() {
        // Closes the push link opened by startTCPLink; used on logout and when switchPushType
        // moves away from type "0".
        PushConnectionManager.getInstance(this).logoutPushConection();
    }

    /**
     * Local binder: a client in the same process casts the IBinder from onBind and calls
     * getService to reach this instance.
     */
    public class HavalBinder extends Binder {
        public HavalService getService() {
            return HavalService.this;
        }
    }

    /**
     * 获取车辆及车辆状态信息
     */
    public void getCurrentVehicleStatus() {
        // Does nothing when logged out or with no selected vin.
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) { //登录下线或者账号在别处登录
            return;
        }
        if (StringUtils.isEmpty(AppConfig.getInstance().getVin())) { //车辆信息为空
            return;
        }

        // 获取信息
        GetVehicleStatusRequest request = new GetVehicleStatusRequest();
        // The vin is captured at call time, so a vehicle switch before the reply arrives still
        // stores the data under the vin that was requested.
        final String curVin = AppConfig.getInstance().getVin();
        request.setVin(curVin);
        long uploadTime = AppCache.getInstance().getVehicleUploadTime();
        // A stored upload time of 0 means none is known, and the request goes without lastUpdate.
        if (uploadTime != 0) {
            request.setLastUpdate(uploadTime);
        }

        GetVehicleStatusModel model = new GetVehicleStatusModel(mContext);
        model.getVehicleStatus(request, false, new GetVehicleStatusListener() {
            @Override
            public void onGetVehicleStatus(GetVehicleStatusResponse response, NetProgressDialog inProgress) {
                // Status 102 is set by handleRefreshVehicleResult once the car has reported, so
                // this reply completes a user refresh; in other states the periodic fetch leaves
                // the refresh status alone.
                int status = AppCache.getInstance().getRefreshVehicleStatus();

                if (response == null) {
                    if (status == 102) { // 普通获取车况
                        AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_FAIL);
                        updateFloatStatus();
                    }
                    return;
                }
                int code = response.getErrorCode();
                if (status == 102) {  // 普通获取车况
                    // Code -1 counts as success for a pending refresh, but only code 0 stores new
                    // status data, so -1 ends the refresh without changing what is shown.
                    if (code == 0 || code == -1) {
                        AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_SUCCESS);
                        updateFloatStatus();
                    } else {
                        AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_FAIL);
                        updateFloatStatus();
                    }
                }
                // GetVehicleStatusEvent is posted only when code 0 brings status data; a rejected
                // token posts ForceQuitEvent instead, and other codes post nothing.
                if (code == 0) {
                    if (response.getVehicleSts() != null) {

                        TspDataStorage.saveVehicleStatus(mContext, curVin, response.getVehicleSts());

                        AppCache.getInstance().UpdateVehicleStatus(mContext);

                        GetVehicleStatusEvent mgrEvent = new GetVehicleStatusEvent();
                        mgrEvent.setCode(code);
                        EventBus.getDefault().post(mgrEvent);
                    }
                }else if (code == ResultConstant.NAVINFO_TOKENID_INVALID) {
                    ForceQuitEvent forceEvent = new ForceQuitEvent();
                    EventBus.getDefault().post(forceEvent);
                }
            }
        });
    }

    //====================================================
    // @title:  getMessageFromServer
    // @desc:   获取消息列表
    // @return: null
    //====================================================
    public void getMessageFromServer(int type) {
        // Fetches pending server messages; MessageModel sorts them into the callbacks below, and
        // each callback hands its kind on to the matching handler or event here.
        if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) { //登录下线或者账号在别处登录
            return;
        }

        MessageRequest messageRequest = new MessageRequest();
        MessageModel messageModel = new MessageModel(mContext);

        messageModel.getMessageList(messageRequest, mContext, new MessageListener() {
            @Override
            public void onMessageChargeSettingResult(ChargeSettingBo data) {
                handleChargeSettingResult(data);
            }

            @Override
            public void onMessageMaintainAbnormal() {
                MaintainAbnormalEvent vehicleEvent = new MaintainAbnormalEvent();
                EventBus.getDefault().post(vehicleEvent);
            }

            @Override
            public void onMessageControlResult(ControlResultBo data) {
                FileUtils.saveToFile("getMessageFromServer---车辆控制执行结果: " + data.toString());
                handleRemoteControlResult(data);
            }

            @Override
            public void onMessageFloatNotify() {
                NewMessageEvent mEvent = new NewMessageEvent();
                EventBus.getDefault().post(mEvent);
            }

            @Override
            public void onMessageRefreshVehicleResultResponse(RefreshVehicleBean data) {
                FileUtils.saveToFile("getMessageFromServer---刷新车况结果");
                handleRefreshVehicleResult(data);
            }

            @Override
            public void onMessageGetLoginInfo() {
                getAppLoginInfo();
            }

            @Override
            public void onMessageGetVehicleStatus() {
                getCurrentVehicleStatus();
            }

            @Override
            public void onMessageForceQuitResponse(int type) {
                FileUtils.saveToFile("getMessageFromServer---19或20或21接收到强制退出事件: ");
                // Types 19 and 20 force a logout through calcHandler with arg1 4; arg2 stays 0, so
                // the ForceQuitEvent carries type 0. Other types reaching this callback are only
                // logged.
                if (type == 19 || type == 20) {
                    Message msg = new Message();
                    msg.arg1 = 4;
                    calcHandler.sendMessage(msg);
                }
            }

        });
    }


    /**
     * 处理刷新车况结果
     *
     */
    public void handleRefreshVehicleResult(RefreshVehicleBean remoteResult) {
        // A null result fails the refresh whatever its state. A result is otherwise accepted only
        // in HTTP_HANDING and with the transaction id doRefreshVehicle stored. Result 0 moves to
        // 102 and fetches status, whose reply marks success; 1 fails with the server's message;
        // other codes mark the refresh running with that message.
        if (remoteResult == null) {
            AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_FAIL);
            updateFloatStatus();
            return;
        }
        int status = AppCache.getInstance().getRefreshVehicleStatus();

        // Results arriving in any other state, for example after the 420-second timeout, are
        // dropped so a late reply cannot reopen a finished refresh.
        if (status != AppCache.REFRESH_VEHICLE_HTTP_HANDING) {
            return;
        }

        String transactionId = remoteResult.getTransactionId();

        if (StringUtils.isEmpty(transactionId)) {
            AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_FAIL);
            updateFloatStatus();
            return;
        }

        String curTransactionId = AppCache.getInstance().getRefreshVehicleTransactionId();

        // A result for an older transaction is logged and ignored, leaving the current refresh to
        // wait for its own result or the timeout.
        if (!transactionId.equals(curTransactionId)) {
            FileUtils.saveToFile("handleRefreshVehicleResult---transactionId: " + transactionId + " message transactionId: " + curTransactionId);
            return;
        }

        int code = remoteResult.getResultCode();
        if (code == 0) {
            AppCache.getInstance().setRefreshVehicleStatus(102);
            updateFloatStatus();
            //刷新车辆状态信息
            getCurrentVehicleStatus();
        } else if (code == 1){
            AppCache.getInstance().setRefreshVehicleResultMsg(remoteResult.getResultMessage());
            AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_FAIL);
            updateFloatStatus();
        } else {
            AppCache.getInstance().setRefreshVehicleResultMsg(remoteResult.getResultMessage());
            AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_RUNNING);
            updateFloatStatus();
        }
    }

    /**
     * 保存充电设置的状态
     */
    public void handleChargeSettingResult(ChargeSettingBo bodyMessage) {
        // Applies a charge-setting result to the charge status bean while it waits at 101.
        if (bodyMessage == null) {
            return;
        }
        RemoteControlStatusBean statusBean = AppCache.getInstance().getChargeSettingBean();

        if (statusBean == null) {
            return;
        }
        if(statusBean.getStatus() != 101) {
            return;
        }

        String transactionId = bodyMessage.getTransactionId();
        String curTransactionId = statusBean.getTransactionId();
        // Ids are compared only when both are non-empty, so a result with no id, or one arriving
        // before doChargeSetting stored an id, is accepted.
        if (!StringUtils.isEmpty(curTransactionId) && !StringUtils.isEmpty(transactionId)) {
            if (!transactionId.equals(curTransactionId)) {
            FileUtils.saveToFile("handleRemoteControlResult---transactionId: " + transactionId
                    + " message transactionId: " + statusBean.getTransactionId());
            return;
            }
        }

        int code = bodyMessage.getResultCode();
        // On success the copy kept by doChargeSetting is written as the battery status; when the
        // current charge model is 1 and the sent model is 0, chgSts is set to 0 before saving.
        // Code 2 maps to status 2 and any other code to 1.
        if (code == 0) {
            statusBean.setStatus(0);

            if (momentChargeBo != null) {
                ChargeBo curCharge = AppCache.getInstance().getCurChargeInfo();
                if (curCharge != null && curCharge.getModel() == 1) {
                    if (momentChargeBo.getModel() == 0) {
                        momentChargeBo.setChgSts(0);
                    }
                }

                ChargeTableMgr chargeTableMgr = new ChargeTableMgr(mContext);
                chargeTableMgr.saveBattStatus(momentChargeBo);
                AppCache.getInstance().UpdateChargeInfo(mContext);
            }
        } else if (code == 2) {
            statusBean.setStatus(2);
        } else {
            statusBean.setStatus(1);
        }
        // The server's message is kept for every outcome so screens can show it with success or
        // failure.
        statusBean.setResultMsg(bodyMessage.getResultMessage());

        updateChargeFloatStatus();
    }

    /**
     * 保存远程控制结果的状态
     */
    public void handleRemoteControlResult(ControlResultBo bodyMessage) {
        // Matches a control result to the pending remote command, accepted only while the control
        // bean is at 101.
        if (bodyMessage == null) {
            return;
        }

        RemoteControlStatusBean statusBean = AppCache.getInstance().getControlStatusBean();

        if (bodyMessage == null) {
            return;
        }

        if (statusBean.getStatus() != 101) {
            return;
        }

        // The message's sendTime field is what is compared with the transaction id stored from
        // doRemoteControl's reply; a mismatch is logged and ignored.
        String transactionId = bodyMessage.getSendTime();
        if (!transactionId.equals(AppCache.getInstance().getControlStatusBean().getTransactionId())) {
            FileUtils.saveToFile("handleRemoteControlResult---transactionId: " + transactionId
                    + " message transactionId: " + statusBean.getTransactionId());
            return;
        }

        // The default 1 makes a missing or unparsable code count as failure. Example: "abc" stays
        // 1 and gives status 1, "0" gives 0, "2" gives 2.
        int resultCode = 1;
        try {
            resultCode = Integer.parseInt(bodyMessage.getResultCode());
        } catch (NumberFormatException e) {
        }

        // Status is fetched again for every matched result, success or not, before the bean is
        // updated.
        getCurrentVehicleStatus();

        if (resultCode == 0) {
            statusBean.setStatus(0);
        } else if (resultCode == 2) {
            statusBean.setStatus(2);
        } else {
            statusBean.setStatus(1);
        }
        statusBean.setResultMsg(bodyMessage.getResultMsg());

        updateFloatStatus();
    }


    /**
     * 执行远程控制
     */
    public void doRemoteControl(int cmdCode, int flag, String pwd, String userType) {
        // Sends a remote command for the selected vin. flag picks how pwd travels: 0 as a security
        // password, 1 as a signature string, other values send neither.
        RemoteControlRequest remoteControlRequest = new RemoteControlRequest();
        remoteControlRequest.setVin(AppConfig.getInstance().getVin());
        remoteControlRequest.setCmdCode(String.valueOf(cmdCode));
        remoteControlRequest.setFlag(flag);
        remoteControlRequest.setUserType(userType);

        if (flag == 0) {
            remoteControlRequest.setScyPwd(pwd);
        } else if (flag == 1) {
            remoteControlRequest.setSignStr(pwd);
        }

        // The command code is stored before the request so the floating status can show which
        // command is pending; the reply then either stores a transaction id for matching later
        // results or sets a final status.
        AppCache.getInstance().getControlStatusBean().setCmdCode(cmdCode);
        updateFloatStatus();

        RemoteControlModel remoteControlModel = new RemoteControlModel(mContext);

        remoteControlModel.startRemoteControl(remoteControlRequest, new RemoteControlListener() {
            @Override
            public void onRemoteControl(RemoteControlResponse data) {
                // No reply marks the command failed (status 1).
                if (data == null) {
                    AppCache.getInstance().getControlStatusBean().setStatus(1);
                    updateFloatStatus();
                    return;
                }
                int code = data.getErrorCode();
                switch (code) {
                    case 0:    // 发送成功
                        // After a successful send with a non-zero validity time, the password is
                        // cached and its age reset to 0; ThreadCalc ages it one per second and
                        // expires it after that many minutes. This happens only when no valid
                        // password is held, so repeated commands do not restart the window.
                        // Example: validity "5" expires after 300 ticks. The validity must parse
                        // as an integer.
                        VehicleSettingBo settingBo = AppCache.getInstance().getCurVehicleSettingInfo();
                        if (settingBo != null && !StringUtils.isEmpty(settingBo.getScyPwdVaildTime())) {
                            int vaildTime = Integer.parseInt(settingBo.getScyPwdVaildTime());
                            if (vaildTime != 0 && !AppCache.getInstance().isScyPwdVaild()) {
                                AppCache.getInstance().setScyPwdVaild(true);
                                AppCache.getInstance().setScyPwd(pwd);
                                AppCache.getInstance().setmScyPwdStart(0);
                            }
                        }

                        // Without a transaction id no later result could be matched, so the
                        // command is treated as failed at once.
                        if (data.getTransactionId() != null) {
                            AppCache.getInstance().getControlStatusBean().setTransactionId(data.getTransactionId());
                        } else {
                            AppCache.getInstance().getControlStatusBean().setStatus(1);
                            updateFloatStatus();
                        }
                        break;
                    // -51 maps to status 5 and keeps the error count the server returned; -52 and
                    // -53 map to 6 and 3. doChargeSetting maps these codes the same way.
                    case -51:
                        AppCache.getInstance().getControlStatusBean().setStatus(5);
                        AppCache.getInstance().getControlStatusBean().setErrorCount(data.getErrorCount());
                        updateFloatStatus();
                        break;
                    case -52:
                        AppCache.getInstance().getControlStatusBean().setStatus(6);
                        updateFloatStatus();
                        break;
                    case -53:
                        AppCache.getInstance().getControlStatusBean().setStatus(3);
                        updateFloatStatus();
                        break;

                    // A rejected token sets -1 before the logout event, so no result is awaited
                    // afterwards.
                    case ResultConstant.NAVINFO_TOKENID_INVALID:
                        AppCache.getInstance().getControlStatusBean().setStatus(-1);
                        updateFloatStatus();
                        ForceQuitEvent forceEvent = new ForceQuitEvent();
                        EventBus.getDefault().post(forceEvent);
                        break;
                    default:    // 发送失败
                        AppCache.getInstance().getControlStatusBean().setStatus(1);
                        updateFloatStatus();
                        break;
                }
            }
        });
    }

    /**
     * 执行刷新车况
     */
    public void doRefreshVehicle() {
        // Starts a car-side status refresh for the selected vehicle. It proceeds only from
        // REFRESH_VEHICLE_NULL, so a FAIL state also blocks it until something resets it, as
        // forceCloseRemoteControl and notifyStop do.
        if (AppCache.getInstance().getCurVehicleInfo() == null) {
            return;
        }
        int status = AppCache.getInstance().getRefreshVehicleStatus();

        if (status != AppCache.REFRESH_VEHICLE_NULL) {
            return;
        }

        RefreshVehicleRequest remoteControlRequest = new RefreshVehicleRequest();
        remoteControlRequest.setVin(AppConfig.getInstance().getVin());

        // HTTP_HANDING is set before sending, so a second tap returns early,
        // handleRefreshVehicleResult will accept the result, and ThreadCalc's 420-second refresh
        // counter starts.
        AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_HTTP_HANDING);
        updateFloatStatus();

        RefreshVehicleModel remoteControlModel = new RefreshVehicleModel(mContext);

        remoteControlModel.startRemoteControl(remoteControlRequest, new RefreshVehicleListener() {
            @Override
            public void onRefreshVehicle(RefreshVehicleResponse data) {
                if (data == null) {
                    AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_FAIL);
                    updateFloatStatus();
                    return;
                }
                int code = data.getErrorCode();
                switch (code) {
                    // Success stores the transaction id but stays in HTTP_HANDING; the car's
                    // answer arrives later through getMessageFromServer.
                    case 0:    // 发送成功
                        if (data.getTransactionId() != null) {
                            AppCache.getInstance().setRefreshVehicleTransactionId(data.getTransactionId());
                            updateFloatStatus();
                        } else {
                            AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_FAIL);
                            updateFloatStatus();
                        }
                        break;
                    case -53:
                        AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_RUNNING);
                        updateFloatStatus();
                        break;
                    // A rejected token resets to NULL rather than FAIL, so refresh is available
                    // after the next login.
                    case ResultConstant.NAVINFO_TOKENID_INVALID:
                        AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_NULL);
                        updateFloatStatus();
                        ForceQuitEvent forceEvent = new ForceQuitEvent();
                        EventBus.getDefault().post(forceEvent);
                        break;
                    default:    // 发送失败
                        AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_FAIL);
                        updateFloatStatus();
                        break;
                }
            }
        });
    }

    /**
     * 充电设置状态更新事件
     */
    private void updateChargeFloatStatus() {
        // Posts ChargeSettingUpdateEvent and, while the charge bean shows success (0), starts a
        // ThreadWait so WaitHandler clears it 2.2 seconds later.
        EventBus.getDefault().post(new ChargeSettingUpdateEvent());

        if (AppCache.getInstance().getChargeSettingBean().getStatus() == 0) {
            new Thread(new ThreadWait(WaitHandler)).start();
        }
    }

    /**
     * One-shot delay: sleeps 2200 ms on its own thread, then sends an empty message to the given
     * handler. Each call site starts a new thread, so overlapping successes queue separate
     * messages.
     */
    public class ThreadWait implements Runnable {
        private Handler mHandler = null;
        private int mTime = 0;

        public ThreadWait(Handler _handler) {
            mHandler = _handler;
            mTime = 2200;
        }

        @Override
        public void run() {
            try {
                // An interrupt only cuts the sleep short; the message is still sent.
                Thread.sleep(mTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            // The message carries no data; WaitHandler reads AppCache state instead of the
            // message.
            mHandler.sendMessage(msg);
        }

    }

    /**
     * 控制状态更新事件
     */
    private void updateFloatStatus() {
        // Posts ControlStatusUpdateEvent, then starts a clear for control success and another for
        // refresh success, so both set at once start two ThreadWaits.
        ControlStatusUpdateEvent event = new ControlStatusUpdateEvent();
        EventBus.getDefault().post(event);

        if (AppCache.getInstance().getControlStatusBean().getStatus() == 0) {
            new Thread(new ThreadWait(WaitHandler)).start();
        }

        if (AppCache.getInstance().getRefreshVehicleStatus() == AppCache.REFRESH_VEHICLE_SUCCESS) {
            new Thread(new ThreadWait(WaitHandler)).start();
        }
    }

    /**
     * 获取当前版本号
     */
    public static PackageInfo getAppVersion(Context ctx) throws PackageManager.NameNotFoundException
    {
        // Reads this package's PackageInfo; NameNotFoundException is left to the caller.
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pinfo = pm.getPackageInfo(ctx.getPackageName(), 0);
        return pinfo;
    }

    /**
     * Gives the installed versionCode, or 0 when the lookup fails; doVersionCheck treats 0 as
     * unknown and skips the check.
     */
    private int getVersionCode()
    {
        int versionCode = 0;
        PackageInfo pinfo;
        try
        {
            pinfo = getAppVersion(mContext);
            versionCode = pinfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        return versionCode;
    }

    /**
     * 下载头像图片
     */
    public void getUserIcon() {

        // Downloads the current user's icon on a new thread, since the platform forbids network
        // I/O on the main thread, and stores it as bytes in the user table. No user or no icon id
        // ends the thread quietly; any exception is printed and dropped.
        new Thread() {
            @Override
            public void run() {
                try {
                    UserTableMgr userMgr = new UserTableMgr(mContext);
                    UserBo user = userMgr.getCurrentUser();
                    if (user == null) {
                        return;
                    }
                    if (StringUtils.isEmpty(user.getIconId())) {
                        return;
                    }

                    String netUrl = JsonBaseRequest.getHttpNetUrl() + "tsp/DownloadService?file=" + user.getIconId();

                    URL url = new URL(netUrl);
                    InputStream in = url.openStream();
                    // The stream is closed in finally whether decoding and saving succeed or
                    // throw.
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);

                        byte[] buffer = ImageUtils.Bitmap2Bytes(bitmap);
                        userMgr.updateUserIconData(buffer);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 下载新版本apk
     */
    public void doUpdateApp()
    {
        // The download starts only if onCreate built updateAppThread; it uses the response
        // doVersionCheck stored there.
        if (updateAppThread != null)
        {
            updateAppThread.startWork();
        }
    }

    /**
     * Asks the server for the latest version, sending the installed versionCode. A newer numeric
     * version records the force-update flag and description, hands the response to updateAppThread
     * and posts VersionCheckEvent. The same reply also chooses the push channel through
     * tspFramework, where "0" means the TCP link and other values JPushManager.
     */
    public void doVersionCheck()
    {
        int version = getVersionCode();
        if (version == 0)
        {
            return;
        }
        VersionCheckRequest request = new VersionCheckRequest();
        request.setVersion(String.valueOf(version));
        VersionCheckModel model = new VersionCheckModel(mContext);
        model.getVersionCheck(request,mContext,new VersionCheckListener() {
            @Override
            public void onVersionCheckResponse(VersionCheckResponse data) {
                int errCode = data.getErrorCode();
                if (errCode != 0){
                    return;
                }
                String newVersion = data.getVersion();
                int inewVersion = 0;
                try
                {
                    // An unparsable version leaves 0, which is not greater than the installed code
                    // (non-zero by this point), so no update is offered.
                    inewVersion = Integer.parseInt(newVersion);
                }
                catch (NumberFormatException e)
                {
                }
                if (inewVersion > getVersionCode())
                {
                    AppConfig.getInstance().setNeedUpdate(data.getIsForceUpdate());
                    AppConfig.getInstance().setVersionDesc(data.getVersionDesc());
                    if (updateAppThread != null)
                    {

                        updateAppThread.setVersionCheckResponse(data);
                    }
                    VersionCheckEvent eventBus = new VersionCheckEvent();
                    eventBus.setIsForceUpdate(data.getIsForceUpdate());
                    eventBus.setVersionDesc(data.getVersionDesc());
                    eventBus.setVersionSize(data.getVersionSize());
                    EventBus.getDefault().post(eventBus);

                }

                // On the first check no framework is stored: a missing server value stores "0",
                // and a present one is stored as it is, with "0" selecting TCP and anything else
                // JPushManager. Later checks switch only when the server value differs from the
                // stored one.
                if (AppConfig.getInstance().getTspFramework() == null)
                {
                    // APP第一次运行时调用
                    if (data.getTspFramework() == null)
                    {
                        AppConfig.getInstance().setTspFramework("0");
                        switchPushType("0");
                    }
                    else
                    {
                        if ("0".equals(data.getTspFramework()))
                        {
                            AppConfig.getInstance().setTspFramework(data.getTspFramework());
                            switchPushType("0");
                        }
                        else
                        {
                            AppConfig.getInstance().setTspFramework(data.getTspFramework());
                            switchPushType("1");
                        }
                    }
                }
                else
                {
                    if (data.getTspFramework() != null)
                    {
                        if (!AppConfig.getInstance().getTspFramework().equals(data.getTspFramework()))
                        {
                            AppConfig.getInstance().setTspFramework(data.getTspFramework());
                            switchPushType(data.getTspFramework());
                        }
                    }
                }
            }
        });
    }

    /**
     * Type "0" starts the TCP push link and stops JPushManager; any other type resumes
     * JPushManager and closes the TCP link. Without a token, type "0" returns before stopping
     * JPushManager, so that channel stays as it was.
     */
    private void switchPushType(String type)
    {
        if ("0".equals(type))
        {
            String sessionId = AppConfig.getInstance().getTokenId();
            if (StringUtils.isEmpty(sessionId))
            {
                return;
            }

            NINaviSocketConnectStrategy.setSocketHost(JsonBaseRequest.getLinkURL(), JsonBaseRequest.getLinkPort());
            startTCPLink(sessionId);
            JPushManager.getInstance(this.getApplicationContext()).stopJPush();
        }
        else
        {
            JPushManager.getInstance(this.getApplicationContext()).resumeJPush();
            doTCPExit();
        }
    }

    /**
     * 升级证书
     */
    public void doUpdateCert()
    {
        // Fetches a newer server certificate, sending the CER_TIME stored by the last update.
        // doVersionCheck runs from the reply callback whether or not a certificate was applied, so
        // the version check goes out after any certificate change.
        final UpdatePubCertModel model = new UpdatePubCertModel(mContext);
        UpdatePubCertRequest request = new UpdatePubCertRequest();

        mPreferences=new PreferenceHelper(this.getApplicationContext(), "CER_NAME");
        request.setLastUpdate(mPreferences.getValue("CER_TIME"));
        model.updatePubCert(request, false, new UpdatePubCertListener() {
            @Override
            public void onUpdatePubCertResponse(UpdatePubCertResponse data) {

                if (data != null && data.getErrorCode() == 0)
                {
                    // A lastUpdate of 0 becomes null, which the isEmpty check below treats as no
                    // update.
                    String lastUpdate = data.getLastUpdate() == 0 ? null : String.valueOf(data.getLastUpdate());
                    String certBase64 = data.getCertStr();
                    String curLastUpdate = mPreferences.getValue("CER_TIME");
                    if (!StringUtils.isEmpty(certBase64))
                    {
                        // The certificate arrives as Base64 and is decoded to text with the
                        // platform default charset.
                        String certStr = new String(Base64.decode(certBase64, Base64.DEFAULT));
                        LogUtils.eInfo("onUpdatePubCertResponse", "certStr=="+certStr);
                        // compareTo is lexicographic, so it matches numeric order when both values
                        // have the same number of digits; example: "1002" beats "1001" and the new
                        // certificate is stored and installed in both HTTP stacks.
                        if (!StringUtils.isEmpty(lastUpdate) && lastUpdate.compareTo(curLastUpdate) > 0)
                        {
                            mPreferences.putValue("CER_TIME",lastUpdate);
                            mPreferences.putValue("CER_STR",certStr);
                            HttpClient.setCertificates(certStr);
                            HttpProvider.setCerStr(certStr);
                        }
                    }
                }
                // 证书处理完后再做版本升级检测
                doVersionCheck();
            }
        });

    }

    /**
     * 挂起后 自动连接上一辆车
     */
    private void doAutoConnectBlueTooth()
    {
        // Reconnects to the last used car over Bluetooth, reached every 6 seconds from ThreadCalc.
        // It gives up when auto-connect is not wanted, already done or in progress, with no
        // selected vehicle, a vehicle type other than 0 or 2, no stored address, or when the
        // current key is not in use.
        if (!BluetoothMgr.isNeedAutoConnect || BluetoothMgr.autoConnected)
        {
            return;
        }

        if (BluetoothMgr.autoConnecting)    // 自动连接 中的标识
        {
            return;
        }

        VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
        if (vehicle == null)
        {
            return;
        }

        int type = vehicle.getVehicleType();
        if (type != 0 && type != 2)
        {
            return;
        }

        UserTableMgr mgrTable = new UserTableMgr(mContext);
        String curBleAddress = mgrTable.getBleLastAddress();        // 当前车辆的蓝牙地址 用于调用connect函数

        FileUtils.saveToFile("doAutoConnectBlueTooth启动设备连接 3");

        android.util.Log.e("QuatefenBle", "doAutoConnectBlueTooth启动设备连接 3");

        if (StringUtils.isEmpty(curBleAddress)) return;
        // The flag is read again because it is static and may have changed since the check at the
        // top of this method.
        if (!BluetoothMgr.isNeedAutoConnect) return;
        boolean useKey = AppCache.getInstance().isUseThisKey();
        GreenDaoUserKey curKey = AppCache.getInstance().getCurQuatefenKey();
        if (!useKey || curKey == null)
        {
            return;
        }

        uploadLogToServer("doAutoConnectBlueTooth cur vehicle bleAddress=" + curBleAddress);
        android.util.Log.e("QuatefenBle", "doAutoConnectBlueTooth cur vehicle bleAddress=" + curBleAddress);
        // true sets autoConnecting so the following ticks return early until BluetoothMgr clears
        // it; false leaves it false, so the next 6-second tick retries.
        if (bluetoothMgr.connect(curBleAddress))
        {
            BluetoothMgr.autoConnecting = true;
            android.util.Log.e("QuatefenBle", "doAutoConnectBlueTooth启动设备连接 5");
            FileUtils.saveToFile("doAutoConnectBlueTooth启动设备连接 5");
        }
        else
        {
            BluetoothMgr.autoConnecting = false;
            android.util.Log.e("QuatefenBle", "doAutoConnectBlueTooth启动设备连接 6");
            FileUtils.saveToFile("doAutoConnectBlueTooth启动设备连接 6");
        }
    }

    /**
     * Sends a free-text diagnostic line tagged with the user's account; empty text, no context or
     * no logged-in account send nothing, and the reply is ignored.
     */
    private void uploadLogToServer(String info)
    {
        if (StringUtils.isEmpty(info))
        {
            return;
        }
        if (mContext == null)
        {
            return;
        }

        UserBo user = AppCache.getInstance().getCurUserInfo();
        if (user == null || StringUtils.isEmpty(user.getAccount()))
        {
            return;
        }

        AppLogModel model = new AppLogModel(mContext);
        AppLogRequest request = new AppLogRequest();
        request.setPhone(user.getAccount());
        request.setContent(info);
        model.sendAppLog(request, new AppLogListener() {
            @Override
            public void onAppLogeResponse(AppLogResponse data) {

            }
        });
    }

    /**
     * Caches the air settings for the selected vin in AppCache. An error reply stores null, which
     * makes the 30-second tick fetch again; a null reply leaves the old value.
     */
    public void getAirPrm()
    {
        String vin = AppConfig.getInstance().getVin();
        if (StringUtils.isEmpty(vin))
        {
            return;
        }

        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId))
        {
            return;
        }

        GetAirSettingsRequest request = new GetAirSettingsRequest();
        request.setVin(vin);

        GetAirSettingsModel model = new GetAirSettingsModel(mContext);
        model.getAirPrm(request, new GetAirSettingsListener() {
            @Override
            public void onGetAirSettingsListener(GetAirSettingsResponse data) {
                if (data == null)
                {
                    return;
                }
                if (data.getErrorCode() == 0)
                {
                    AppCache.getInstance().setGetAirSettingsResponse(data);
                }
                else
                {
                    AppCache.getInstance().setGetAirSettingsResponse(null);
                }
            }
        });
    }

    /**
     * Same pattern as getAirPrm for engine settings, so an error reply also leaves null for the
     * 30-second tick to retry.
     */
    private void getEnginePrm()
    {
        String vin = AppConfig.getInstance().getVin();
        if (StringUtils.isEmpty(vin))
        {
            return;
        }
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId))
        {
            return;
        }

        GetEngineSettingsRequest request = new GetEngineSettingsRequest();
        request.setVin(vin);

        GetEngineSettingsModel model = new GetEngineSettingsModel(mContext);
        model.getEnginePrm(request, new GetEngineSettingsListener() {
            @Override
            public void onGetEngineSettingsListener(GetEngineSettingsResponse data) {
                if (data == null)
                {
                    return;
                }
                if (data.getErrorCode() == 0)
                {
                    AppCache.getInstance().setGetEngineSettingsResponse(data);
                }
                else
                {
                    AppCache.getInstance().setGetEngineSettingsResponse(null);
                }
            }
        });
    }

    /**
     * Null until notifyStart has run with a token.
     */
    public BluetoothMgr getBluetoothMgr()
    {
        return bluetoothMgr;
    }

    /**
     * Called at session start and after each login-info reconciliation so the persistent
     * notification is shown again.
     */
    public void doOpenNotification()
    {
        MessageNotification notifyMgr = MessageNotification.getInstance(mContext);
        notifyMgr.showAlwaysNotification();
    }

    //====================================================
    // @title:  自研蓝牙服务
    //====================================================
    // 取得当前车辆的钥匙信息
    public void setCurCarKey()
    {
        // Does nothing before notifyStart has built BluetoothMgr.
        if (bluetoothMgr != null)
        {
            bluetoothMgr.reSelectKeyFromSdk();
        }
    }

    /**
     * 开启充电设置
     */
    public void doChargeSetting(int flag, String pwd, ChargeBo chargeBo) {
        // Sends new charge settings for the selected vin with the same flag and pwd rule as
        // doRemoteControl. A copy of chargeBo is kept in momentChargeBo so
        // handleChargeSettingResult can save it once the car confirms.
        if (momentChargeBo == null)
        {
            momentChargeBo = new ChargeBo();
        }
        momentChargeBo.setCopyData(chargeBo);
        BatterySettingsBean setting = chargeBo.getBatterySettingsBeanDate();

        ChargingSettingsRequest remoteControlRequest = new ChargingSettingsRequest();
        remoteControlRequest.setVin(AppConfig.getInstance().getVin());
        remoteControlRequest.setFlag(flag);

        if (flag == 0) {
            remoteControlRequest.setScyPwd(pwd);
        } else if (flag == 1) {
            remoteControlRequest.setSignStr(pwd);
        }

        remoteControlRequest.setChargeSetting(setting);

        // The charging-settings command code is set before the request so the charge status can
        // show what is pending.
        AppCache.getInstance().getChargeSettingBean().setCmdCode(ControlCmdCode.VEHICLE_COMMAND_CHARGING_SETTINGS);
        updateChargeFloatStatus();

        ChargingSettingsModel remoteControlModel = new ChargingSettingsModel(mContext);

        remoteControlModel.sengChargeSetting(remoteControlRequest, new ChargingSettingsListener() {
            @Override
            public void onBatterySettingResponse(ChargingSettingResponse data) {
                if (data == null) {
                    AppCache.getInstance().getChargeSettingBean().setStatus(1);
                    updateChargeFloatStatus();
                    return;
                }
                int code = data.getErrorCode();
                switch (code) {
                    case 0:
                        // Same password caching as in doRemoteControl: only when the validity is
                        // non-zero and no valid password is already held.
                        VehicleSettingBo settingBo = AppCache.getInstance().getCurVehicleSettingInfo();
                        if (settingBo != null && !StringUtils.isEmpty(settingBo.getScyPwdVaildTime())) {
                            int vaildTime = Integer.parseInt(settingBo.getScyPwdVaildTime());
                            if (vaildTime != 0 && !AppCache.getInstance().isScyPwdVaild()) {
                                AppCache.getInstance().setScyPwdVaild(true);
                                AppCache.getInstance().setScyPwd(pwd);
                                AppCache.getInstance().setmScyPwdStart(0);
                            }
                        }

                        if (data.getTransactionId() != null) {
                            AppCache.getInstance().getChargeSettingBean().setTransactionId(data.getTransactionId());
                        } else {
                            AppCache.getInstance().getChargeSettingBean().setStatus(1);
                            updateChargeFloatStatus();
                        }
                        break;
                    case -51:
                        AppCache.getInstance().getChargeSettingBean().setStatus(5);
                        AppCache.getInstance().getChargeSettingBean().setErrorCount(data.getErrorCount());
                        updateChargeFloatStatus();
                        break;
                    case -52:
                        AppCache.getInstance().getChargeSettingBean().setStatus(6);
                        updateChargeFloatStatus();
                        break;
                    case -53:
                        AppCache.getInstance().getChargeSettingBean().setStatus(3);
                        updateChargeFloatStatus();
                        break;

                    case ResultConstant.NAVINFO_TOKENID_INVALID:
                        AppCache.getInstance().getChargeSettingBean().setStatus(-1);
                        updateChargeFloatStatus();
                        ForceQuitEvent forceEvent = new ForceQuitEvent();
                        EventBus.getDefault().post(forceEvent);
                        break;
                    default:    // 发送失败
                        // Only the default failure keeps the server's error text, and only when it
                        // is non-empty.
                        if (!StringUtils.isEmpty(data.getErrorMsg())) {
                            AppCache.getInstance().getChargeSettingBean().setResultMsg(data.getErrorMsg());
                        }
                        AppCache.getInstance().getChargeSettingBean().setStatus(1);
                        updateChargeFloatStatus();
                        break;
                }
            }
        });

    }

    // 蓝牙操作超时 的后续处理
    private void handleBleOperate() {
        // Runs when a Bluetooth command has waited 4 ticks. A bean no longer at 101 is just reset
        // to -1. For a pending command the outcome is recorded with saveRecord (0 success, 2
        // timeout) and the bean reset to -1. Other command codes leave it at 101, so ThreadCalc
        // fires again 4 seconds later.
        RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
        if (controlStatusBean == null) {
            FileUtils.saveToFile("监听到 Service接收到BleEventDeviceAction事件 2");
            return;
        }

        int status = controlStatusBean.getStatus();
        if (status != 101) {
            FileUtils.saveToFile("监听到 Service接收到BleEventDeviceAction事件 3");
            controlStatusBean.setStatus(-1);
            updateFloatStatus();
            return;
        }

        int cmdCode = controlStatusBean.getCmdCode();

        if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {  // 寻车超时
            FileUtils.saveToFile("监听到 寻车超时");
            // Find-car has no door state to check, so reaching this timeout is recorded as a
            // failed operation.
            saveRecord(2, cmdCode);

            controlStatusBean.setStatus(-1);
            updateFloatStatus();
        }

        if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {
            // Door status 2 or 3 reported by BluetoothMgr counts as the unlock having worked even
            // though no reply came in time.
            if (bluetoothMgr.getDoorStatus() == 2 || bluetoothMgr.getDoorStatus() == 3) {     // 蓝牙返回车门开启
                saveRecord(0, cmdCode);
                uploadLogToServer("handleBleOperate UNLOCKING success");
            } else {
                saveRecord(2, cmdCode);
                uploadLogToServer("handleBleOperate UNLOCKING timeout");
            }
            controlStatusBean.setStatus(-1);
            updateFloatStatus();

        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {
            if (bluetoothMgr.isCloseDoor()) {
                saveRecord(0, cmdCode);
                uploadLogToServer("handleBleOperate SHUTTING success");
            } else {
                saveRecord(2, cmdCode);
                uploadLogToServer("handleBleOperate SHUTTING timeout");
            }
            controlStatusBean.setStatus(-1);
            updateFloatStatus();
        } else if (cmdCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_TRUNK) {
            // Open-trunk has no state check here, so its timeout is recorded as failure.
            saveRecord(2, cmdCode);
            uploadLogToServer("handleBleOperate OPEN_TRUNK timeout");
            controlStatusBean.setStatus(-1);
            updateFloatStatus();
        }
    }

    //====================================================
    // @title:  onEventMainThread
    // @desc:   蓝牙钥匙修改事件
    // @param:  null
    // @return: null
    //====================================================
    @Subscribe
    public void onEventMainThread(BleEventChangeKey event) {
        // Tells the server the key changed for the selected vin when the event's intent has
        // CHANGE_CAYKEY_DATA set to 1; the reply is only logged. @Subscribe sets no threadMode, so
        // EventBus delivers on the posting thread despite the method name.
        if (event == null) {
            return;
        }

        Intent extraIntent = event.getIntent();
        if (StringUtils.isEmpty(extraIntent.getAction())) {
            return;
        }

        // A missing extra reads 0, so nothing is sent.
        int value = extraIntent.getIntExtra("com.example.bluetooth.CHANGE_CAYKEY_DATA", 0);
        if (value == 1) {
            SetChangeFlagRequest setChangeFlagRequest = new SetChangeFlagRequest();
            setChangeFlagRequest.setVin(AppConfig.getInstance().getVin());
            SetChangeFlagModel setChangeFlagModel = new SetChangeFlagModel(mContext);
            setChangeFlagModel.sendChangeFlag(setChangeFlagRequest, new SetChangeFlagListener() {
                @Override
                public void onSetChangeFlag(SetChangeFlagResponse data) {
                    if (data != null && data.getErrorCode() == 0) {
                        android.util.Log.e("QuatefenBle", "onSetChangeFlag success");
                        FileUtils.saveToFile("监听到 onSetChangeFlag success!");
                    } else {
                        android.util.Log.e("QuatefenBle", "onSetChangeFlag fail");
                        FileUtils.saveToFile("监听到 onSetChangeFlag fail!");
                    }
                }
            });
        }
    }

    /**
     * Stores one operation record for later upload by uploadControlRecord: operate is the command
     * code and operateResult the outcome, both as strings, with the current timestamp. Nothing is
     * saved without a selected vehicle.
     */
    private void saveRecord(int operateResult, int operate) {
        VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
        if (vehicle == null)
        {
            return;
        }

        VehicleRecordBo recordBo = new VehicleRecordBo();
        recordBo.setUserId(AppConfig.getInstance().getUserId());
        recordBo.setVin(AppConfig.getInstance().getVin());
        recordBo.setOperate(String.valueOf(operate));
        recordBo.setOperateResult(String.valueOf(operateResult));
        recordBo.setOperateTime(String.valueOf(TimeUtils.getCurrentTimestamp()));
        recordBo.setServiceType(vehicle.getType());

        String ownership = vehicle.getOwnership();
        if (StringUtils.isEmpty(ownership))
        {
            recordBo.setOwnerUserId(AppConfig.getInstance().getUserId());
        }
        else
        {
            // Ownership "1" records the user as sharer together with the share id; empty or any
            // other value records them as owner.
            if ("1".equals(ownership))
            {
                recordBo.setShareUserId(AppConfig.getInstance().getUserId());
                recordBo.setShareId(vehicle.getShareId());
            }
            else
            {
                recordBo.setOwnerUserId(AppConfig.getInstance().getUserId());
            }
        }

        VehicleRecordTableMgr tableMgr = new VehicleRecordTableMgr(mContext);
        tableMgr.saveRecord(recordBo);
    }


    //====================================================
    // @title:  uploadControlRecord
    // @desc:   上传操作记录
    // @param:  null
    // @return: null
    //====================================================
    private void uploadControlRecord() {
        // Uploads the stored records as one batch every 6 seconds; records are deleted only after
        // an errorCode 0 reply, so a failed upload leaves them for the next tick.
        if (StringUtils.isEmpty(AppConfig.getInstance().getUserId()))
        {
            return;
        }

        final VehicleRecordTableMgr tableMgr = new VehicleRecordTableMgr(mContext);
        final List<VehicleRecordBo> lstData = tableMgr.getRecords();
        if (lstData == null || lstData.size() == 0)
        {
            return;
        }

        List<RecordBean> records = new ArrayList<RecordBean>();
        for (int i = 0;i < lstData.size();i ++)
        {
            VehicleRecordBo bo = lstData.get(i);
            RecordBean record = new RecordBean();
            record.setVin(AppConfig.getInstance().getVin());
            record.setOperate(bo.getOperate());
            record.setOperateresult(bo.getOperateResult());
            // operateTime was written by saveRecord as a digit string, as parseLong here needs; it
            // fills both operate and create time.
            record.setOperatetime(Long.parseLong(bo.getOperateTime()));
            record.setCreatetime(Long.parseLong(bo.getOperateTime()));
            record.setServiceType(bo.getServiceType());

            // Records with a share id go up as shared use, others as owner use, matching how
            // saveRecord filled them.
            if (!StringUtils.isEmpty(bo.getShareId()))
            {
                record.setShareduserid(bo.getShareUserId());
                record.setShareid(bo.getShareId());
            }
            else
            {
                record.setOwneruserid(bo.getOwnerUserId());
            }

            records.add(record);
        }

        BatchUploadRecordRequest request = new BatchUploadRecordRequest();
        request.setRecords(records);

        BatchUploadRecordModel model = new BatchUploadRecordModel(mContext);
        model.setUploadRecord(request, new BatchUploadRecordListener() {
            @Override
            public void onUploadRecord(BatchUploadRecordResponse data) {
                if (data == null)
                {
                    return;
                }
                int errorCode = data.getErrorCode();
                if (errorCode == 0)
                {
                    // lstData is the list read before sending, so records saved while the upload
                    // was in flight stay for the next batch; entries without a key id are skipped
                    // because they cannot be deleted.
                    for (int i = 0;i < lstData.size();i ++)
                    {
                        VehicleRecordBo bo = lstData.get(i);
                        if (bo == null || StringUtils.isEmpty(bo.getKeyId()))
                        {
                            continue;
                        }
                        tableMgr.deleteRecord(bo.getKeyId());
                    }
                }
                else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
                    ForceQuitEvent forceEvent = new ForceQuitEvent();
                    EventBus.getDefault().post(forceEvent);
                }
            }
        });
    }

    /**
     * Abandons pending remote control, charge setting and refresh, so their ThreadCalc counters
     * reset and screens hide them: both beans go to -1 and refresh to NULL, with an update event
     * for each.
     */
    public void forceCloseRemoteControl()
    {
        RemoteControlStatusBean statusBean = AppCache.getInstance().getControlStatusBean();
        if (statusBean != null)
        {
            statusBean.setStatus(-1);
            updateFloatStatus();
        }
        RemoteControlStatusBean chargeBean = AppCache.getInstance().getChargeSettingBean();
        if (chargeBean != null)
        {
            chargeBean.setStatus(-1);
            updateChargeFloatStatus();
        }
        AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_NULL);

        updateFloatStatus();
    }

    /**
     * 上传用户头像到服务器
     *
     * @param caller : the screen that sends it, which logs in again or refreshes the SSO token when asked
     * @param base64Code : 转成base64编码的文件
     */
    public void notifyUploadSSOUserIcon(final Context caller, String base64Code){

        // Uploads a Base64 avatar for the current account. SSO token errors make the calling
        // screen, when it is a BaseActivity, log in again or refresh its token; other errors post
        // UploadIconEvent with success false, and success stores the new avatar URL and posts
        // success true. A token-invalid reply posts nothing.
        if (StringUtils.isEmpty(base64Code)) {
            return;
        }

        UserBo user = AppCache.getInstance().getCurUserInfo();
        if (user == null || StringUtils.isEmpty(user.getAccount())) {
            return;
        }

        SSOHeadPortraitModel model = new SSOHeadPortraitModel(mContext);
        SSOHeadPortraitRequest request = new SSOHeadPortraitRequest();
        request.setPhone(user.getAccount());
        request.setBase64Code(base64Code);
        base64Code.length();

        model.uploadIcon(request, new SSOHeadPortraitListener() {
            @Override
            public void onHeadPortrait(SSOHeadPortraitResponse data) {
                BaseActivity activity = null;
                if (null == data) {
                    return;
                }
                int code = data.getErrorCode();
                if (caller instanceof BaseActivity) {
                    activity = (BaseActivity) caller;
                }
                switch (code) {
                    // The token-error case falls through to the login-timeout case, so both lead
                    // to againLogin and its toast.
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
                        //重新登录
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
                        if (activity != null) {
                            activity.againLogin();
                            ToastUtil.showToast(activity, activity.getString(R.string.again_Login));
                        }
                        break;
                    case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
                        //刷新ssotoken
                        if (activity != null) {
                            activity.refreshSSOToken();
                            ToastUtil.showToast(activity, activity.getString(R.string.refresh_SSO_Token));
                        }
                        break;
                    default:
                        if (data.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
                            return;
                        }
                        if (data.getErrorCode() != 0) {
                            UploadIconEvent uploadIconEvent = new UploadIconEvent();
                            uploadIconEvent.setSuccess(false);
                            EventBus.getDefault().post(uploadIconEvent);
                            return;
                        }
                        SSOUserTableMgr mgr = new SSOUserTableMgr(mContext);
                        mgr.updateSSOHeadImg(data.getObject().getAvatar());

                        AppCache.getInstance().UpdateUserInfo(mContext);
                        UploadIconEvent uploadIconEvent = new UploadIconEvent();
                        uploadIconEvent.setSuccess(true);
                        EventBus.getDefault().post(uploadIconEvent);
                        break;
                }

            }
        });
    }

    /**
     * Sends the SSO logout when an account is logged in; the reply is not used, and local state is
     * cleared by notifyStop.
     */
    public void Logout() {
        UserBo user = AppCache.getInstance().getCurUserInfo();
        if (user == null || StringUtils.isEmpty(user.getAccount())) {
            return;
        }
        SSOLogoutModel model = new SSOLogoutModel(mContext);
        SSOLogoutRequest request = new SSOLogoutRequest();
        model.ssologout(request, new SSOLogoutListener() {
            @Override
            public void onSSOLogoutListener(SSOLogoutResponse data) {
            }
        });
    }
    //====================================================
    // @title:  自研蓝牙服务
    //====================================================
    // 保存钥匙到SDK
    private void saveKeyToSdk(boolean needSendChange, String vin, String licenseNumber, String BleKey, String validTime, String expireTime, String ShareId, String EnkeyString, String ownerModel)
    {
        // 保存到数据库
        BlkBo updateBlk = new BlkBo();
        // Stores the key in two places: a BlkBo row for the current user in the app's table, then
        // a one-entry JSON document for the Bluetooth SDK. An empty vin falls back to the selected
        // vin for the row, while the JSON keeps the vin as passed.
        updateBlk.setUserId(AppConfig.getInstance().getUserId());
        if (StringUtils.isEmpty(vin))
        {
            updateBlk.setVin(AppConfig.getInstance().getVin());
        }
        else
        {
            updateBlk.setVin(vin);
        }
        updateBlk.setBleKey(BleKey);
        updateBlk.setValidTime(validTime);
        updateBlk.setExpireTime(expireTime);
        updateBlk.setShareId(ShareId);
        updateBlk.setEnkeyString(EnkeyString);

        updateBlk.setOwnerModel(ownerModel);

        updateBlk.setLastUpdateTime(String.valueOf(TimeUtils.getCurrentTimestamp()));

        BlkTableMgr blkMgr = new BlkTableMgr(mContext);
        blkMgr.saveBlk(updateBlk);

        // AppCache reloads key info right after the row is written, so later reads see the new
        // key.
        AppCache.getInstance().UpdateBleKeyInfo(mContext);

        //先转换为json格式
        JSONObject keyJson = new JSONObject();
        // saveKeyToQuatefen passes this string on unchanged, so the field names in errorcode,
        // message and the enkeys array entry must stay as written.
        keyJson.put("errorcode",0);
        keyJson.put("message","test");
        try {
            JSONArray driverArray = new JSONArray();
            JSONObject driverinfo = new JSONObject();
            driverinfo.put("carId", vin);
            driverinfo.put("licenseNumber", licenseNumber);
            driverinfo.put("blekey", BleKey);
            driverinfo.put("validTime", validTime);
            driverinfo.put("expireTime", expireTime);
            driverinfo.put("shareId", ShareId);
            driverinfo.put("enkeyString", EnkeyString);
            driverArray.add(driverinfo);

            keyJson.put("enkeys",driverArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        android.util.Log.e("QuatefenBle", "saveKeyToSdk carId=" + vin);
        FileUtils.saveToFile("蓝牙钥匙 carId=" + vin);

        // With needSendChange the key goes through saveKeyToQuatefen with a disconnect. If the link
        // is still up, the car is also asked to change key; reply 4 counts as success and drops
        // the connection. Either result is reported with operation 1 and model 4.
        if (needSendChange)
        {
            saveKeyToQuatefen(keyJson.toString(), true);
            BluetoothMgr bluetoothMgr = getBluetoothMgr();

            if (bluetoothMgr != null && bluetoothMgr.getConnectStatus())
            {
                bluetoothMgr.ChangeKeyIncar(new SendResetCallback() {
                    @Override
                    public void SendResult(int backCode) {
                        if (backCode == 4)
                        {
                            getBluetoothMgr().disconnect();

                            HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                            infoEvent.setOperation(1);
                            infoEvent.setModel(4);
                            infoEvent.setSuccess(true);
                            EventBus.getDefault().post(infoEvent);
                        }
                        else
                        {
                            HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                            infoEvent.setOperation(1);
                            infoEvent.setModel(4);
                            infoEvent.setSuccess(false);
                            EventBus.getDefault().post(infoEvent);
                        }
                    }
                });
            }
        }
        else
        {
            saveKeyToQuatefen(keyJson.toString(), false);
        }
    }

    //====================================================
    // @title:  refreshVehicleKey
    // @desc:   刷新钥匙信息
    // @param:  null
    // @return: null
    //====================================================
    public void refreshVehicleKey()
    {
        // Downloads the key for the selected vehicle again when its key is in use, asking for type
        // "1" when ownership is 0 and type "2" with the share id otherwise, and saves a success
        // without the change-key step. Failures are silent, unparsable ownership counts as 0, and
        // bluetoothMgr must exist for the phone MAC.
        VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
        if (curVehicle == null)
        {
            return;
        }

        boolean useThisKey = AppCache.getInstance().isUseThisKey();
        GreenDaoUserKey curKey = AppCache.getInstance().getCurQuatefenKey();

        if (!useThisKey || curKey == null )
        {
            return;
        }

        String strType = curVehicle.getOwnership();
        if (StringUtils.isEmpty(strType))
        {
            return;
        }

        int type = 0;
        try {
            type = Integer.parseInt(strType);
        } catch (NumberFormatException e) {
        }

        GetBleKeyRequest keyGetRequest = new GetBleKeyRequest();

        keyGetRequest.setUserPhoneMac(bluetoothMgr.getUserPhoneMac());
        keyGetRequest.setVin(AppConfig.getInstance().getVin());

        if (type == 0)
        {
            keyGetRequest.setType("1");
        }
        else
        {
            keyGetRequest.setType("2");
            keyGetRequest.setShareid(curVehicle.getShareId());
        }

        GetBleKeyModel  bleKeyModel = new GetBleKeyModel(mContext);
        bleKeyModel.getKey(keyGetRequest, new GetBleKeyListener() {
            @Override
            public void onGetBleKey(GetBleKeyResponse data) {
                if (data == null)
                {
                    return;
                }
                if (data.getErrorCode() == 0)
                {
                    // 更新数据库钥匙及状态
                    saveKeyToSdk(false, data.getVin(), data.getLicenseNumber(), data.getBlekey(), data.getValidTime(), data.getExpireTime(), data.getShareId(), data.getEnkeyString(), data.getOwnerModel());
                }
            }
        });
    }

    //====================================================
    // @title:  getBlk
    // @desc:   下载钥匙
    // @return: null
    //====================================================
    public void getBlk(String vin,String mac,final int getModel)
    {
        // Downloads a key and reports through HavalBlueKeyInfoEvent with operation 1. getModel 0
        // is sent as type "1" and other values as themselves; 2 adds the current share id (empty
        // with no vehicle), and 3 makes saveKeyToSdk run the change-key step.
        if (getBleKeyModel == null)
        {
            getBleKeyModel = new GetBleKeyModel(mContext);
        }
        GetBleKeyRequest keyGetRequest = new GetBleKeyRequest();

        keyGetRequest.setUserPhoneMac(mac);
        if (StringUtils.isEmpty(vin))
        {
            keyGetRequest.setVin(AppConfig.getInstance().getVin());
        }
        else
        {
            keyGetRequest.setVin(vin);
        }
        if (getModel == 0)  // 0: 下载人车钥匙。
        {
            keyGetRequest.setType("1");
        }
        else
        {
            keyGetRequest.setType(String.valueOf(getModel));
        }

        if (getModel == 2)
        {
            VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
            if (curVehicle != null)
            {
                keyGetRequest.setShareid(curVehicle.getShareId());
            }
            else
            {
                keyGetRequest.setShareid("");
            }
        }

        getBleKeyModel.getKey(keyGetRequest, new GetBleKeyListener() {
            @Override
            public void onGetBleKey(GetBleKeyResponse data) {

                if (data == null)
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(1);
                    infoEvent.setModel(getModel);
                    infoEvent.setSuccess(false);
                    EventBus.getDefault().post(infoEvent);
                    return;
                }

                int code = data.getErrorCode();
                // Success posts model 5 and, for getModel 0, a second event with model 0; failure
                // posts success false with getModel as the model, and a rejected token posts
                // ForceQuitEvent instead.
                if (code == 0)
                {
                    uploadLogToServer("getBleKeyModel getKey success");
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(1);
                    infoEvent.setModel(5);
                    infoEvent.setSuccess(true);
                    EventBus.getDefault().post(infoEvent);

                    if (getModel == 0) // 下载人车密钥，同时当作使用人车的消息一起发送
                    {
                        HavalBlueKeyInfoEvent infoEventDownloadSucc = new HavalBlueKeyInfoEvent();
                        infoEventDownloadSucc.setOperation(1);
                        infoEventDownloadSucc.setModel(0);
                        infoEventDownloadSucc.setSuccess(true);
                        EventBus.getDefault().post(infoEventDownloadSucc);
                    }
                    // 保存信息到数据库
                    boolean needSendChange = false;
                    if (getModel == 3)
                    {
                        needSendChange = true;
                    }
                    saveKeyToSdk(needSendChange, data.getVin(), data.getLicenseNumber(), data.getBlekey(), data.getValidTime(), data.getExpireTime(), data.getShareId(), data.getEnkeyString(), data.getOwnerModel());
                }
                else if (code == ResultConstant.NAVINFO_TOKENID_INVALID){
                    ForceQuitEvent forceEvent = new ForceQuitEvent();
                    EventBus.getDefault().post(forceEvent);
                }
                else
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(1);
                    infoEvent.setModel(getModel);
                    infoEvent.setSuccess(false);
                    EventBus.getDefault().post(infoEvent);
                }
            }
        });
    }

    //====================================================
    // @title:  getShareKey
    // @desc:   获取分享钥匙
    // @return: null
    //====================================================
    public void getShareKey(String vin,String mac, final int type)
    {
        // Like getBlk but for a share key: type is set to "2" and pushToOwner to "1", with results
        // under operation 2. The share id is added only when a vehicle is selected.
        if (getBleKeyModel == null)
        {
            getBleKeyModel = new GetBleKeyModel(mContext);
        }
        GetBleKeyRequest keyGetRequest = new GetBleKeyRequest();

        keyGetRequest.setPushToOwner("1");
        keyGetRequest.setUserPhoneMac(mac);

        if (StringUtils.isEmpty(vin))
        {
            keyGetRequest.setVin(AppConfig.getInstance().getVin());
        }
        else
        {
            keyGetRequest.setVin(vin);
        }
        keyGetRequest.setType("2");  // 获取分享钥匙

        VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
        if (curVehicle != null)
        {
            keyGetRequest.setShareid(curVehicle.getShareId());
        }

        getBleKeyModel.getKey(keyGetRequest, new GetBleKeyListener() {
            @Override
            public void onGetBleKey(GetBleKeyResponse data) {

                if (data == null)
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(2);
                    infoEvent.setModel(type);
                    infoEvent.setSuccess(false);
                    EventBus.getDefault().post(infoEvent);
                    return;
                }

                int code = data.getErrorCode();
                // -3 posts model 101; success posts model 5 and, for type 2, a second event with
                // model 0; other failures echo type as the model. The key is saved without the
                // change-key step.
                if (code == -3)
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(2);
                    infoEvent.setModel(101);
                    infoEvent.setSuccess(false);
                    EventBus.getDefault().post(infoEvent);
                }
                else if (code == 0)
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(2);
                    infoEvent.setModel(5);
                    infoEvent.setSuccess(true);
                    EventBus.getDefault().post(infoEvent);

                    if (type == 2) // 下载分享密钥，同时当作使用的消息一起发送
                    {
                        HavalBlueKeyInfoEvent infoEventDownloadSucc = new HavalBlueKeyInfoEvent();
                        infoEventDownloadSucc.setOperation(2);
                        infoEventDownloadSucc.setModel(0);
                        infoEventDownloadSucc.setSuccess(true);
                        EventBus.getDefault().post(infoEventDownloadSucc);
                    }
                    // 保存信息到数据库
                    saveKeyToSdk(false, data.getVin(), data.getLicenseNumber(), data.getBlekey(), data.getValidTime(), data.getExpireTime(), data.getShareId(), data.getEnkeyString(), data.getOwnerModel());
                }
                else if (code == ResultConstant.NAVINFO_TOKENID_INVALID){
                    ForceQuitEvent forceEvent = new ForceQuitEvent();
                    EventBus.getDefault().post(forceEvent);
                }
                else
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(2);
                    infoEvent.setModel(type);
                    infoEvent.setSuccess(false);
                    EventBus.getDefault().post(infoEvent);
                }
            }
        });
    }

    //====================================================
    // @title:  setBlkModel
    // @desc:   切换蓝牙钥匙主动/被动模式
    // @param:  null
    // @return: null
    //====================================================
    public void setBlkModel(String vin,String mac)
    {
        // Switches the key mode for the selected vehicle. The request asks for the opposite of the
        // stored ownerModel (ownership 0) or shareModel (otherwise): "1" stored sends "0",
        // anything else, empty included, sends "1". Results use operation 4, and success posts a
        // second event whose model follows the requested isPassive.
        final VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
        if (curVehicle == null)
        {
            return;
        }

        final SetBlkModelRequest setBlkModelRequest = new SetBlkModelRequest();
        setBlkModelRequest.setUserPhoneMac(mac);
        if (StringUtils.isEmpty(vin))
        {
            setBlkModelRequest.setVin(AppConfig.getInstance().getVin());
        }
        else
        {
            setBlkModelRequest.setVin(vin);
        }

        if (setBlkModelModel == null)
        {
            setBlkModelModel = new SetBlkModelModel(mContext);
        }

        // The ownership check comes after the request and model are built; an empty ownership
        // returns with nothing sent and no event.
        String strType =  curVehicle.getOwnership();
        if (StringUtils.isEmpty(strType))
        {
            return;
        }

        int type = 0;
        try {
            type = Integer.parseInt(strType);
        } catch (NumberFormatException e) {
        }
        if (type == 0)   // 人车
        {
            setBlkModelRequest.setType("1");
            if (StringUtils.isEmpty(curVehicle.getOwnerModel()))
            {
                setBlkModelRequest.setIsPassive("1");
            }
            else
            {
                if ("1".equals(curVehicle.getOwnerModel()))   // 被动
                {
                    setBlkModelRequest.setIsPassive("0"); // 0 : 主动
                }
                else
                {
                    setBlkModelRequest.setIsPassive("1");  // 1 : 被动
                }
            }
        }
        else//共享
        {
            setBlkModelRequest.setType("2");
            setBlkModelRequest.setShareid(curVehicle.getShareId());
            if (StringUtils.isEmpty(curVehicle.getShareModel()))
            {
                setBlkModelRequest.setIsPassive("1");  // 0 主动，1 被动
            }
            else
            {
                if ("1".equals(curVehicle.getShareModel()))   // 被动
                {
                    setBlkModelRequest.setIsPassive("0"); // 0 : 主动
                }
                else
                {
                    setBlkModelRequest.setIsPassive("1");  // 1 : 被动
                }
            }
        }

        setBlkModelModel.setBlkModel(setBlkModelRequest, new SetBlkModelListener() {
            @Override
            public void onSetBlkModelResponse(SetBlkModelResponse data , NetProgressDialog mDialog) {

                if (data == null )
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(4);
                    infoEvent.setModel(0);
                    infoEvent.setSuccess(false);
                    EventBus.getDefault().post(infoEvent);
                    return;
                }

                int code = data.getErrorCode();
                if (code == 0)
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(4);
                    infoEvent.setModel(5);
                    infoEvent.setSuccess(true);
                    EventBus.getDefault().post(infoEvent);

                    // With no stored key there is nothing to replace, so only the stored mode flag
                    // changes.
                    BlkBo blkBo = AppCache.getInstance().getCueBlk();
                    if (blkBo == null || StringUtils.isEmpty(blkBo.getBleKey()))
                    {
                        updateModel();
                        AppCache.getInstance().UpdateVehicleInfo(mContext);
                        return;
                    }

                    saveKeyToSdk(false, data.getVin(), data.getLicenseNumber(), data.getBlekey(), data.getValidTime(), data.getExpireTime(), data.getShareId(), data.getEnkeyString(), data.getOwnerModel());  // 密钥更新

                    // updateModel derives the flipped value from the mode AppCache still holds, so
                    // it has to run before any reload that would already carry the new mode, or it
                    // would flip it back.
                    updateModel();
                    AppCache.getInstance().UpdateBleKeyInfo(mContext);
                    AppCache.getInstance().UpdateVehicleInfo(mContext);

                    if ("1".equals(setBlkModelRequest.getIsPassive()))   // 1 被动模式
                    {
                        HavalBlueKeyInfoEvent infoEventDownloadSucc = new HavalBlueKeyInfoEvent();
                        infoEventDownloadSucc.setOperation(4);
                        infoEventDownloadSucc.setModel(1);
                        infoEventDownloadSucc.setSuccess(true);
                        EventBus.getDefault().post(infoEventDownloadSucc);
                    }
                    else
                    {
                        HavalBlueKeyInfoEvent infoEventDownloadSucc = new HavalBlueKeyInfoEvent();
                        infoEventDownloadSucc.setOperation(4);
                        infoEventDownloadSucc.setModel(0);
                        infoEventDownloadSucc.setSuccess(true);
                        EventBus.getDefault().post(infoEventDownloadSucc);
                    }
                }
                else if (code == ResultConstant.NAVINFO_TOKENID_INVALID){
                    ForceQuitEvent forceEvent = new ForceQuitEvent();
                    EventBus.getDefault().post(forceEvent);
                }
                else
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(4);
                    infoEvent.setModel(0);
                    infoEvent.setSuccess(false);
                    EventBus.getDefault().post(infoEvent);
                }
            }
        });
    }

    //====================================================
    // @title:  deleteShareKey
    // @desc:   删除分享钥匙
    // @param:  null
    // @return: null
    //====================================================
    public void deleteShareKey(final String vin, String Shareid)
    {
        // Revokes a share key by share id; on success deleteKeySuccess removes the local key for
        // vin, or for the selected vehicle when vin is empty. Results use operation 3 and model 0;
        // an empty share id returns with no event.
        if (StringUtils.isEmpty(Shareid))
        {
            return;
        }

        if (deleteShareKeyModel == null)
        {
            deleteShareKeyModel = new DeleteShareKeyModel(mContext);
        }

        DeleteShareKeyRequest deleteShareKeyRequest = new DeleteShareKeyRequest();
        deleteShareKeyRequest.setShareId(Shareid);

        deleteShareKeyModel.deleteKey(deleteShareKeyRequest, new DeleteShareKeyListener() {
            @Override
            public void onDeleteBleKey(DeleteShareKeyResponse data) {
                if (data == null)
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(3);
                    infoEvent.setModel(0);
                    infoEvent.setSuccess(false);
                    EventBus.getDefault().post(infoEvent);
                    return;
                }

                int code = data.getErrorCode();
                if (code == 0)
                {
                    // 删除本地钥匙并通知
                    deleteKeySuccess(vin);
                }
                else if (code == ResultConstant.NAVINFO_TOKENID_INVALID)
                {
                    ForceQuitEvent forceEvent = new ForceQuitEvent();
                    EventBus.getDefault().post(forceEvent);
                }
                else
                {
                    HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
                    infoEvent.setOperation(3);
                    infoEvent.setModel(0);
                    infoEvent.setSuccess(false);
                    EventBus.getDefault().post(infoEvent);
                }
            }
        });
    }

    //====================================================
    // @title:  自研蓝牙服务
    //====================================================
    private void saveKeyToQuatefen(String jsonKeyString, boolean needDisconnect)
    {
        // Hands the key JSON to the Bluetooth SDK. With needDisconnect it writes through
        // NetManager; on a successful write the callback asks a still connected car to change key
        // and re-selects the key. Without it the key goes through saveUserKey when BluetoothMgr
        // exists.
        if (StringUtils.isEmpty(jsonKeyString))
        {
            return;
        }

        BluetoothMgr bluetoothMgr = getBluetoothMgr();

        if (needDisconnect)
        {
            NetManager ssdk = bluetoothMgr.getNetManager(); // 保存密钥注意使用NetManager
            if (ssdk != null)
            {
                ssdk.updateAllCarKeyIntoDB(jsonKeyString, new taskfinish() {
                    @Override
                    public void datataskfinish(boolean backcode) {
                        if (backcode)
                        {
                            // note:更新密钥成功
                            BluetoothMgr bluetoothMgr = getBluetoothMgr();

                            if (bluetoothMgr.getConnectStatus())
                            {
                                bluetoothMgr.ChangeKeyIncar(new SendResetCallback() {
                                    @Override
                                    public void SendResult(int backCode) {
                                        android.util.Log.e("QuatefenBle", "ChangeKeyIncar SendResult " + backCode);
                                        FileUtils.saveToFile("ChangeKeyIncar SendResult " + backCode);
                                    }
                                });
                            }
                            bluetoothMgr.reSelectKeyFromSdk();
                        }
                    }
                });
            }
            // disconnect is called as soon as the write has been started, not inside its callback.
            bluetoothMgr.disconnect();
        }
        else
        {
            // 直接更新密钥
            if (bluetoothMgr != null)
            {
                bluetoothMgr.saveUserKey(jsonKeyString);
            }
        }
    }

    //====================================================
    // @title:  deleteKeySuccess
    // @desc:   主动删除密钥
    // @param:  null
    // @return: null
    //====================================================
    public void deleteKeySuccess(String vin)
    {
        // 首先判断vin存不存在
        String serverVin = null;
        // Deletes the stored Bluetooth key for vin, or for the selected vehicle when vin is empty,
        // and posts success under operation 3. With no vin to use it returns without an event.
        if (StringUtils.isEmpty(vin))
        {
            VehicleBo curVehicle= AppCache.getInstance().getCurVehicleInfo();
            if (curVehicle != null)
            {
                serverVin = curVehicle.getVin();
            }
        }
        else
        {
            serverVin = vin;
        }

        if (StringUtils.isEmpty(serverVin))
        {
            return;
        }

        BluetoothMgr bluetoothMgr = getBluetoothMgr();

        // 删除蓝牙数据库
        bluetoothMgr.deleteOneCarKeyInDB(serverVin);

        // 更新本地
        HavalBlueKeyInfoEvent infoEvent = new HavalBlueKeyInfoEvent();
        infoEvent.setOperation(3);
        infoEvent.setModel(0);
        infoEvent.setSuccess(true);
        EventBus.getDefault().post(infoEvent);
    }

    /**
     * Stores the switched key mode for the selected vehicle: the field for its ownership (owner
     * model for 0, share model otherwise) turns "1" into "0" and anything else into "1", and the
     * other field is written back as "1" if it was "1" and as "0" otherwise. Example: ownership 0,
     * ownerModel "1", shareModel null stores owner "0" and share "0".
     */
    private void updateModel()
    {
        VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
        if (curVehicle == null)
        {
            return;
        }

        String strType =  curVehicle.getOwnership();
        if (StringUtils.isEmpty(strType))
        {
            return;
        }

        // Unparsable ownership counts as 0, the owner case.
        int type = 0;
        try {
            type = Integer.parseInt(strType);
        } catch (NumberFormatException e) {
        }

        String ownRes = "0";
        String shareRes = "0";

        if ("1".equals(curVehicle.getOwnerModel()))
        {
            ownRes = "1";
        }

        if ("1".equals(curVehicle.getShareModel()))
        {
            shareRes = "1";
        }

        if (type == 0)   // 人车
        {
            if (StringUtils.isEmpty(curVehicle.getOwnerModel()) || !"1".equals(curVehicle.getOwnerModel()))
            {
                ownRes = "1";
            }
            else
            {
                ownRes = "0";
            }
        }
        else//共享
        {
            if (StringUtils.isEmpty(curVehicle.getShareModel()) || !"1".equals(curVehicle.getShareModel()))
            {
                shareRes = "1";
            }
            else
            {
                shareRes = "0";
            }
        }

        VehicleMgr vMgr = new VehicleMgr(mContext);
        vMgr.updateBlkOwnerModel(ownRes);
        vMgr.updateBlkShareModel(shareRes);

        AppCache.getInstance().UpdateVehicleInfo(mContext);
    }

    // 每秒计时，到时间后向 calcHandler 发送对应消息
    class ThreadCalc implements Runnable {
        /**
         * Drives the service's timers: each pass ages the cached security password, counts how
         * long each pending operation has waited and sends calcHandler the arg1 codes for timeouts
         * and periodic jobs. All limits are in passes of one second: 420 for remote control,
         * charge setting and refresh, 4 for Bluetooth commands, 10 for message polls, 30 for
         * status fetches and 6 for record uploads and auto-connect.
         */
        private final int tAllTime;
        private final int tGetMessageAllTime;
        private int tRemoteControl;
        private int tRefreshVehicle;
        private int tCharge;
        private int getGetMessageTime;
        private final int tGetVehicleStatus;
        private int getVehicleState;
        private final int tBleControlAllTime;
        private int tBleControl;
        private final int tAutoConnectBluetoothAllTime;
        private int tAutoConnectBluetooth;
        private final int tUploadRecord;
        private int uploadRecordTime;
        private Handler mHandle;
        /**
         * volatile so the write in onDestroy, made on another thread, is seen by this loop without
         * locking.
         */
        private volatile boolean running = true;

        /**
         * Every counter starts at 0, so the first poll fires after 10 seconds and the first status
         * fetch after 30.
         */
        public ThreadCalc(Handler _handle) {
            tAllTime = 420;
            tGetMessageAllTime = 10;
            tRemoteControl = 0;
            tRefreshVehicle = 0;
            tCharge = 0;
            getGetMessageTime = 0;
            tGetVehicleStatus = 30;
            getVehicleState = 0;
            tBleControlAllTime = 4;
            tBleControl = 0;
            tAutoConnectBluetoothAllTime = 6;
            tAutoConnectBluetooth = 0;
            tUploadRecord = 6;
            uploadRecordTime = 0;
            mHandle = _handle;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // One pass per second, so every counter below is in seconds; changing this
                    // sleep rescales all timeouts and periods. An interrupt only shortens one
                    // tick, and the loop exits once the service is destroyed.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 安全密码有效期计时
                if (AppCache.getInstance().isScyPwdVaild()) {
                    // Age goes up one per pass while validity is in minutes, hence minutes * 60.
                    // Example: "5" expires at pwdTime 300; "0", an empty value or no settings
                    // expire it on the next pass. A non-numeric validity would throw from parseInt
                    // on this thread.
                    int pwdTime = AppCache.getInstance().getmScyPwdStart() + 1;
                    AppCache.getInstance().setmScyPwdStart(pwdTime);
                    VehicleSettingBo settingBo = AppCache.getInstance().getCurVehicleSettingInfo();
                    if (settingBo != null) {
                        String vaildTime = settingBo.getScyPwdVaildTime();
                        if (StringUtils.isEmpty(vaildTime)) {
                            AppCache.getInstance().UpdateScyPwdVaild();
                        } else {
                            int minutes = Integer.parseInt(vaildTime);
                            if (minutes == 0) {
                                AppCache.getInstance().UpdateScyPwdVaild();
                            } else if (pwdTime >= minutes * 60) {
                                AppCache.getInstance().UpdateScyPwdVaild();
                            }
                        }
                    } else {
                        AppCache.getInstance().UpdateScyPwdVaild();
                    }
                }

                RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
                // A Bluetooth command counts toward the 4-second limit and a remote one toward 420
                // seconds; a status other than 101 resets the matching counter. While a Bluetooth
                // command waits, tRemoteControl is neither counted nor reset, and a null bean
                // resets only tRemoteControl.
                if (controlStatusBean == null) {
                    tRemoteControl = 0;
                } else if (controlStatusBean.isBle()) {
                    if (controlStatusBean.getStatus() != 101) {
                        tBleControl = 0;
                    } else {
                        tBleControl++;
                    }
                } else if (controlStatusBean.getStatus() != 101) {
                    tRemoteControl = 0;
                } else {
                    tRemoteControl++;
                }
                // After firing, a counter restarts from 0, so a command still at 101 fires again
                // after another full period.
                if (tRemoteControl >= tAllTime) {
                    tRemoteControl = 0;
                    Message msg = new Message();
                    msg.arg1 = 1;
                    mHandle.sendMessage(msg);
                }
                if (tBleControl >= tBleControlAllTime) {
                    tBleControl = 0;
                    Message msg = new Message();
                    msg.arg1 = 2;
                    mHandle.sendMessage(msg);
                }

                // The charge setting has its own 420-second counter, separate from remote control.
                RemoteControlStatusBean chargeSettingBean = AppCache.getInstance().getChargeSettingBean();
                if (chargeSettingBean == null) {
                    tCharge = 0;
                } else if (chargeSettingBean.getStatus() != 101) {
                    tCharge = 0;
                } else {
                    tCharge++;
                }
                if (tCharge >= tAllTime) {
                    tCharge = 0;
                    Message msg = new Message();
                    msg.arg1 = 8;
                    mHandle.sendMessage(msg);
                }

                int refreshVehicleStatus = AppCache.getInstance().getRefreshVehicleStatus();
                // Counting covers every refresh state but NULL and FAIL, RUNNING and SUCCESS
                // included, so a refresh left in RUNNING also times out after 420 seconds.
                if (refreshVehicleStatus != AppCache.REFRESH_VEHICLE_NULL && refreshVehicleStatus != AppCache.REFRESH_VEHICLE_FAIL) {
                    tRefreshVehicle++;
                } else {
                    tRefreshVehicle = 0;
                }
                if (tRefreshVehicle >= tAllTime) {
                    tRefreshVehicle = 0;
                    Message msg = new Message();
                    msg.arg1 = 5;
                    mHandle.sendMessage(msg);
                }

                // These periodic counters advance on each pass whether or not anyone is logged in;
                // calcHandler does the foreground and token checks.
                getGetMessageTime++;
                if (getGetMessageTime >= tGetMessageAllTime) {
                    getGetMessageTime = 0;
                    Message msg = new Message();
                    msg.arg1 = 3;
                    mHandle.sendMessage(msg);
                }

                getVehicleState++;
                if (getVehicleState >= tGetVehicleStatus) {
                    getVehicleState = 0;
                    Message msg = new Message();
                    msg.arg1 = 6;
                    mHandle.sendMessage(msg);
                }

                uploadRecordTime++;
                if (uploadRecordTime >= tUploadRecord) {
                    uploadRecordTime = 0;
                    Message msg = new Message();
                    msg.arg1 = 7;
                    mHandle.sendMessage(msg);
                }

                // The auto-connect counter advances only while reconnection is wanted and pending,
                // and is not reset when that stops, so it resumes from its old value next time.
                if (BluetoothMgr.isNeedAutoConnect && !BluetoothMgr.autoConnected) {
                    tAutoConnectBluetooth++;
                    if (tAutoConnectBluetooth >= tAutoConnectBluetoothAllTime) {
                        tAutoConnectBluetooth = 0;
                        Message msg = new Message();
                        msg.arg1 = 9;
                        mHandle.sendMessage(msg);
                    }
                }
            }
        }
    }
}
