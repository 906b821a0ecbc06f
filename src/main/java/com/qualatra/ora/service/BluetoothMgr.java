/*
 * Bridges the app to the Quatefen BLE SDK. init starts and binds the SDK service, registers a scan
 * callback that posts filtered devices on EventBus, and turns on reconnection. When the service
 * connects, the connection callback hands over the binder, points NetManager at the current
 * account and reloads car keys into AppCache. For the cached current vehicle it may then
 * auto-connect to the last saved BLE address. Saving a key flows through reSelectKeyFromSdk into
 * setThisCarKey, which activates the key whose car id equals the configured VIN, with AppCache
 * holding the shared key state. Most remaining methods forward directly to BleManager or
 * NetManager, and progress is logged to a file, logcat and a server upload.
 */
package com.qualatra.ora.service;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.bluetooth.BlkTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.bluetooth.BleEventScan;
import com.qualatra.ora.model.applog.AppLogListener;
import com.qualatra.ora.model.applog.AppLogModel;
import com.qualatra.ora.model.applog.AppLogRequest;
import com.qualatra.ora.model.applog.AppLogResponse;

import java.util.List;

import quatefen.com.kostalblekey.BleManager.BleManager;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.NetManager;
import quatefen.com.kostalblekey.Service.SendResetCallback;
import quatefen.com.kostalblekey.Task.QueryListSuccessfully;
import quatefen.com.kostalblekey.Task.taskfinish;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps the Quatefen BleManager and NetManager. mBleManager and mNetManager are assigned only in
 * init, so init must run before any other method.
 */
public class BluetoothMgr {
    private Context mContext;
    /**
     * Result of binding in init; destroy unbinds only while it is true and then clears it.
     */
    public boolean bBind = false;
    private BleManager mBleManager;
    private NetManager mNetManager;

    /**
     * Static, so shared by every instance. It is set from the result of connect in the
     * service-connected callback.
     */
    public static boolean autoConnecting = false;
    public static boolean autoConnected = false;
    /**
     * Starts true. The service-connected callback sets it false when the vehicle type or the saved
     * address rules out auto-connect, and nothing in this class sets it back to true.
     */
    public static boolean isNeedAutoConnect=true;

    /**
     * 服务绑定
     */
    private  ServiceConnection mConn=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            /**
             * 建立服务连接成功
             */
            mBleManager.ConnectoBlemanager(service);

            mBleManager.SetDebugMode(true);

            uploadLogToServer(mContext,"BluetoothMgr init");

            // Runs before reSelectKeyFromSdk so NetManager's download place is set to the account
            // before keys are read from the local database.
            handleUserLogin();

            reSelectKeyFromSdk();

            /**
             *自动连接处理
             */
            VehicleBo mCurVehicle = AppCache.getInstance().getCurVehicleInfo();
            if (mCurVehicle != null) {
                int vehicletype = mCurVehicle.getVehicleType();
                FileUtils.saveToFile("QuatefenBle启动设备连接 2 type="+vehicletype);
                Log.e("QuatefenBle","启动设备连接 2 type="+vehicletype);
                uploadLogToServer(mContext,"BluetoothMgr init cur vehicle type="+vehicletype);
                // Only types 0 and 2 continue. Type 1, for example, clears isNeedAutoConnect and
                // returns without connecting.
                if (vehicletype != 0 && vehicletype != 2) {
                    isNeedAutoConnect=false;
                    return;
                }

                UserTableMgr mUserTableMgr =new UserTableMgr(mContext);
                String bleAddress = mUserTableMgr.getBleLastAddress();
                FileUtils.saveToFile("QuatefenBle启动设备连接 3");
                Log.e("QuatefenBle", "启动设备连接 3");
                // Without a saved last address there is nothing to connect to, so auto-connect is
                // disabled for later connections too.
                if (StringUtils.isEmpty(bleAddress)) {
                    isNeedAutoConnect=false;
                    return;
                }

                /**
                 * 自动连接不需要可置false
                 */
                if(!isNeedAutoConnect){
                    return;
                }

                uploadLogToServer(mContext,"BluetoothMgr init cur vehicle bleAddress="+bleAddress);
                FileUtils.saveToFile("QuatefenBle启动设备连接 4 bleAddress="+bleAddress);
                Log.e("QuatefenBle", "启动设备连接 4 bleAddress="+bleAddress);
                // The boolean from BleManager.connect alone decides autoConnecting below.
                boolean connect = connect(bleAddress);

                if(connect){
                    autoConnecting = true;
                    Log.e("QuatefenBle", "启动设备连接 5");
                    uploadLogToServer(mContext,"BluetoothMgr init cur vehicle connect true");
                    FileUtils.saveToFile("QuatefenBle启动设备连接 5");
                }else{
                    autoConnecting = false;
                    Log.e("QuatefenBle", "启动设备连接 6");
                    uploadLogToServer(mContext,"BluetoothMgr init cur vehicle connect false");
                    FileUtils.saveToFile("QuatefenBle启动设备连接 6");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            /**
             * 断开服务连接
             */
            System.out.println("---------------");
        }
    };

