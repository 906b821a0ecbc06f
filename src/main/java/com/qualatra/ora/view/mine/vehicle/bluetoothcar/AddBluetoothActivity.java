/*
 * Runs a four-step wizard that binds the phone to a vehicle's Bluetooth LE key module: find and
 * connect to the car, wait for the car's NFC-card notifications, check the VIN, then pass the
 * vehicle's security code and VIN to AddBluetoothPresenter. The activity binds to HavalService in
 * onResume and unbinds in onPause, and connecting, scanning and key commands go through that
 * service's BluetoothMgr, so havalService must already be set by connService before those run.
 * Scan hits and connection or key notifications arrive as EventBus events; they fill
 * LeDeviceListAdapter and enable the Next button for the current step. Timeouts and the timed scan
 * stop run on the main-thread mHandler, while the scan start is handed to a separate
 * HandlerThread.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.bluetooth.BluetoothDeviceBo;
import com.qualatra.ora.database.bluetooth.BluetoothDeviceTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.event.bluetooth.BleEventBroadcast;
import com.qualatra.ora.event.bluetooth.BleEventScan;
import com.qualatra.ora.model.applog.AppLogListener;
import com.qualatra.ora.model.applog.AppLogModel;
import com.qualatra.ora.model.applog.AppLogRequest;
import com.qualatra.ora.model.applog.AppLogResponse;
import com.qualatra.ora.presenter.mine.AddBluetoothPresenter;
import com.qualatra.ora.service.BluetoothMgr;
import com.qualatra.ora.service.HavalService;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.BluetoothRemarksDialog;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.ArrayList;

import quatefen.com.kostalblekey.Service.SendResetCallback;

import org.greenrobot.eventbus.Subscribe;

/**
 * curIndex holds the step, 1 to 4, that showIndex renders. Next clicks move it forward, and a
 * disconnect result moves it back to 1. The car's broadcasts only decide whether Next may be
 * pressed on the step that is showing.
 */
