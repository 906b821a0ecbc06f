/*
 * Wraps a Bluetooth LE service behind one process-wide instance. It starts and binds the service,
 * takes the service object through ConnectoBlemanager, scans for vehicles, connects, and queues
 * command frames. Until ConnectoBlemanager has run, mService is null, so connection queries return
 * false or null, setters other than debug mode have no effect, and every command reports
 * RESULT_NOT_BOUND to its callback. Car status arrives as an integer in a broadcast; it is kept in
 * mCarDeviceStatus and split into bit fields by the status getters. The security code and binding
 * info are copies of static buffers in ByteArrayUtil.
 */
package quatefen.com.kostalblekey.BleManager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;

import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import quatefen.com.kostalblekey.Service.BluetoothLeService;
import quatefen.com.kostalblekey.Service.SendResetCallback;
import quatefen.com.kostalblekey.Service.ServiceUuids;
import quatefen.com.kostalblekey.protocol.ByteArrayUtil;
import quatefen.com.kostalblekey.protocol.CommandBuilder;

/**
 * 蓝牙钥匙的入口：启动、绑定BluetoothLeService，扫描车辆，连接，并向车端发送指令。
 * 指令结果见 SendResetCallback。车门状态来自车端的 com.quatefen.BLE.CarDevice 广播，
 * 其值按位表示：bit0 已上锁，bit1 主驾门开，bit2 副驾门开，bit3 左后门开，bit4 右后门开，bit5 后备箱开
 */
public class BleManager {
    /**
     * Result codes that send hands unchanged to SendResetCallback.SendResult; only these four
     * values are produced.
     */
    private static final int RESULT_NOT_BOUND = 1;
    private static final int RESULT_NOT_VERIFIED = 2;
    private static final int RESULT_SENT = 4;
    private static final int RESULT_BUSY = 6;
    /** 扫描结果按批上报的间隔 */
    private static final long SCAN_REPORT_DELAY_MS = 1000;

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still get a
     * single object.
     */
    private static BleManager instance;

    /**
     * Always the application context, so the long-lived instance and its broadcast receiver hold
     * no Activity.
     */
    private final Context mContext;
    /**
     * Set only by ConnectoBlemanager; each method that uses it checks for null first.
     */
    private BluetoothLeService mService;
    private ScanCallback mScanCallback;
    /**
     * Stops startBleScan from starting twice, and lets stopBleScan return early when no scan is
     * running.
     */
    private boolean mScanning;
    /**
     * Kept so that a service bound after SetDebugMode still gets the same setting in
     * ConnectoBlemanager.
     */
    private boolean mDebugMode;
    /** 车端上报的状态：0-1 位车锁，2-5 位四门、6 位后备箱（1 为开） */
    private int mCarDeviceStatus;