    public BluetoothMgr(Context pContext) {
        mContext = pContext;
    }

    /**
     * 初始化
     */
    public void init() {
        /**
         * 初始化连接类
         */
        mBleManager = BleManager.getInstance(mContext);

        /**
         * 启动服务代码
         */
        mBleManager.StartQuatefenBleService();

        // Clears the current key and the use flag, so AppCache holds no key until setThisCarKey
        // picks one after the service connects.
        AppCache.getInstance().setCurQuatefenKey(null);
        AppCache.getInstance().setUseThisKey(false);

        /**
         * 绑定代码
         */
        bBind = mBleManager.bindQuatefenBleService(mConn);
        // On a failed bind the method returns before mNetManager, the scan callback and
        // reconnection are set, leaving mNetManager null.
        if (!bBind) {
            return;
        }
        mNetManager = NetManager.getInstance(mContext);

        /**
         * 注册扫描服务回调。
         */
        mBleManager.setScanCallbackEx(new ScanCallback()
        {
            @Override
            public void onScanResult(int callbackType, ScanResult result)
            {
                super.onScanResult(callbackType, result);
                FileUtils.saveToFile("监听到 搜索 onScanResult");
            }
            @Override
            public void onBatchScanResults(List<ScanResult> results)
            {
                super.onBatchScanResults(results);
                // Each batched result that passes FilteDevice is posted as its own BleEventScan.
                // onScanResult and onScanFailed only write to the log file.
                for (int i = 0; i < results.size(); i++) {
                    ScanResult scanResult = results.get(i);
                    if (mBleManager.FilteDevice(scanResult))
                    {
                        BleEventScan bleEventScan = new BleEventScan();
                        bleEventScan.setBluetoothDevice(scanResult.getDevice());
                        EventBus.getDefault().post(bleEventScan);
                    }
                }

            }
            @Override
            public void onScanFailed(int errorCode)
            {
                super.onScanFailed(errorCode);
                FileUtils.saveToFile("监听到 搜索 onScanFailed");
            }
        });
        /**
         * 自动重连指令
         */
        mBleManager.setReconnection(true);

    }

    /**
     * 销毁
     */
    public void destroy() {
        // The null check covers an init that returned early after a failed bind.
        if (mNetManager != null) {
            mNetManager.close();
        }
        if (bBind) {
            mBleManager.unbindostalBleService(mConn);
            // Reset so a second destroy does not unbind again.
            bBind = false;
        }
    }

    public void handleUserLogin() {
        String account = AppCache.getInstance().getCurAccount();
        // Without a current account the download place is left as it was.
        if (StringUtils.isEmpty(account)) {
            return;
        }

        /**
         * 存本地数据的文件号
         */
        mNetManager.setDownLoadPlace(account);
    }

    public NetManager getNetManager() {
        return  mNetManager;
    }

    public void saveUserKey(String key) {
        // An empty key is ignored without logging.
        if (StringUtils.isEmpty(key)) {
            return ;
        }

        uploadLogToServer(mContext,"saveUserKey 1");
        // The completion callback ignores its result and always re-reads the keys, so AppCache and
        // the current key are refreshed even when the update reports false.
        mNetManager.updateAllCarKeyIntoDB(key, new taskfinish() {
            @Override
            public void datataskfinish(boolean result) {
                uploadLogToServer(mContext,"saveUserKey 2");
                reSelectKeyFromSdk();
            }
        });
        uploadLogToServer(mContext,"saveUserKey 3");
    }

    /**
     * 从本地数据库读取车钥匙
     */
    private void getDatafromDB(QueryListSuccessfully listSuccessfully) {
        mNetManager.GetKeyDta(listSuccessfully);
    }