public class AddBluetoothActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Request code for the system location settings screen. When that screen returns,
     * onActivityResult only toasts whether location is now on.
     */
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 2;
    /**
     * Read in onPause: while it is false, leaving the screen sends SetBindResult(0) to the car
     * module.
     */
    public boolean bindVehicle = false; //是否绑定了车辆
    /**
     * Request code for the system enable-Bluetooth prompt started by searchDevice. A cancel on
     * that prompt closes this activity.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Scan length in milliseconds: scanLeDevice(true) posts a stop 10000 ms (10 s) after it
     * starts.
     */
    private static final long SCAN_PERIOD = 10000;

    ImageView lnlTopIndexIV;
    RelativeLayout rllContent1;
    RelativeLayout rllContent2;
    RelativeLayout rllContent3;
    RelativeLayout rllContent4;
    CustomTitleView customTitleView;
    TextView tv3Phone;
    TextView tv3Vin;
    TextView tvBindContent;
    Button btnNext;
    ImageButton btnSearch;
    ListView lvDevice;
    TextView btnSearchTV;
    /**
     * Address of the row whose connect button was tapped last. connectClick sets it, and both the
     * posted connect and the disconnect check read it.
     */
    private String mDeviceAddress = null;
    /**
     * Current wizard step, 1 to 4. showIndex maps it to the visible panel, the step image and the
     * Next button state.
     */
    private int curIndex = 1;
    /**
     * True from scanLeDevice(true) until the timed or manual stop. updateButton uses it to lock
     * the search button and change its label.
     */
    private boolean mScanning;
    /**
     * VIN from the "vin" extra; onCreate turns a missing value into an empty string, so it is
     * never null afterwards. Its last six characters must match a device name before connecting,
     * and step 2 compares it with the VIN the car reports.
     */
    private String curVin;
    /**
     * 收到可以进行刷卡的ACK通知后置为true，第三步据此决定下一步按钮是否可点击。
     */
    private boolean isRevice3 = false;
    private AddBluetoothPresenter addBluetoothPresenter;
    /**
     * Main-thread handler carrying the connect and disconnect timeouts, the delayed list refresh
     * and the timed scan stop. onDestroy clears everything on it.
     */
    private Handler mHandler;
    /**
     * Kept in a field so that a connected result (state 5) can remove it before it fires.
     */
    private Runnable mConnectTimeoutRunnable;
    /**
     * Handler on mHandlerScanThread that starts a scan when it receives MSG_START_SCAN.
     */
    private Handler mThreadScanHandler;
    private HandlerThread mHandlerScanThread;
    private LeDeviceListAdapter mLeDeviceListAdapter;
    /**
     * Waiting dialog shared by connect and disconnect. showNetProgressDialog1 creates it lazily,
     * so it stays null until the first attempt, which is why callers check it for null.
     */
    protected NetProgressDialog progressDialog1;

    /**
     * Message code mThreadScanHandler treats as a scan start. onPause removes any pending one.
     */
    private static final int MSG_START_SCAN=1;

    /**
     * Sets havalService once the service binds. Only after that does initBlk check BLE support,
     * Bluetooth and location, and then the manager is switched into bind mode.
     */
    ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            HavalService.HavalBinder havalBinder = (HavalService.HavalBinder) service;
            // 获取Service的方法
            havalService = havalBinder.getService();
            // A binder that yields no service leaves havalService null and skips all setup,
            // including bind mode.
            if (havalService == null) {
                return;
            }

            initBlk();
            AddBluetoothActivity.this.uploadLogToServer("绑定蓝牙界面 onServiceConnected SetBindMode(true)");
            havalService.getBluetoothMgr().SetBindMode(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isNoNeedBindServer = true;
        ButterKnife.bind(this);
        curIndex = 1;
        addBluetoothPresenter = new AddBluetoothPresenter(this);

        // A missing or empty extra becomes "", so the later substring and equals calls always have
        // a non-null string.
        curVin = getIntent().getStringExtra("vin");
        if (StringUtils.isEmpty(curVin)) {
            curVin = "";
        }

        // Phone number shown on the step 3 panel; it falls back to "XXX" when no account is
        // cached.
        String phone = AppCache.getInstance().getCurAccount();
        if (StringUtils.isEmpty(phone)) {
            phone = "XXX";
        }
        tv3Phone.setText("手机号   " + phone);
        tv3Vin.setText("车架号   " + curVin);

        uploadLogToServer("进入蓝牙绑定界面, 手机号: " + phone + " 车架号: " + curVin);
        customTitleView.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        btnNext.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        // Dedicated looper thread for scan starts. It runs until onDestroy quits it.
        mHandlerScanThread=new HandlerThread("mHandlerScanThread");
        mHandlerScanThread.start();
        mThreadScanHandler=new Handler(mHandlerScanThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Starts a scan only if the phone has an adapter and Bluetooth is on. Otherwise
                // the message is dropped silently, while mScanning, already set by scanLeDevice,
                // stays true until the 10 s stop resets it.
                if(msg.what==MSG_START_SCAN){
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        return;
                    }

                    if (!mBluetoothAdapter.isEnabled()) {
                        return;
                    }

                    havalService.getBluetoothMgr().startBleScan();
                }
            }
        };
        mHandler = new Handler();
        mLeDeviceListAdapter = new LeDeviceListAdapter();
        // Row buttons call back through this with the row's address and a display name.
        mLeDeviceListAdapter
                .setOnListviewCallback(new ListViewCallback() {
                    @Override
                    public void remarksClick(final String address, final String name) {
                        // Edits the user's note for a device. onOK stores the address, the name
                        // and the note in the local device table, then redraws the list so getView
                        // reads the new note.
                        BluetoothRemarksDialog dialog = new BluetoothRemarksDialog(
                                AddBluetoothActivity.this,
                                R.style.NetProgressDialogStyle, name);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.setOnRemarksListener(new BluetoothRemarksDialog.OnRemarksListener() {

                            @Override
                            public void onOK(String remarks) {
                                BluetoothDeviceTableMgr tableMgr = new BluetoothDeviceTableMgr(
                                        mContext);

                                BluetoothDeviceBo bluetoothDeviceBo = new BluetoothDeviceBo();
                                bluetoothDeviceBo.setDeviceAddress(address);
                                bluetoothDeviceBo.setDeviceName(name);
                                bluetoothDeviceBo.setDeviceRemarks(remarks);
                                tableMgr.saveBluetoothDevice(bluetoothDeviceBo);
                                mLeDeviceListAdapter.notifyDataSetChanged();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void connectClick(final String address, final String name) {
                        AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面蓝牙连接按钮 1 address=" + address);
                        FileUtils.saveToFile("蓝牙连接按钮 1 address=" + address);
                        mDeviceAddress = address;

                        BluetoothMgr mgr = havalService.getBluetoothMgr();
                        // Scanning is stopped before any connect attempt whatever mScanning says;
                        // the second stop below only matters for resetting the flag.
                        mgr.stopBleScan();
                        BluetoothDevice device = mgr.getConnectDevice();
                        if (mScanning) {
                            mgr.stopBleScan();
                            mScanning = false;
                        }

                        // 已经连接过了
                        if (device != null
                                && mDeviceAddress.equals(device.getAddress())) {
                            AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面蓝牙连接按钮 2 mLeDevices 不为空 address = " + device.getAddress() + " name = " + device.getName());
                            FileUtils.saveToFile("蓝牙连接按钮 2 mLeDevices 不为空 address = " +
                                    device.getAddress() + " name = " + device.getName());

                            CommonDialog dialog = new CommonDialog(AddBluetoothActivity.this, R.style.ActionSheetDialogStyle);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

                                @Override
                                public void onRightClick() {
                                    // Reads the connection again on confirm, because it may have
                                    // dropped while the dialog was open. If it has, nothing
                                    // happens.
                                    BluetoothMgr mgr1 = havalService.getBluetoothMgr();
                                    BluetoothDevice device1 = mgr1.getConnectDevice();
                                    if (device1 == null) {
                                        return;
                                    }
                                    AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面蓝牙连接按钮 3 mLeDevices address = " + device1.getAddress() + " mDeviceAddress = " + mDeviceAddress);
                                    FileUtils.saveToFile("蓝牙连接按钮 3 mLeDevices address = " +
                                            device1.getAddress() + " mDeviceAddress = " + mDeviceAddress);
                                    // The address is compared ignoring case here, so a difference
                                    // in letter case still leads to the disconnect.
                                    if (device1.getAddress().equalsIgnoreCase(mDeviceAddress)) {
                                        mgr1.disconnect();
                                        showNetProgressDialog1();
                                        progressDialog1.setWaitingTv("正在与车辆断开连接...");
                                        // Runs 8 s after the disconnect request. It switches the
                                        // text to the failure message, stops scanning, and
                                        // dismisses the dialog 4 s later if it is still showing. A
                                        // state 1 result dismisses the dialog earlier.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog1
                                                        .setWaitingTv("断开连接失败");
                                                scanLeDevice(false);
                                                mHandler.postDelayed(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        if (progressDialog1 != null
                                                                && progressDialog1.isShowing()) {
                                                            progressDialog1.dismiss();
                                                        }
                                                    }
                                                }, 4000);
                                            }
                                        }, 8000);
                                    }
                                }

                                @Override
                                public void onLeftClick() {

                                }
                            });
                            dialog.setContentStr("确定要断开蓝牙连接？");
                            dialog.setDialogBtnStr("取消", "断开");
                        } else { // 没有连接过
                            // Takes the last six characters of the VIN, or the whole VIN if it is
                            // shorter: "ABC123456789" gives "456789", and "1234" gives "1234". A
                            // device whose advertised name differs, including a null name, gets
                            // the mismatch dialog and no connection.
                            String vinCode = curVin.substring(Math.max(0, curVin.length() - 6),
                                    curVin.length());
                            if (!vinCode.equals(name)) {
                                showDifferentVehicleDlg();
                            } else {
                                AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面蓝牙连接按钮 4 正在连接");
                                FileUtils.saveToFile("蓝牙连接按钮 4 正在连接");
                                showNetProgressDialog1();
                                progressDialog1.setWaitingTv("正在连接，请等待");
                                // Posted to the main handler, so the connect runs after this click
                                // handler returns, with the dialog already shown. The static
                                // isNeedAutoConnect flag is switched off for this manual attempt.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        havalService.getBluetoothMgr().connect(
                                                mDeviceAddress);
                                        BluetoothMgr.isNeedAutoConnect = false;
                                    }
                                });
                                // Timeout that fires 8 s after it is posted unless state 5 removes
                                // it first. It shows the failure text, stops scanning and
                                // dismisses the dialog 2 s later if it is still showing.
                                mConnectTimeoutRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog1
                                                .setWaitingTv("蓝牙连接失败");
                                        scanLeDevice(false);
                                        mHandler.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (progressDialog1 != null
                                                        && progressDialog1
                                                        .isShowing()) {
                                                    progressDialog1
                                                            .dismiss();
                                                }
                                            }
                                        }, 2000);
                                    }
                                };
                                mHandler.postDelayed(mConnectTimeoutRunnable, 8000);
                            }
                        }
                    }
                });

        lvDevice.setAdapter(mLeDeviceListAdapter);
        // At this point havalService is still unset, so showIndex for step 1 skips SetBindMode;
        // onServiceConnected makes that call once the service binds.
        showIndex();
    }

    @Override
    protected void onResume() {
        super.onResume();

        uploadLogToServer("onResume 蓝牙绑定界面");

        // Binding here and unbinding in onPause ties the service connection, bind mode and any car
        // link to the visible screen. Coming back from another screen rebinds and runs initBlk
        // again.
        Intent gattServiceIntent = new Intent(this, HavalService.class);
        bindService(gattServiceIntent, connService, BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        uploadLogToServer("onPause 蓝牙绑定界面");

        // Every pause leaves bind mode and drops the car link, so a half-finished binding has to
        // start again from a new connection.
        if (havalService != null) {
            BluetoothMgr mgr = havalService.getBluetoothMgr();
            mgr.SetBindMode(false);
            mgr.disconnect();
            uploadLogToServer("onPause 断开蓝牙连接");
        }

        // Reports bind result 0 to the module when the screen is left while bindVehicle is false.
        if (!bindVehicle && havalService != null) {
            SendSetBindResult(0);
        }

        super.onPause();
        // These steps still use havalService and the scan handler, so they run before
        // unbindService.
        scanLeDevice(false);
        // Drops a scan start that the scan thread has not handled yet.
        mThreadScanHandler.removeMessages(MSG_START_SCAN);
        // Empties the device rows; the next search fills them again.
        mLeDeviceListAdapter.clear();

        unbindService(connService);
    }

    @Override
    protected void onDestroy() {
        uploadLogToServer("onDestroy 蓝牙绑定界面");
        super.onDestroy();

        // Cancels pending timeouts, delayed list refreshes and the scan stop so none of them runs
        // after destruction, then ends the scan thread's looper.
        mHandler.removeCallbacksAndMessages(null);
        mHandlerScanThread.quit();
    }

    /**
     * 请求定位权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 0 is the one initBlk uses. Only the first result, coarse location, is
        // checked, and a grant starts a scan immediately.
        if (requestCode == 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("aaa", "---请求权限成功==");
            scanLeDevice(true);
        } else {
            Log.i("aaa", "---请求权限失败==");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Checks, in order: BLE support, where confirming finishes the activity; Bluetooth being on,
     * where confirming also finishes; then, on API 23 and above, the coarse location permission;
     * then whether any location provider is on, opening location settings if none is. It reads
     * havalService, so it is only called from onServiceConnected.
     */
    private void initBlk(){
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothMgr mBluetoothMgr = havalService.getBluetoothMgr();
        // Checks if Bluetooth is supported on the
        // device.
        if (mBluetoothAdapter == null
                || !mBluetoothMgr.bBleIsSupport()) {
            final CommonDialog dialog = new CommonDialog(AddBluetoothActivity.this,
                    R.style.ActionSheetDialogStyle);
            dialog.show();
            dialog.setTitleStr(null);
            dialog.setContentStr("您的手机不支持低功耗蓝牙,无法使用蓝牙钥匙");
            dialog.setDialogBtnStr(null, "确定");
            dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

                @Override
                public void onRightClick() {
                    AddBluetoothActivity.this.finish();
                }

                @Override
                public void onLeftClick() {
                }
            });
            return;
        }
        else
        {
            // A phone with Bluetooth turned off gets no enable prompt here; the dialog closes the
            // screen instead.
            if (!mBluetoothAdapter.isEnabled()) {
                final CommonDialog dialog = new CommonDialog(AddBluetoothActivity.this,
                        R.style.ActionSheetDialogStyle);
                dialog.show();
                dialog.setTitleStr(null);
                dialog.setContentStr("打开手机蓝牙来允许蓝牙钥匙连接到车辆配件");
                dialog.setDialogBtnStr(null, "确定");
                dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

                    @Override
                    public void onRightClick() {
                        AddBluetoothActivity.this.finish();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                return;
            } else {
                // The permission request is made only after the explanation dialog is dismissed,
                // and the answer comes back in onRequestPermissionsResult with request code 0.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Android M Permission check
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("This app needs location access");
                        builder.setMessage("Please grant location access so this app can detect Bluetooth.");
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                                            0);
                                }
                            }
                        });
                        builder.show();
                    }
                }

                // Runs without waiting for the permission dialog. Location counts as on when
                // either the network or the GPS provider is enabled.
                boolean isGPSEnable = isLocationEnable(this);
                if (isGPSEnable==true){}
                else{
                    setLocationService();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from location settings only reports the state in a toast; nothing is
        // retried.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            if (isLocationEnable(this)) {
                Toast.makeText(AddBluetoothActivity.this, "定位已经打开", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddBluetoothActivity.this, "定位没有打开", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_ENABLE_BT) {
            // Declining the enable-Bluetooth prompt closes the whole screen. Accepting continues
            // with the scan searchDevice has already started.
            if (resultCode == RESULT_CANCELED) {
                finish();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 also launches CarBLEKeyInfoActivity from the result dialogs. A result of
        // 3 with non-null data is passed on to this screen's caller, together with the original
        // intent, and the screen closes.
        if (requestCode == 0) {
            if (resultCode == 3) {
                if (data != null) {
                    // 蓝牙钥匙信息页返回结果3时，回传结果并关闭本页
                    setResult(3, getIntent());
                    this.finish();
                }
            }
        }
    }

    /**
     * Asks for Bluetooth to be turned on if needed, then toggles: a running scan is stopped;
     * otherwise the list is cleared, a 10 s scan starts, and any device already connected is
     * listed first and marked as connected.
     */
    private void searchDevice() {
        BluetoothMgr mgr =  havalService.getBluetoothMgr();
        if (!mgr.isEnable()) {
            // 请求打开蓝牙
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The scan below still starts while this prompt is open; if Bluetooth is still off,
            // the scan thread skips it.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        if (!mScanning) {
            mLeDeviceListAdapter.clear();
            scanLeDevice(true);
            // 对当前已经连接上的设备进行显示
            FileUtils.saveToFile("QuatefenBle start scan");
            uploadLogToServer("蓝牙绑定界面KostalBle start scan");

            // Adds the current connection straight from the manager, because an already-connected
            // device does not have to show up as a scan hit.
            if (mgr.getConnectStatus()) {
                FileUtils.saveToFile("QuatefenBlegetConnectStatus isConnectBle true");
                BleDevice device = new BleDevice();
                device.setConnected(true);
                BluetoothDevice aidlDevice = mgr.getConnectDevice();
                device.setDeviceAdress(aidlDevice.getAddress());
                device.setDeviceName(aidlDevice.getName());
                mLeDeviceListAdapter.addDevice(device);
                this.uploadLogToServer("蓝牙绑定界面监听到 搜索蓝牙车" + aidlDevice.getAddress() + " " + aidlDevice.getName());
                FileUtils.saveToFile("监听到 搜索蓝牙车" + aidlDevice.getAddress() + " " + aidlDevice.getName());
            } else {
                this.uploadLogToServer("蓝牙绑定界面KostalBlegetConnectStatus isConnectBle false");
                FileUtils.saveToFile("QuatefenBlegetConnectStatus isConnectBle false");
            }
        } else {
            scanLeDevice(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;


        // havalService is read before the switch, so every click here needs the service to be
        // bound.
        BluetoothMgr mgr = havalService.getBluetoothMgr();
        switch (v.getId()) {
            case R.id.btn_search_ble_device_ib:
                searchDevice();
                break;
            case R.id.btn_next:
                uploadLogToServer("点击下一步按钮, curIndex=" + curIndex);

                // Step 4: reads the security code from the manager, turns it into a String and
                // hands it to the presenter together with curVin. curIndex stays at 4, so Next can
                // be pressed again.
                if (curIndex == 4) {
                    String security = new String(mgr
                            .GetSecuriry());
                    Log.e("QuatefenBle", "已获取车辆安全码");
                    uploadLogToServer("已获取车辆安全码");
                    FileUtils.saveToFile("QuatefenBle 已获取车辆安全码");
                    addBluetoothPresenter.bindBluetoothVehicle(security,
                            curVin);
                    return;
                }

                // Step 2: the VIN reported by the car must equal curVin exactly and with the same
                // case. Otherwise a toast shows the car's VIN and the step does not advance.
                if (curIndex == 2) {
                    String vin = new String(mgr.GetVimDta());
                    uploadLogToServer("车辆VIN码: " + vin);
                    FileUtils.saveToFile("QuatefenBle 车辆VIN码: " + vin);
                    Log.e("QuatefenBle", "blue vin=" + vin);
                    if (!vin.equals(curVin)) {
                        ToastUtil.showToast(
                                mContext,
                                "蓝牙车架号与输入车架号不一致 SDK返回的车架号: " + vin);
                        return;
                    }

                }

                // Step 1: Next also starts a search, or stops one that is already running, before
                // moving to step 2.
                if (curIndex == 1) {
                    searchDevice();
                }
                // Reached from step 1, from step 2 after a matching VIN, and from step 3.
                // showIndex then sets the panel and the Next button for the new step.
                curIndex++;
                showIndex();
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BleEventScan event) {
        if (event == null)
            return;

        // Each scan hit becomes a row marked as not connected. addDevice ignores an address
        // already listed, and the list is redrawn.
        BleDevice bleDevice = new BleDevice();
        bleDevice.setConnected(false);
        bleDevice.setDeviceAdress(event.getBluetoothDevice().getAddress());
        bleDevice.setDeviceName(event.getBluetoothDevice().getName());
        this.uploadLogToServer("绑定蓝牙界面 监听到 搜索蓝牙车" + event.getBluetoothDevice().getAddress() + " " + event.getBluetoothDevice().getName());
        FileUtils.saveToFile("监听到 搜索蓝牙车" + event.getBluetoothDevice().getAddress() + " " + event.getBluetoothDevice().getName());
        mLeDeviceListAdapter.addDevice(bleDevice);
        mLeDeviceListAdapter.notifyDataSetChanged();
    }

    /**
     * 接收服务传递过来的同步消息
     */
    @Subscribe
    public void onEventMainThread(BleEventBroadcast event) {
        if (event == null)
            return;

        // Only the exact action strings below are handled; any other action falls through without
        // effect.
        Intent intent = event.getIntent();
        String action = intent.getAction();
        if (StringUtils.isEmpty(action))
            return;
        // Actions are matched by their exact strings. Each Quatefen notification enables the next
        // button only on its own step.
        if ("com.harval.bluetooth.le.ACTION_CMOMUCATION_ERROR".equals(action)) {
            ToastUtil.showToast(mContext, "通信异常，可能蓝牙已断开");
        } else if ("com.quatefen.BLE.Connect.Result".equals(action)) {
            int curState = intent.getIntExtra(
                    "com.quatefen.BLE.Connect.Result.Key", 0);
            // State 5 is handled as connected: the connect timeout is removed, the dialog closes,
            // and the list is redrawn now and again 6 s later so each row takes its connected look
            // from the manager's current address.
            if (curState == 5) {
                mHandler.removeCallbacks(mConnectTimeoutRunnable);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLeDeviceListAdapter.notifyDataSetChanged();
                    }
                }, 6000);

                Log.e("QuatefenBle", "连接蓝牙设备成功");
                AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面BleEventBroadcastBlueToothConnStateConnected 连接蓝牙设备成功");
                FileUtils.saveToFile("BleEventBroadcastBlueToothConnStateConnected 连接蓝牙设备成功");

                if (progressDialog1 != null)
                    progressDialog1.dismiss();

                mLeDeviceListAdapter.notifyDataSetChanged();
            }
            else if (curState == 1) {
                FileUtils.saveToFile("BleEventBroadcastBlueToothConnStateDisconnect 断开蓝牙设备连接");
                AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面BleEventBroadcastBlueToothConnStateDisconnect 断开蓝牙设备连接");

                Log.e("QuatefenBle", "断开蓝牙设备连接");
                // State 1 is handled as a disconnect: the ACK flag is cleared, a notice is shown,
                // and the wizard goes back to step 1, which puts the manager back into bind mode
                // when the service is bound.
                isRevice3 = false;
                showDisConnectDlg();
                curIndex = 1;
                showIndex();
                if (progressDialog1 != null)
                    progressDialog1.dismiss();
                mLeDeviceListAdapter.notifyDataSetChanged();
                if (!havalService.getBluetoothMgr().getConnectStatus() && curIndex == 2) {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.button_not_selector);
                }

            }
            else if (curState == 2) {
                FileUtils.saveToFile("BleEventBroadcastBlueToothConnStateDeviceNotSuport 设备不支持");
                AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面BleEventBroadcastBlueToothConnStateDeviceNotSuport 设备不支持");

                if (progressDialog1 != null)
                    progressDialog1.dismiss();
            }
            else if (curState == 4) {
                FileUtils.saveToFile("BleEventBroadcastBlueToothConnStateConnectionTimeout 连接超时");
                AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面BlueToothConnStateConnectionTimeout 连接超时");

                if (progressDialog1 != null)
                    progressDialog1.dismiss();
            }
            else {
                FileUtils.saveToFile("BleEventBroadcastConnect result:" + curState);
                AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面BleEventBroadcastConnect result:" + curState);
                if (progressDialog1 != null)
                    progressDialog1.dismiss();
            }
        } else if ("com.quatefen.BLE.CarEnKey".equals(action)) {
            this.uploadLogToServer("蓝牙绑定界面CarENKEY_Notification用户刷了1次NFC卡");
            FileUtils.saveToFile("CarENKEY_Notification用户刷了1次NFC卡");

            Log.e("QuatefenBle", "用户刷了1次NFC卡");
            // The first card notification only enables Next on step 4; on any other step it is
            // logged and ignored.
            if (curIndex == 4) {
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(R.drawable.button_selector);
            }
        } else if ("com.quatefen.BLE.CarKeyBind".equals(action)) {
            this.uploadLogToServer("蓝牙绑定界面CarKeyBind_Notification用户刷了3次NFC卡");
            FileUtils.saveToFile("CarKeyBind_Notification用户刷了3次NFC卡");

            Log.e("QuatefenBle", "用户刷了3次NFC卡");
            if (havalService.getBluetoothMgr().GetBindStatus()) {
                this.uploadLogToServer("蓝牙绑定界面GetBindStatus is true");
                FileUtils.saveToFile("GetBindStatus is true");
            } else {
                this.uploadLogToServer("蓝牙绑定界面GetBindStatus is false");
                FileUtils.saveToFile("GetBindStatus is false");
            }

            // The card-binding notification always reports bind result 2 to the module, but it
            // only enables Next on step 2.
            SendSetBindResult(2);
            if (curIndex == 2) {
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(R.drawable.button_selector);
            }

        } else if ("com.quatefen.BLE.CarKeyBind_Key_ACK".equals(action)) {
            this.uploadLogToServer("蓝牙绑定界面ACTION_CarKeyBind_ACK蓝牙通知可以进行1次NFC刷卡");
            FileUtils.saveToFile("ACTION_CarKeyBind_ACK蓝牙通知可以进行1次NFC刷卡");

            Log.e("QuatefenBle", "蓝牙通知可以进行1次NFC刷卡");
            // The flag outlives the current step, so showIndex enables Next as soon as step 3 is
            // shown if the ACK arrived earlier.
            isRevice3 = true;
            if (curIndex == 3) {
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(R.drawable.button_selector);
            }
        }
    }

    /**
     * Non-cancellable notice with a single confirm button. Both click callbacks are empty, so the
     * notice changes no state.
     */
    private void showDisConnectDlg() {
        CommonDialog dialog = new CommonDialog(mContext,
                R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
            }
        });
        dialog.show();
        dialog.setContentStr("很抱歉，车辆蓝牙已断开连接。\n请您重刷NFC绑定车辆。");
        dialog.setDialogBtnStr(null, "确定");
    }

    /**
     * With true, it posts a stop after SCAN_PERIOD on the main handler, marks scanning, and hands
     * the start to the scan thread. With false, it stops at once. Both paths refresh the search
     * button.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This timed stop runs even if the scan was already stopped by hand, which is
                    // harmless because it only clears the flag and stops again.
                    mScanning = false;
                    havalService.getBluetoothMgr().stopBleScan();
                    updateButton();
                }
            }, SCAN_PERIOD);

            BluetoothMgr mgr = havalService.getBluetoothMgr();
            mScanning = true;
            mThreadScanHandler.sendEmptyMessage(MSG_START_SCAN);
        } else {
            BluetoothMgr mgr = havalService.getBluetoothMgr();
            mScanning = false;
            mgr.stopBleScan();
        }
        updateButton();
    }

    /**
     * The search button can only be pressed while no scan is running; the label shows which state
     * applies.
     */
    private void updateButton() {
        if (!mScanning) {
            btnSearch.setClickable(true);
            btnSearchTV.setText("搜索设备");
        } else {
            btnSearch.setClickable(false);
            btnSearchTV.setText("搜索中...");
        }
    }

    /**
     * Returns true when either the network provider or the GPS provider is enabled, and false only
     * when both are off.
     */
    private static final boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = locationManager.
                isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.
                isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (networkProvider || gpsProvider)
            return true;
        return false;
    }

    /**
     * 设置定位服务
     */
    private void setLocationService() {
        // Opens the system location settings; onActivityResult receives the return under
        // REQUEST_CODE_LOCATION_SETTINGS.
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(locationIntent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    /**
     * Shows only the panel for curIndex and sets the step image and the Next button. A value
     * outside 1 to 4 changes nothing.
     */
    private void showIndex() {
        if (curIndex == 1) {
            rllContent1.setVisibility(View.VISIBLE);
            rllContent2.setVisibility(View.GONE);
            rllContent3.setVisibility(View.GONE);
            rllContent4.setVisibility(View.GONE);

            tvBindContent.setVisibility(View.GONE);

            lnlTopIndexIV.setImageResource(R.drawable.add_bt_nfc_1);
            btnNext.setClickable(true);
            btnNext.setBackgroundResource(R.drawable.button_selector);
            // havalService is still null on the first call from onCreate, so bind mode is set here
            // only on later returns to step 1, such as after a disconnect.
            if (havalService != null)
            {
                BluetoothMgr mgr = havalService.getBluetoothMgr();
                if (mgr != null)
                {
                    uploadLogToServer("绑定蓝牙界面 showIndex SetBindMode(true)");
                    FileUtils.saveToFile("监听到SetBindMode 123");
                    mgr.SetBindMode(true);
                }
            }
        } else if (curIndex == 2) {
            rllContent1.setVisibility(View.GONE);
            rllContent2.setVisibility(View.VISIBLE);
            rllContent3.setVisibility(View.GONE);
            rllContent4.setVisibility(View.GONE);

            tvBindContent.setVisibility(View.VISIBLE);
            lnlTopIndexIV.setImageResource(R.drawable.add_bt_nfc_2);
            // Both branches disable Next on entry to step 2 and differ only in the log; the
            // card-binding notification enables it.
            if (havalService.getBluetoothMgr().getConnectStatus()) {
                this.uploadLogToServer("绑定蓝牙界面 showIndex getConnectStatus is true");
                btnNext.setClickable(false);
                btnNext.setBackgroundResource(R.drawable.button_not_selector);
            } else {
                this.uploadLogToServer("绑定蓝牙界面 showIndex getConnectStatus is false");

                btnNext.setClickable(false);
                btnNext.setBackgroundResource(R.drawable.button_not_selector);
            }
        } else if (curIndex == 3) {
            rllContent1.setVisibility(View.GONE);
            rllContent2.setVisibility(View.GONE);
            rllContent3.setVisibility(View.VISIBLE);
            rllContent4.setVisibility(View.GONE);

            tvBindContent.setVisibility(View.VISIBLE);
            lnlTopIndexIV.setImageResource(R.drawable.add_bt_nfc_3);

            // Uses the ACK flag that may have been set before step 3 was reached.
            if (isRevice3) {
                this.uploadLogToServer("绑定蓝牙界面 showIndex isRevice3 is true");
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(R.drawable.button_selector);
            } else {
                this.uploadLogToServer("绑定蓝牙界面 showIndex isRevice3 is false");
                btnNext.setClickable(false);
                btnNext.setBackgroundResource(R.drawable.button_not_selector);
            }
        } else if (curIndex == 4) {
            rllContent1.setVisibility(View.GONE);
            rllContent2.setVisibility(View.GONE);
            rllContent3.setVisibility(View.GONE);
            rllContent4.setVisibility(View.VISIBLE);

            tvBindContent.setVisibility(View.VISIBLE);
            lnlTopIndexIV.setImageResource(R.drawable.add_bt_nfc_4);
            // Next stays disabled on step 4 until the first card notification arrives.
            btnNext.setClickable(false);
            btnNext.setBackgroundResource(R.drawable.button_not_selector);
        }
    }

    /**
     * Creates the dialog on first use, shows it only if it is not already showing and the activity
     * is not finishing, then calls init on every use before callers set the waiting text.
     */
    public void showNetProgressDialog1() {
        if (progressDialog1 == null) {
            progressDialog1 = new NetProgressDialog(this, R.style.NetProgressDialogStyle);
        }
        if (!progressDialog1.isShowing() && !isFinishing()) {
            progressDialog1.show();
        }
        progressDialog1.init();
    }

    /**
     * Shows the binding outcome. On success the right button opens CarBLEKeyInfoActivity with the
     * VIN under request code 0, whose result 3 onActivityResult handles. On failure the dialog
     * only informs.
     */
    public void doActivateResponse(final boolean isSuccess) {
        CommonDialog dialog = new CommonDialog(AddBluetoothActivity.this, R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

            @Override
            public void onRightClick() {
                if(isSuccess) {
                    Intent intent = new Intent(AddBluetoothActivity.this, CarBLEKeyInfoActivity.class);
                    intent.putExtra("vin", curVin);
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onLeftClick() {
            }
        });
        if (isSuccess) {
            this.uploadLogToServer("绑定蓝牙成功");
            dialog.setContentStr("恭喜您，您已成功绑定了蓝牙车辆！\n请点击【获取】按钮，获取蓝牙钥匙。获取成功后，将支持蓝牙开锁功能。");
            dialog.setDialogBtnStr("取消", "获取");
        } else {
            this.uploadLogToServer("绑定蓝牙失败");
            dialog.setContentStr("很抱歉，绑定车辆遇到了问题。\n请您重刷NFC绑定车辆。");
            dialog.setDialogBtnStr(null, "知道了");
        }
        dialog.settingLayout(R.dimen.dimen_common_280, R.dimen.dimen_common_170);
    }

    /**
     * Like doActivateResponse, but its left button returns result 3 with the original intent and
     * closes this screen, and it sends no log.
     */
    public void showBindResultDlg(final boolean isSuccess) {
        CommonDialog dialog = new CommonDialog(AddBluetoothActivity.this, R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

            @Override
            public void onRightClick() {

                if(isSuccess){
                    Intent intent = new Intent(AddBluetoothActivity.this, CarBLEKeyInfoActivity.class);
                    intent.putExtra("vin", curVin);
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onLeftClick() {
                Intent intent = getIntent();
                setResult(3, intent);
                finish();
            }
        });
        if (isSuccess) {
            dialog.setContentStr("恭喜您，您已成功添加了车辆！\n请点击【获取】按钮，获取蓝牙钥匙。获取成功后，将支持蓝牙开锁功能。");
            dialog.setDialogBtnStr("取消", "获取");
        } else {
            dialog.setContentStr("很抱歉，添加车辆遇到了问题。\n请您重刷NFC绑定车辆。");
            dialog.setDialogBtnStr(null, "知道了");
        }
        dialog.settingLayout(R.dimen.dimen_common_280, R.dimen.dimen_common_170);
    }

    /**
     * Sends a bind result code to the module: 2 after the card-binding notification, 0 when the
     * screen is paused with bindVehicle false. The callback only logs.
     */
    public void SendSetBindResult(int cmd) {
        FileUtils.saveToFile("APP发送SetBindResult cmd=" + cmd);
        AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面 APP发送SetBindResult cmd=" + cmd);

        BluetoothMgr mgr = havalService.getBluetoothMgr();
        mgr.SetBindResult(cmd, new SendResetCallback() {

            @Override
            public void SendResult(int result) {
                // Result codes are only logged, with the log text describing 1 as service not
                // bound, 4 as sent, 5 as send timeout, 2 as not authenticated and 6 as channel
                // busy. Any other code is ignored.
                switch (result) {
                    case 1:
                        Log.e("QuatefenBle", "code==" + result + " Ble service 未绑定");
                        FileUtils.saveToFile("SendResetCallbackcode==" + result + " Ble service 未绑定");
                        AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面SendResetCallbackcode==" + result + " Ble service 未绑定");
                        break;
                    case 4:
                        Log.e("QuatefenBle", "code==" + result + " 发送成功");

                        FileUtils.saveToFile("SendResetCallbackcode==" + result + "发送成功");
                        AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面SendResetCallbackcode==" + result + "发送成功");
                        break;
                    case 5:
                        Log.e("QuatefenBle", "code==" + result + " 发送超时");

                        FileUtils.saveToFile("SendResetCallbackcode==" + result + "发送超时");
                        AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面SendResetCallbackcode==" + result + "发送超时");
                        break;
                    case 2:

                        Log.e("QuatefenBle", "code==" + result + " 因为未认证发送失败");
                        FileUtils.saveToFile("SendResetCallbackcode==" + result + "因为未认证发送失败");
                        AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面SendResetCallbackcode==" + result + "因为未认证发送失败");
                        break;
                    case 6:
                        Log.e("QuatefenBle", "code==" + result + " 发送通道忙碌");

                        FileUtils.saveToFile("SendResetCallbackcode==" + result + "发送通道忙碌");
                        AddBluetoothActivity.this.uploadLogToServer("蓝牙绑定界面SendResetCallbackcode==" + result + "发送通道忙碌");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shown when the tapped device's name does not match the last six VIN characters. It only
     * informs; the connection attempt is simply not made.
     */
    private void showDifferentVehicleDlg() {
        CommonDialog dialog = new CommonDialog(AddBluetoothActivity.this, R.style.ActionSheetDialogStyle);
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
        dialog.setContentStr("您输入的车架号与当前要连接的车辆车架号不一致。请检测是否为需要绑定的车辆或返回重新输入车架号。");
        dialog.setDialogBtnStr(null, "确定");
        dialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_165);
    }

    /**
     * Sends one line of log text to the server under the cached account. It returns without
     * sending when the text is empty, no user is cached, or the account is empty. The response is
     * ignored.
     */
    private void uploadLogToServer(String content) {
        if (StringUtils.isEmpty(content))
            return;
        UserBo userInfo = AppCache.getInstance().getCurUserInfo();
        if (userInfo == null)
            return;
        if (StringUtils.isEmpty(userInfo.getAccount()))
            return;

        AppLogModel appLogModel = new AppLogModel(mContext);
        AppLogRequest appLogRequest = new AppLogRequest();
        appLogRequest.setPhone(userInfo.getAccount());

        appLogRequest.setContent(content);
        appLogModel.sendAppLog(appLogRequest, new AppLogListener() {
            @Override
            public void onAppLogeResponse(AppLogResponse response) {

            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_car_blekey;
    }

    /**
     * Holds the rows for the device list. Rows are unique by address, and the activity's click
     * handling is reached through listViewCallback.
     */
    private class LeDeviceListAdapter extends BaseAdapter {
        private ArrayList<BleDevice> mLeDevices;
        private LayoutInflater mInflator;
        private ListViewCallback listViewCallback;

        public void setOnListviewCallback(ListViewCallback callback) {
            listViewCallback = callback;
        }

        public LeDeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<>();
            mInflator = AddBluetoothActivity.this.getLayoutInflater();
        }

        /**
         * Linear scan by exact address. A repeat address keeps the earlier row, so a row added as
         * connected by searchDevice is not replaced by a later scan hit.
         */
        public void addDevice(BleDevice device) {
            boolean bExist = false;
            if (mLeDevices != null && mLeDevices.size() > 0) {
                for (int i = 0; i < mLeDevices.size(); i++) {
                    BleDevice bleDevice = mLeDevices.get(i);
                    if (bleDevice != null && bleDevice.getDeviceAdress().equals(device.getDeviceAdress())) {
                        bExist = true;
                    }
                }
            }
            if (!bExist)
                mLeDevices.add(device);
        }

        public BleDevice getDevice(int position) {
            return mLeDevices.get(position);
        }

        public void clear() {
            mLeDevices.clear();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the row view and its holder when one is passed in. The connected look comes from
         * comparing the manager's current address with the row's address, ignoring case. Name text
         * comes from the local note table plus the device name.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // 普通Item View
            // Reuse existing view
            if (view == null) {
                view = mInflator.inflate(R.layout.listitem_device, null);
                // 利用ViewHolder暂时保存结果，避免多次重新生成新对象
                viewHolder = new ViewHolder();
                viewHolder.deviceAddress = view.findViewById(R.id.device_address);
                viewHolder.deviceName = view.findViewById(R.id.device_name);
                viewHolder.tagImage = view.findViewById(R.id.imageView1);
                viewHolder.btnConnect = view.findViewById(R.id.btn_connect_ble);
                viewHolder.btnRemarks = view.findViewById(R.id.btn_ble_remarks);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            BleDevice bleDevice = mLeDevices.get(i);
            final String deviceName = bleDevice.getDeviceName();
            final String deviceAddress = bleDevice.getDeviceAdress();
            String curConnectAdress = null;
            if (havalService != null) {
                BluetoothMgr mgr = havalService.getBluetoothMgr();
                curConnectAdress = mgr.getConnectAdress();
            }
            // With no bound service, or no current connection, every row is drawn as not
            // connected.
            boolean bConnected = curConnectAdress != null && curConnectAdress.equalsIgnoreCase(deviceAddress);
            if (bConnected) {
                viewHolder.tagImage
                        .setImageResource(R.drawable.search_ble_device_connected);

                // 已连接
                viewHolder.btnConnect.setText("断开连接");
                viewHolder.deviceAddress.setText("已连接");
                viewHolder.btnRemarks.setVisibility(View.VISIBLE);
                viewHolder.btnConnect.setEnabled(true);
                viewHolder.btnConnect.setTextColor(mContext
                        .getResources().getColor(R.color.bg_green));
                viewHolder.btnConnect.setBackground(AddBluetoothActivity.this
                        .getResources().getDrawable(
                                R.drawable.oval_search_bt_btn_bg));
            } else {
                viewHolder.tagImage
                        .setImageResource(R.drawable.search_ble_device_disconnect);
                viewHolder.btnConnect.setText("连接");
                viewHolder.deviceAddress.setText("未连接");
                viewHolder.btnRemarks.setVisibility(View.GONE);
            }

            // A named device shows its name behind a fixed prefix, with the saved note in front
            // when one exists. An unnamed device shows the note or "unknow name".
            if ((deviceName != null && deviceName.length() > 0)) {
                BluetoothDeviceTableMgr tableMgr = new BluetoothDeviceTableMgr(
                        AddBluetoothActivity.this.mContext);
                String remarks = tableMgr.getRemarks(deviceAddress);
                if (!StringUtils.isEmpty(remarks)) {
                    viewHolder.deviceName.setText(String.format("%s(%s)", remarks, "车架号***" + deviceName));
                } else {
                    viewHolder.deviceName.setText("车架号***" + deviceName);
                }
            } else {
                BluetoothDeviceTableMgr tableMgr = new BluetoothDeviceTableMgr(
                        AddBluetoothActivity.this.mContext);
                String remarks = tableMgr.getRemarks(deviceAddress);
                if (!StringUtils.isEmpty(remarks))
                    viewHolder.deviceName.setText(remarks);
                else
                    viewHolder.deviceName.setText("unknow name");
            }

            // Listeners are set again on every bind, so a reused view always reports the address
            // and name of the row it now shows.
            viewHolder.btnConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listViewCallback != null) {
                        listViewCallback.connectClick(deviceAddress, deviceName);
                    }
                }
            });

            // A saved note is passed as the name argument, so the note dialog receives the note
            // rather than the device name when one exists.
            viewHolder.btnRemarks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listViewCallback != null) {
                        BluetoothDeviceTableMgr tableMgr = new BluetoothDeviceTableMgr(
                                AddBluetoothActivity.this.mContext);
                        String remarks = tableMgr.getRemarks(deviceAddress);
                        if (!StringUtils.isEmpty(remarks)) {
                            listViewCallback.remarksClick(deviceAddress, remarks);
                        } else
                            listViewCallback.remarksClick(deviceAddress,
                                    deviceName);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Row-button callbacks from LeDeviceListAdapter to the activity, each carrying the row's
     * address and a display name.
     */
    private interface ListViewCallback {
        public void remarksClick(String address, String name);

        public void connectClick(String address, String name);
    }

    /**
     * Row data for one scanned or connected device. isConnected is set by searchDevice and scan
     * events, but getView takes the connected look from the manager's address instead.
     */
    private class BleDevice {
        private String deviceName;
        private boolean isConnected;
        private String deviceAdress;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public boolean isConnected() {
            return isConnected;
        }

        public void setConnected(boolean isConnected) {
            this.isConnected = isConnected;
        }

        public String getDeviceAdress() {
            return deviceAdress;
        }

        public void setDeviceAdress(String deviceAdress) {
            this.deviceAdress = deviceAdress;
        }
    }

    /**
     * Caches the row's child views in the view's tag, so reused rows skip findViewById.
     */
    class ViewHolder {
        ImageView tagImage;
        TextView deviceAddress;
        TextView deviceName;
        Button btnConnect;
        Button btnRemarks;
    }
}