    private final BroadcastReceiver mCarDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The whole status word is stored; a broadcast without the extra sets it to 0, which
            // getDoorStatus returns as not yet reported.
            mCarDeviceStatus = intent.getIntExtra("com.quatefen.BLE.CarDevice_Key", 0);
        }
    };

    public static synchronized BleManager getInstance(Context context) {
        if (instance == null) {
            // Only the context passed on the first call is used; later callers get the same
            // instance whatever context they pass.
            instance = new BleManager(context.getApplicationContext());
        }
        return instance;
    }

    private BleManager(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter("com.quatefen.BLE.CarDevice");
        // From Android 13 a runtime receiver can declare whether it is exported;
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app, or from the system, reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mCarDeviceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mCarDeviceReceiver, filter);
        }
    }

    public void StartQuatefenBleService() {
        // A started service keeps running after every binding is released, until it is stopped.
        mContext.startService(new Intent(mContext, BluetoothLeService.class));
    }

    public boolean bindQuatefenBleService(ServiceConnection connection) {
        // BIND_AUTO_CREATE creates the service if needed; the return value is false when the
        // binding could not be made, and the connection's onServiceConnected is expected to call
        // ConnectoBlemanager.
        return mContext.bindService(new Intent(mContext, BluetoothLeService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindostalBleService(ServiceConnection connection) {
        mContext.unbindService(connection);
    }

    /**
     * 在 ServiceConnection.onServiceConnected 中调用，拿到服务并初始化蓝牙
     */
    public void ConnectoBlemanager(IBinder binder) {
        // The cast requires the binder from BluetoothLeService; any other binder throws
        // ClassCastException.
        mService = ((BluetoothLeService.LocalBinder) binder).getService();
        // The debug flag is applied before initialize, so the service's setup already runs with
        // it.
        mService.setDebugEnabled(mDebugMode);
        mService.initialize();
    }

    public void SetDebugMode(boolean debug) {
        mDebugMode = debug;
        if (mService != null) {
            mService.setDebugEnabled(debug);
        }
    }

    public void SetSDKBindMode(boolean bindMode) {
        if (mService != null) {
            // Unlike debug mode, this value is not stored, so a call made before the service is
            // bound has no effect.
            mService.setBConfigure(bindMode);
        }
    }

    public void setReconnection(boolean reconnection) {
        if (mService != null) {
            // Also discarded while no service is bound.
            mService.setReconnection(reconnection);
        }
    }

    public boolean bBleIsSupport() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isEnable() {
        // getDefaultAdapter returns null on a device without Bluetooth, which is reported as
        // disabled.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setScanCallbackEx(ScanCallback callback) {
        mScanCallback = callback;
    }

    public void startBleScan() {
        // Returns silently when no callback is set, a scan is already running or Bluetooth is off;
        // the caller gets no signal that nothing started.
        if (mScanCallback == null || mScanning || !isEnable()) {
            return;
        }
        // With a report delay above zero, results are collected and delivered in batches about
        // once a second through onBatchScanResults instead of one at a time.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(SCAN_REPORT_DELAY_MS)
                .build();
        // No filters, so every advertiser is reported; callers pick vehicles out with FilteDevice.
        BluetoothLeScannerCompat.getScanner().startScan(null, settings, mScanCallback);
        mScanning = true;
    }

    public void stopBleScan() {
        if (!mScanning) {
            return;
        }
        // The flag is cleared before the adapter check, so after Bluetooth was turned off a later
        // startBleScan can start again even though stopScan was skipped.
        mScanning = false;
        if (isEnable()) {
            BluetoothLeScannerCompat.getScanner().stopScan(mScanCallback);
        }
    }

    /**
     * 是否为广播了钥匙服务的车辆
     */
    public boolean FilteDevice(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            return false;
        }
        List<ParcelUuid> uuids = record.getServiceUuids();
        // True only if the advertised service UUID list contains ServiceUuids.SERVICE_UUID; a
        // record with no UUID list gives false.
        return uuids != null && uuids.contains(new ParcelUuid(ServiceUuids.SERVICE_UUID));
    }

    public boolean connect(String address) {
        // False both when no service is bound and when the service's connect fails.
        return mService != null && mService.connect(address);
    }

    public void disconnect() {
        if (mService != null) {
            mService.disconnect();
        }
    }

    public boolean getConnectStatus() {
        return mService != null && mService.isConnected();
    }

    public BluetoothDevice getConnectDevice() {
        return mService == null ? null : mService.getConnectedDevice();
    }

    public String getConnectAdress() {
        return mService == null ? null : mService.getConnectedAddress();
    }

    /**
     * 本机标识：首次使用时生成并保存
     */
    public String getPHoneUUID() {
        // Kept in the private preferences file "quatefen_ble" under "phone_uuid"; a random UUID is
        // made on first use and returned unchanged afterwards, until app data is cleared.
        SharedPreferences preferences = mContext.getSharedPreferences("quatefen_ble", Context.MODE_PRIVATE);
        String uuid = preferences.getString("phone_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background; the value is already returned from the in-memory
            // preferences on the next call.
            preferences.edit().putString("phone_uuid", uuid).apply();
        }
        return uuid;
    }

    /** 车端发来的安全码 */
    public byte[] GetSecuriry() {
        // A clone is returned, so callers cannot change the shared buffer.
        return ByteArrayUtil.securityCodeBuffer.clone();
    }

    /** 配车得到的车辆信息 */
    public byte[] GetVimDta() {
        return ByteArrayUtil.bindingInfo.clone();
    }

    /** 是否已得到配车信息 */
    public boolean GetBindStatus() {
        // Any non-zero byte counts as bound; a buffer of only zero bytes, or an empty one, returns
        // false.
        for (byte b : ByteArrayUtil.bindingInfo) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }

    /** 车锁：1 已上锁，2、3 已解锁，0 车端尚未上报 */
    public int getDoorStatus() {
        // The low two bits; for example status 0x45 (binary 1000101) gives lock 1, driver door 1,
        // passenger door 0 and trunk 1.
        return mCarDeviceStatus & 0x03;
    }

    /**
     * Each door getter reads one bit: driver bit 2, passenger bit 3, left rear bit 4, right rear
     * bit 5, and the trunk bit 6.
     */
    public int getDriverDoorStatus() {
        return (mCarDeviceStatus >> 2) & 0x01;
    }

    public int getPassengerDoorStatus() {
        return (mCarDeviceStatus >> 3) & 0x01;
    }

    public int getLRDoorStatus() {
        return (mCarDeviceStatus >> 4) & 0x01;
    }

    public int getRRDoorStatus() {
        return (mCarDeviceStatus >> 5) & 0x01;
    }

    public int getTrunckStatus() {
        return (mCarDeviceStatus >> 6) & 0x01;
    }

    /** status：1 解锁，2 闭锁 */
    public void OpenOrCloseDoor(int status, SendResetCallback callback) {
        // The status is cast to one byte of the command; sending requires the key to have been
        // accepted, not just a connection.
        send(CommandBuilder.buildCommand(CommandBuilder.CMD_DOOR, (byte) status), true, callback);
    }

    /** status：1 开启，2 关闭 */
    public void OpenOrClosetrunck(int status, SendResetCallback callback) {
        send(CommandBuilder.buildCommand(CommandBuilder.CMD_TRUNK, (byte) status), true, callback);
    }

    public void SearchCar(SendResetCallback callback) {
        send(CommandBuilder.buildCommand(CommandBuilder.CMD_SEARCH_CAR, (byte) 1), true, callback);
    }

    /** 请车端换用新下发的钥匙 */
    public void ChangeKeyIncar(SendResetCallback callback) {
        send(CommandBuilder.buildCommand(CommandBuilder.CMD_CHANGE_KEY, (byte) 1), true, callback);
    }

    /** 配车时告诉车端绑定结果，此时尚无钥匙，只需已连接 */
    public void SetBindResult(int result, SendResetCallback callback) {
        // needVerified is false here, so a plain connection is enough.
        send(CommandBuilder.buildCommand(CommandBuilder.CMD_BINDING_RESULT, (byte) result), false, callback);
    }

    /**
     * Checks run in order (bound, then verified or connected, then queue space) and the first
     * failing one sets the code; the callback runs on the calling thread, and RESULT_SENT only
     * means the frame was queued.
     */
    private void send(byte[] command, boolean needVerified, SendResetCallback callback) {
        int result;
        if (mService == null) {
            result = RESULT_NOT_BOUND;
        } else if (needVerified ? !mService.isKeyAccepted() : !mService.isConnected()) {
            result = RESULT_NOT_VERIFIED;
        } else if (mService.isQueueFull()) {
            result = RESULT_BUSY;
        } else {
            mService.sendAddToQueue(command);
            result = RESULT_SENT;
        }
        if (callback != null) {
            callback.SendResult(result);
        }
    }
}