    /**
     * 重新读取车钥匙并设置当前车钥匙
     */
    public void reSelectKeyFromSdk() {
        uploadLogToServer(mContext,"reSelectKeyFromSdk 1");
        /**
         * 获取本地所有车钥匙信息
         */
        getDatafromDB(new QueryListSuccessfully() {
            @Override
            public void dataDownloadedSuccessfully(List<GreenDaoUserKey> keys) {
                uploadLogToServer(mContext,"reSelectKeyFromSdk 2");
                // The list is stored before setThisCarKey runs, because that method reads the keys
                // back from AppCache rather than taking them as an argument.
                AppCache.getInstance().setDatabasekeys(keys);

                /**
                 * 设置当前车钥匙
                 */
                setThisCarKey();
            }
        });
    }

    private void setThisCarKey() {
        // State is reset first, so an empty key list or an empty VIN leaves no current key and the
        // use flag false.
        AppCache.getInstance().setCurQuatefenKey(null);
        AppCache.getInstance().setUseThisKey(false);
        List<GreenDaoUserKey> keys = AppCache.getInstance().getDatabasekeys();
        if (keys == null || keys.size() == 0) {
            return;
        }
        String vin = AppConfig.getInstance().getVin();
        if (StringUtils.isEmpty(vin)) return;
        uploadLogToServer(mContext,"setThisCarKey 1");
        // The loop does not stop at a match: each key whose car id equals the VIN is made current
        // and activated in turn, so the last matching key remains current.
        for (int i = 0; i < keys.size(); i++) {
            GreenDaoUserKey thisCarKey = keys.get(i);
            if (thisCarKey == null) continue;
            if (StringUtils.isEmpty(thisCarKey.getCarId())) continue;
            if (!thisCarKey.getCarId().equals(vin)) continue;

            AppCache.getInstance().setCurQuatefenKey(thisCarKey);
            usethiskey(thisCarKey, new taskfinish() {
                @Override
                public void datataskfinish(boolean result) {
                    uploadLogToServer(mContext,"setThisCarKey 2 result="+result);
                    // The use flag mirrors whatever result the SDK reports for activating the key.
                    AppCache.getInstance().setUseThisKey(result);
                }
            });
        }

        uploadLogToServer(mContext,"setThisCarKey 3");
    }

    /**
     * 获取当前连接设备
     * @return
     */
    public BluetoothDevice getConnectDevice(){
        return mBleManager.getConnectDevice();
    }

    /**
     * 停止蓝牙扫描
     */
    public void stopBleScan() {
        mBleManager.stopBleScan();
    }

    /**
     * 断开蓝牙连接
     */
    public void disconnect() {
        mBleManager.disconnect();
    }

    /**
     * 启动连接后调用,发起蓝牙连接,采用BLE的方式进行连接
     * @param  macAddress
     */
    public boolean connect( String macAddress){
        return mBleManager.connect(macAddress);
    }

    /**
     * 判断手机是否支持BLE
     * @return
     */
    public boolean bBleIsSupport() {
        return mBleManager.bBleIsSupport();
    }

    /**
     * 启动扫描
     */
    public void startBleScan() {
        mBleManager.startBleScan();
    }

    /**
     * 获取当前连接蓝牙的地址
     * @return
     */
    public String getConnectAdress() {
        return mBleManager.getConnectAdress();
    }

    /**
     * 判断蓝牙 设备是否启动
     * @return
     */
    public boolean isEnable() {
        return mBleManager.isEnable();
    }

    public byte[] GetSecuriry() {
        return mBleManager.GetSecuriry();
    }

    /**
     * 获取车机的连接状态
     * @return
     */
    public boolean getConnectStatus()
    {
        return mBleManager.getConnectStatus();
    }

    public String getUserPhoneMac() {
        String macId = mBleManager.getPHoneUUID();
        Log.e("QuatefenBle","mac == "+macId);
        FileUtils.saveToFile("getPHoneUUID: "  + macId);
        return macId;
    }

    public int getDoorStatus() {
        return mBleManager.getDoorStatus();
    }

    /**
     * 判断车门是否关闭 即 车辆是否上锁
     * @return
     */
    public boolean isCloseDoor() {
        // True only when the four door getters and the trunk getter return 0 and getDoorStatus
        // returns 1. Any other combination returns false.
        if (mBleManager.getLRDoorStatus()==0&&
                mBleManager.getRRDoorStatus()==0&&
                mBleManager.getDriverDoorStatus()==0&&
                mBleManager.getPassengerDoorStatus()==0&&
                mBleManager.getDoorStatus()==1&&
                mBleManager.getTrunckStatus()==0)
            return true;
        return false;
    }

    public void OpenOrCloseDoor(int status, SendResetCallback mSendResetCallback) {
        mBleManager.OpenOrCloseDoor(status, mSendResetCallback);
    }

    public void OpenOrClosetrunck(int status, SendResetCallback mSendResetCallback) {
        mBleManager.OpenOrClosetrunck(status, mSendResetCallback);
    }

    public void SetBindResult(int station, SendResetCallback mSendResetCallback) {
        mBleManager.SetBindResult(station, mSendResetCallback);
    }

    public byte[] GetVimDta() {
        return mBleManager.GetVimDta();
    }

    public void usethiskey(GreenDaoUserKey mGreenDaoUserKey, taskfinish mTaskfinish) {
        mNetManager.usethiskey(mGreenDaoUserKey, mTaskfinish);
    }

    public void SearchCar(SendResetCallback mSendResetCallback) {
        mBleManager.SearchCar(mSendResetCallback);
    }


    public void deleteOneCarKeyInDB(final String vin) {
        // An empty VIN or an empty cached key list returns before anything is deleted, including
        // the BlkTableMgr row.
        if (StringUtils.isEmpty(vin)) {
            return;
        }

        List<GreenDaoUserKey> keys = AppCache.getInstance().getDatabasekeys();
        if(keys == null || keys.size() == 0) {
            return ;
        }

        BlkTableMgr mBlkTableMgr =new BlkTableMgr(mContext);
        // The local table row is removed and AppCache refreshed before the SDK deletions start.
        mBlkTableMgr.deleteKeyByVin(vin);
        AppCache.getInstance().UpdateBleKeyInfo(mContext);


        for (int i = 0; i < keys.size(); i++){
            GreenDaoUserKey key = keys.get(i);
            if (key == null) continue;
            if (StringUtils.isEmpty(key.getCarId())) continue;
            if (!vin.equals(key.getCarId())) continue;

            Log.e("QuatefenBle", "DeleteOneKey");
            FileUtils.saveToFile("DeleteOneKey");
            // Each cached key matching the VIN is deleted through NetManager. After each deletion
            // the full key list is reloaded into AppCache, whatever the flag b says.
            mNetManager.DeleteOneKey(key, new taskfinish() {
                @Override
                public void datataskfinish(boolean b) {
                    getDatafromDB(new QueryListSuccessfully() {
                        @Override
                        public void dataDownloadedSuccessfully(List<GreenDaoUserKey> keys) {
                            Log.e("QuatefenBle", "keys size " + keys.size());
                            FileUtils.saveToFile("keys size " + keys.size());
                            AppCache.getInstance().setDatabasekeys(keys);
                        }
                    });
                }
            });
        }
    }

    public boolean GetBindStatus() {
        return mBleManager.GetBindStatus();
    }


    /**
     * 设置是否处于绑定车钥匙的模式
     */
    public void SetBindMode(boolean status) {
        mBleManager.SetSDKBindMode(status);
    }

    public void ChangeKeyIncar( SendResetCallback mSendResetCallback) {
        mBleManager.ChangeKeyIncar(mSendResetCallback);
    }

    /**
     * 上传日志到服务器
     * @param message
     */
    private void uploadLogToServer(Context context, String message) {
        // A log line is sent only when the message is non-empty and the current user has a
        // non-empty account; otherwise it is dropped silently.
        if(StringUtils.isEmpty(message)){
            return ;
        }
        UserBo mUserBo = AppCache.getInstance().getCurUserInfo();
        if(mUserBo == null){
            return ;
        }
        if(StringUtils.isEmpty(mUserBo.getAccount())){
            return ;
        }

        AppLogModel appLogModel = new AppLogModel(context);
        AppLogRequest request = new AppLogRequest();
        request.setPhone(mUserBo.getAccount());
        request.setContent(message);
        // The response callback is empty, so the outcome of an upload never affects the caller.
        appLogModel.sendAppLog(request, new AppLogListener(){

            @Override
            public void onAppLogeResponse(AppLogResponse response) {

            }
        });
    }
}
