/*
 * Runs a screen that scans for Bluetooth LE vehicles, lists them, and connects to or disconnects
 * from the one the user picks. initBlk binds the BleManager service, installs the scan callback,
 * checks permissions and location, then clicks the search button to start the first scan. A scan
 * is started on a background HandlerThread and stopped on the main handler after SCAN_PERIOD.
 * Batch scan results and the currently connected device go into LeDeviceListAdapter, which
 * deduplicates them by address. Row buttons call ListViewCallback, which checks ownership, key and
 * selected vehicle before connecting. EventBus events then update the list and dismiss the
 * progress dialog.
 */
package com.qualatra.ora.view.haval;

import android.Manifest;
import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.bluetooth.BlkTableMgr;
import com.qualatra.ora.database.bluetooth.BluetoothDeviceBo;
import com.qualatra.ora.database.bluetooth.BluetoothDeviceTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.bluetooth.BleEventBroadcast;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.service.BluetoothMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.BluetoothRemarksDialog;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.mine.vehicle.CarInformationActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.CarBLEKeyInfoActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.ArrayList;
import java.util.List;

import quatefen.com.kostalblekey.BleManager.BleManager;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

import org.greenrobot.eventbus.Subscribe;

public class BluetoothSearchActivity extends BaseActivity implements View.OnClickListener  {

	/**
	 * Search toggle button; onClick starts or stops a scan, and updateButton disables it while a
	 * scan runs.
	 */
	@BindView(R.id.btn_search_ble_device_ib)
	ImageButton btnSearch;
	@BindView(R.id.bluetoothsearch_activity_list_lv)
	ListView lvDevice;
	@BindView(R.id.tv_connect_state)
	TextView tvSearch;
	@BindView(R.id.ctv_title_bluetoothsearch)
	CustomTitleView customTitleView;
	/**
	 * Created lazily by showNetProgressDialog and reused for every connect or disconnect wait.
	 */
	protected NetProgressDialog progressDialog;
	private BleManager mBleManager;
	/**
	 * Set only when bindQuatefenBleService reports success, so onDestroy unbinds only a service
	 * that was actually bound.
	 */
	public boolean bBind = false;
	/**
	 * Request code for the system location settings screen; onActivityResult matches on it to
	 * toast whether location is now on.
	 */
	private final static int REQUEST_CODE_LOCATION_SETTINGS = 2;
	/**
	 * Request code for the system enable-Bluetooth prompt; a cancelled result finishes this
	 * screen.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	/**
	 * Milliseconds a scan runs before the delayed runnable in scanLeDevice stops it (10 seconds).
	 */
	private static final long SCAN_PERIOD = 10000;
	/**
	 * Only message handled by mThreadScanHandler; onPause removes queued copies so a scan is not
	 * started while paused.
	 */
	private final static int MSG_START_SCAN=1;

	/**
	 * Main-thread handler for posted connects, scan stop timers and connect timeouts; onDestroy
	 * clears all of them.
	 */
	private Handler mHandler;

	private HandlerThread mHandlerScanThread;
	/**
	 * Handler on mHandlerScanThread's looper, so startBleScan runs off the UI thread.
	 */
	private Handler mThreadScanHandler;

	private LeDeviceListAdapter mLeDeviceListAdapter;
	/**
	 * True from scanLeDevice(true) until the scan timer, a scan stop or a connect event clears it;
	 * it decides whether the search button starts or stops a scan.
	 */
	private boolean mScanning;
	/**
	 * Address of the last tapped device; the posted connect runnables read it later, and a
	 * successful authentication stores it as the user's last BLE address.
	 */
	private String mDeviceAddress=null;
	/**
	 * Holds the current connect timeout so a new connect or disconnect can cancel the previous one
	 * with removeCallbacks before posting its own.
	 */
	private Runnable mConnectTimeout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	
		initView();
		mHandler = new Handler();
		mLeDeviceListAdapter = new LeDeviceListAdapter();
		lvDevice.setAdapter(mLeDeviceListAdapter);
		
		// The thread is quit in onDestroy; the handler below stays bound to its looper until then.
		mHandlerScanThread = new HandlerThread("mHandlerScanThread");
		mHandlerScanThread.start();
		mThreadScanHandler = new Handler(mHandlerScanThread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				// Silently does nothing when there is no adapter or Bluetooth is off; mScanning
				// still stays true until the SCAN_PERIOD timer resets it.
				if (msg.what == MSG_START_SCAN) {
					BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if(null==bluetoothAdapter){
						return ;
					}
					if(!bluetoothAdapter.isEnabled()){
						return ;
					}
					mBleManager.startBleScan();
				}
			}
		};

		// Row button callbacks: remarksClick edits a stored nickname, and connectClick runs the
		// connect or disconnect flow for a row.
		mLeDeviceListAdapter.setOnListviewCallback(new ListViewCallback() {
			
			@Override
			public void remarksClick(String deviceAddress, String deviceName) {
				BluetoothRemarksDialog dialog= new BluetoothRemarksDialog(mContext, R.style.NetProgressDialogStyle,deviceName); 
	   			dialog.setCanceledOnTouchOutside(false);
	   			dialog.setCancelable(false);
	   			// On OK the address, the name passed in and the typed remarks are saved as one
	   			// record, and the list is redrawn so getView picks up the new remarks.
	   			dialog.setOnRemarksListener(new BluetoothRemarksDialog.OnRemarksListener() {
					
					@Override
					public void onOK(String remarks) {
						BluetoothDeviceTableMgr tableMgr = new BluetoothDeviceTableMgr(mContext);
						BluetoothDeviceBo bluetoothDeviceBo = new BluetoothDeviceBo();
						bluetoothDeviceBo.setDeviceAddress(deviceAddress);
						bluetoothDeviceBo.setDeviceName(deviceName);
						bluetoothDeviceBo.setDeviceRemarks(remarks);
						tableMgr.saveBluetoothDevice(bluetoothDeviceBo);
						mLeDeviceListAdapter.notifyDataSetChanged();
					}
				});
	   			dialog.show();
			}
			
			// Stops scanning first, then either offers to disconnect the device that is already
			// connected or checks ownership, key and selected vehicle before connecting.
			@Override
			public void connectClick(String deviceAddress, String deviceName) {
				mDeviceAddress =deviceAddress;
				BluetoothMgr bluetoothMgr =havalService.getBluetoothMgr();
				if(null==bluetoothMgr){
					return;
				}
				
				bluetoothMgr.stopBleScan();
				
				BluetoothDevice currDevice = bluetoothMgr.getConnectDevice();
				if (mScanning) {
					mScanning = false;
				}
				// Tapping the row of the already connected device offers a disconnect instead of a
				// connect.
				if(null!=currDevice && mDeviceAddress.equals(currDevice.getAddress())){
					CommonDialog commonDialog =new CommonDialog(BluetoothSearchActivity.this,R.style.ActionSheetDialogStyle);
					commonDialog.setCanceledOnTouchOutside(false);
					commonDialog.setCancelable(false);
					commonDialog.show();
					commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
			            @Override
			            public void onRightClick() {
							BluetoothMgr bluetoothMgr =havalService.getBluetoothMgr();
							BluetoothDevice device=bluetoothMgr.getConnectDevice();
							if(device!=null){
								// Disconnect wait: the progress text switches to a failure message
								// after 13 s and the dialog closes 2 s later, 15 s after the tap,
								// unless a connect result event dismisses it first.
								if(device.getAddress().equalsIgnoreCase(mDeviceAddress)){
									bluetoothMgr.disconnect();//断开蓝牙
									mHandler.removeCallbacks(mConnectTimeout);
									//超时处理
									showNetProgressDialog();
									progressDialog.setWaitingTv("正在与车辆断开连接...");
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											progressDialog.setWaitingTv("断开连接失败");
											scanLeDevice(false);
											mHandler.postDelayed(new Runnable() {
												@Override
												public void run() {
													if(null!=progressDialog && progressDialog.isShowing()) {
														progressDialog.dismiss();
													}
												}
											}, 2000);
											
										}
									}, 13*1000);
								}
							}
			            }
			            @Override
			            public void onLeftClick() {
			            }
			        });
					commonDialog.setContentStr("断开蓝牙连接后蓝牙钥匙将无法继续使用，再次使用需手动连接");
			        commonDialog.setDialogBtnStr("取消", "断开");
			        return ;
				}
				// The device name is the lookup key for the current user's vehicle VIN; an empty
				// result means the vehicle is not the user's, and the not-owner dialog is shown.
				String TBoxVin = new VehicleMgr(mContext).findVinFromCurUser(deviceName);
				if(StringUtils.isEmpty(TBoxVin)){
					showNotOwnerShipDlg();
					return;
				}
				// A stored key for this user and VIN is required; without one the no-key dialog
				// explains how to get one.
				BlkTableMgr blkTableMgr = new BlkTableMgr(mContext);
				if(null==blkTableMgr.getBlk(AppConfig.getInstance().getUserId(),TBoxVin)){
					showNoKeyDlg();
					return;
				}
				
				String selectedVin =AppConfig.getInstance().getVin();
				// The device name is compared with the last six characters of the selected VIN;
				// for a 17-character VIN, substring(11, 17) is compared. A mismatch goes to the
				// vehicle switch dialog.
				if(!StringUtils.isEmpty(selectedVin) && !selectedVin.substring(selectedVin.length()-6,selectedVin.length()).equals(deviceName)){
					showDifferentVehicleDlg(TBoxVin);
					return;
				}
				
				// Drops any current link and any pending timeout before starting a new connect.
				bluetoothMgr.disconnect();
				mHandler.removeCallbacks(mConnectTimeout);
				showNetProgressDialog();
				progressDialog.setWaitingTv("正在连接，请等待");
				// The connect is posted to the main handler so it runs after the progress dialog
				// is set up, and it turns off BluetoothMgr auto-reconnect. A 13 s timeout then
				// shows a failure text, stops the scan state and dismisses the dialog 2 s later.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						havalService.getBluetoothMgr().connect(mDeviceAddress);
						BluetoothMgr.isNeedAutoConnect = false;
					}
				});

				//超时处理
				mHandler.postDelayed(mConnectTimeout = new Runnable() {
					@Override
					public void run() {
						Log.e("gggttt123","蓝牙连接失败");

						progressDialog.setWaitingTv("蓝牙连接失败");
						scanLeDevice(false);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
			                    if (null != progressDialog && progressDialog.isShowing()) {
									progressDialog.dismiss();
									Log.e("gggttt123","对话框消失");
								}
							}
						}, 2 * 1000);
						
					}
				}, 13*1000);
			}
		});
		// Must run after the adapter and handlers above exist, because it ends by clicking the
		// search button, which uses both.
		initBlk();
	}
	@Override
	protected void onResume(){
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Drops a scan start still queued on the scan thread; a scan already running is left to
		// its SCAN_PERIOD timer.
		mThreadScanHandler.removeMessages(MSG_START_SCAN);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending scan stop timers, posted connects and connect timeouts so none of them
		// touches the destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		mHandlerScanThread.quit();
		if(bBind) {
			mBleManager.unbindostalBleService(conn);
			bBind = false;
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_bluetooth_search;
	}
	
	/**
	 * Hands the service binder to BleManager once the bind made in initBlk completes.
	 */
	private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBleManager.ConnectoBlemanager(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            System.out.println("---------------");
        }
    };
    
    /**
     * Order matters: the service is bound and the scan callback set before support, permission and
     * location checks run, and performClick on the search button starts the first scan last.
     */
    private void initBlk() {
  
    	//1获取实例
    	mBleManager = BleManager.getInstance(this);		
		//2 绑定蓝牙服务
    	boolean bbinded = mBleManager.bindQuatefenBleService(conn);
		// bBind records the bind result so onDestroy unbinds only after a successful bind.
		if(bbinded) {
			bBind =bbinded;
		    System.out.println("---------------");
		}else{
			
			System.out.println("===============");
		}
		
		// Only batch results add rows; single results and scan failures are only written to the
		// log file.
		mBleManager.setScanCallbackEx(new ScanCallback() {
			@Override
			public void onScanResult(int callbackType, ScanResult result) {

				super.onScanResult(callbackType, result);
				FileUtils.saveToFile("监听到 搜索 onScanResult");
			}
		
			@Override
			public void onBatchScanResults(List<ScanResult> results) {
				super.onBatchScanResults(results);
				// Each result that passes FilteDevice is wrapped as a disconnected BleDevice and
				// added, with addDevice dropping repeat addresses; other results are only logged.
				for (int i = 0; i < results.size(); i++) {
					ScanResult result = results.get(i);
					
					if(mBleManager.FilteDevice(result)){
					
					BleDevice device = new BleDevice();
					device.setConnected(false);
					device.setDeviceAdress(result.getDevice().getAddress());
					device.setDeviceName(result.getDevice().getName());
					FileUtils.saveToFile("监听到 搜索蓝牙车"+result.getDevice().getAddress()+" "+result.getDevice().getName());
					mLeDeviceListAdapter.addDevice(device);
					mLeDeviceListAdapter.notifyDataSetChanged();
					System.out.println("---------------1231311111"+result.getDevice().getName());
					}else{
						FileUtils.saveToFile("监听到 搜索到不是蓝牙车"+result.getDevice().getAddress()+" "+result.getDevice().getName());
						
					}
				}
			}
		
			@Override
			public void onScanFailed(int errorCode) {
				super.onScanFailed(errorCode);
				
				FileUtils.saveToFile("监听到 搜索 onScanFailed");
			}
		
		});
		
		// Turns on BleManager reconnection for the lifetime of this bind.
		mBleManager.setReconnection(true);
		//6 判断系统是否支持蓝牙
				if(!mBleManager.bBleIsSupport()){
					//不支持蓝牙4。0 提示
					Toast.makeText(this, "不支持蓝牙4.0", Toast.LENGTH_SHORT).show();
		
					finish();
				}
		//7 判断android版本 如果在android 6.0 以上动态申请权限
				if(mBleManager.bBleIsSupport() && Build.VERSION.SDK_INT >= 23) {
					// On API 23 and above without coarse location, an explanation dialog is shown
					// and closing it requests coarse and fine location with request code 0.
					if (this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						final AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("This app needs location access");
						builder.setMessage("Please grant location access so this app can detect Bluetooth.");
		
						//8 对话框关闭时申请权限
						builder.setPositiveButton(android.R.string.ok, null);
						builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
		
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (Build.VERSION.SDK_INT >= 23) {
									requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
											,Manifest.permission.ACCESS_FINE_LOCATION}, 0);
								}
							}
						});
						builder.show();
					}
				}
		//9 定位未打开时跳转到定位设置
				if(!Boolean.valueOf(isLocationEnable(this))) {
					setLocationService();
				}
		//10 自动进行搜索功能
				btnSearch.performClick();
		
	}
	
/**
 * Request code 0 matches the request in the location dialog's dismiss listener; a scan starts for
 * that code whatever grantResults contains.
 */
@Override
public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
	  if (requestCode == 0) {
          Log.i("aaa", "---请求权限成功==");
          scanLeDevice(true);
      } else {
          Log.i("aaa", "---请求权限失败==");
      }
	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
}

@Override
protected void onActivityResult( final int requestCode, final int resultCode, final Intent data) {
    // Location settings return: a toast reports whether network or GPS location is now on.
    if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
        if (isLocationEnable(this)) {
        	//定位已打开的处理方法
        	Toast.makeText(this, "定位已经打开", Toast.LENGTH_SHORT).show();
        } else {
            //定位依然没有打开的处理方法
        	Toast.makeText(this, "定位没有打开", Toast.LENGTH_SHORT).show();

        }
    } else if (requestCode == REQUEST_ENABLE_BT) {
        // Enable-Bluetooth prompt cancelled: the screen finishes and returns before calling super.
        if (resultCode == Activity.RESULT_CANCELED) {
            //若蓝牙未开启并点击暂不开启，结束本界面
            finish();
            return;
        }
    }
    super.onActivityResult(requestCode, resultCode, data);
}

/**
 * Title left button closes the screen and the right button opens the help screen.
 */
private void initView() {
	customTitleView.setLeftClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	customTitleView.setRightClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(BluetoothSearchActivity.this, BluetoothHelpActivity.class));
		}
	});
	btnSearch.setOnClickListener(BluetoothSearchActivity.this);
	// Row tap, separate from the row buttons: it works through mBleManager directly rather than
	// through havalService's BluetoothMgr.
	lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			final BleDevice device= mLeDeviceListAdapter.getDevice(position);
			mDeviceAddress =device.getDeviceAdress();
			
			mBleManager.stopBleScan();
			
			if(null!=mBleManager ){
				BluetoothDevice currDevice = mBleManager.getConnectDevice();
				if (mScanning) {
					mBleManager.stopBleScan();
					mScanning = false;
				}
				if(null!=currDevice){
					// Tapping the connected device disconnects it, and the scan state is cleared 6
					// s later.
					if (currDevice.getAddress().equalsIgnoreCase(mDeviceAddress)) {

						mBleManager.disconnect();

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								scanLeDevice(false);
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										
									}
								}, 4*1000);
							}
						}, 6*1000);
					}
					
				}else {
					// Tapping any other device while none is connected disconnects first, posts
					// the connect, and clears the scan state 8 s later.
					mBleManager.disconnect();
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							mBleManager.connect(mDeviceAddress);
						}
					});
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							scanLeDevice(false);
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									
								}
							}, 4*1000);
						}
					}, 8*1000);
					
				}
				
			}
		}
	});
}

/**
 * Search toggle: asks to enable Bluetooth if it is off, then starts a fresh scan or stops the
 * running one.
 */
@Override
public void onClick(View v) {
	if (v == null) {
		return;
	}
	switch (v.getId()) {
	case R.id.btn_search_ble_device_ib:
		if(!mBleManager.isEnable()){
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
		}
		// A new scan clears the list and re-adds the connected device, so it stays listed while
		// scan results arrive.
		if(!mScanning){
			mLeDeviceListAdapter.clear();
			//增加已连接的车辆
			scanLeDevice(true);
			// When havalService is null, only scan results fill the list.
			if(null != havalService){
				 BluetoothMgr bluetoothMgr =havalService.getBluetoothMgr();
				 boolean isConnected = bluetoothMgr.getConnectStatus();
				 if(isConnected){
					 BleDevice device = new BleDevice();
					device.setConnected(true);
				    BluetoothDevice mBluetoothDevice=bluetoothMgr.getConnectDevice();
				    device.setDeviceAdress(mBluetoothDevice.getAddress());
					device.setDeviceName(mBluetoothDevice.getName());
					mLeDeviceListAdapter.addDevice(device);
					FileUtils.saveToFile("监听到 已连接的蓝牙车"+mBluetoothDevice.getAddress()+" "+mBluetoothDevice.getName());
					
				 }
				
			}
			
		}else{
			scanLeDevice(false);
		}
		
		break;

	default:
		break;
	}
}
		
	
	/**
	 * Idle shows the search label with the button clickable; scanning shows the searching label
	 * with the button disabled.
	 */
	private void updateButton() {
		if (!mScanning) {
			btnSearch.setClickable(true);
			tvSearch.setText("搜索设备");
		} else{
			btnSearch.setClickable(false);
			tvSearch.setText("正在搜索...");
		}
	}
	/**
	 * enable true posts a stop timer for SCAN_PERIOD and asks the scan thread to start; enable
	 * false clears the flag and stops at once. Both paths refresh the button.
	 */
	private void scanLeDevice(final boolean enable) {

		if (enable) {
			// Each start posts its own stop timer, so the scan state resets 10 s after every
			// start.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mScanning = false;
					mBleManager.stopBleScan();
					updateButton();
				}
			}, SCAN_PERIOD);

			mScanning = true;
			mThreadScanHandler.sendEmptyMessage(MSG_START_SCAN);
		} else {
			mScanning = false;
			mBleManager.stopBleScan();
		}
		updateButton();
	}
	//  搜索设备
	 private class LeDeviceListAdapter extends BaseAdapter {
		/**
		 * Rows in the order found; addDevice keeps one entry per address, and clear empties it
		 * before each new scan.
		 */
		private ArrayList<BleDevice> mLeDevices;
		private LayoutInflater mInflator;
		 private ListViewCallback listViewCallback;
		 
		 public void setOnListviewCallback(ListViewCallback listViewCallback) {
			 this.listViewCallback =listViewCallback;
		}
		public LeDeviceListAdapter() {
			super();
			mLeDevices = new ArrayList<BleDevice>();
			mInflator = getLayoutInflater();
		}

		/**
		 * Linear scan of the list by exact address match; an address already present leaves the
		 * list unchanged, so a device seen in several batches is listed once.
		 */
		public void addDevice(BleDevice device) {
			boolean haveItem=false;
			if(null!=mLeDevices&&mLeDevices.size()>0){
				for(int i=0;i<mLeDevices.size();i++){
					BleDevice curDevice=mLeDevices.get(i);
					if(null!=curDevice){
						if(curDevice.getDeviceAdress().equals(device.getDeviceAdress())){
							haveItem=true;
						}
					}
				}
			}
			if (!haveItem) {
				mLeDevices.add(device);
			}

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
		 * Reuses the row's ViewHolder when a view is recycled, then sets connected or idle styling
		 * and the label.
		 */
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			if (view == null) {
				view = mInflator.inflate(R.layout.listitem_device, null);
				viewHolder = new ViewHolder();
				viewHolder.deviceAddress = view
						.findViewById(R.id.device_address);
				viewHolder.deviceName = view
						.findViewById(R.id.device_name);
				viewHolder.tagImage=view.findViewById(R.id.imageView1);
				viewHolder.btnConnect = view.findViewById(R.id.btn_connect_ble);
				viewHolder.btnRemarks = view.findViewById(R.id.btn_ble_remarks);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}			
			BleDevice device = mLeDevices.get(i);			
			 String deviceName = device.getDeviceName();
			 final String deviceAddress = device.getDeviceAdress();
			String connectedDeviceAdress =null;
			BluetoothMgr btMgr=null;
					 // The connected address comes from havalService's BluetoothMgr; without the
					 // service or a connection, every row is drawn as not connected.
					 if(null!=havalService){
						 btMgr= havalService.getBluetoothMgr();
				        if(null!=btMgr){
				        	 connectedDeviceAdress = btMgr.getConnectAdress();
				        }
					 }

			 boolean isConnected=false;
			 // Addresses are compared ignoring case, so the same device reported in upper and
			 // lower case still counts as connected.
			 if(null!=connectedDeviceAdress) {//蓝牙已连接
				 if(connectedDeviceAdress.equalsIgnoreCase(deviceAddress)){
					 isConnected=true;
				 }
			 }

			// Only the connected row shows the remarks button and a disconnect label; other rows
			// hide the remarks button.
			if(isConnected){
				viewHolder.tagImage.setImageResource(R.drawable.search_ble_device_connected);//已连接蓝牙图标
				viewHolder.btnConnect.setText("断开连接");
				viewHolder.deviceAddress.setText("已连接");
				viewHolder.btnRemarks.setVisibility(View.VISIBLE);
				viewHolder.btnConnect.setEnabled(true);
				viewHolder.btnConnect.setTextColor(mContext.getResources().getColor(R.color.bg_green));
				viewHolder.btnConnect.setBackground(BluetoothSearchActivity.this.getResources().getDrawable(R.drawable.oval_search_bt_btn_bg));
			}else{
				viewHolder.tagImage.setImageResource(R.drawable.search_ble_device_disconnect);//未连接图标
				viewHolder.btnConnect.setText("连接");
				viewHolder.deviceAddress.setText("未连接");
				viewHolder.btnRemarks.setVisibility(View.GONE);
			}

			
			// A stored nickname is shown with the name in brackets, for example remarks Home and
			// name ABC123 give Home(车架号***ABC123); without remarks it is 车架号***ABC123.
			if (deviceName != null && deviceName.length() > 0){
				BluetoothDeviceTableMgr deviceTableMgr = new BluetoothDeviceTableMgr(mContext);
				String remarks = deviceTableMgr.getRemarks(deviceAddress);
				if(!StringUtils.isEmpty(remarks)){
					String remarkName=String.format("%s(%s)", remarks,"车架号***"+deviceName);
					viewHolder.deviceName.setText(remarkName);
				}else{
					String remarkName = "车架号***"+deviceName;
					viewHolder.deviceName.setText(remarkName);
				}
			}
			else{
				// A device with no name shows its stored remarks by address, or the fallback text
				// unknow name.
				BluetoothDeviceTableMgr deviceTableMgr = new BluetoothDeviceTableMgr(mContext);
				String remarks = deviceTableMgr.getRemarks(deviceAddress);
				if(!StringUtils.isEmpty(remarks)){
					viewHolder.deviceName.setText(remarks);
				}else{
					viewHolder.deviceName.setText("unknow name");
				}
			}

			// Copies the name into a final local so the click listeners below can capture it.
			final String name = deviceName;
			viewHolder.btnConnect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(null!=listViewCallback){
						listViewCallback.connectClick(deviceAddress,name);
					}
				}
			});
			// The remarks dialog is seeded with the stored remarks when present, otherwise with
			// the device name, and that value is passed to remarksClick as deviceName.
			viewHolder.btnRemarks.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(null!=listViewCallback){
						BluetoothDeviceTableMgr deviceTableMgr = new BluetoothDeviceTableMgr(mContext);
						String remarks = deviceTableMgr.getRemarks(deviceAddress);
						if(!StringUtils.isEmpty(remarks)){
							listViewCallback.remarksClick(deviceAddress, remarks);
						}else{
							listViewCallback.remarksClick(deviceAddress, name);
						}
					}
				}
			});
			return view;
		}
	}
	 
	 /**
	  * Implemented in onCreate; the adapter calls it from each row's connect and remarks buttons.
	  */
	 public interface ListViewCallback{
		//车架号重命名回调
		 void remarksClick(String deviceAddress, String deviceName);
		 //连接按钮点击时回调
		 void connectClick(String deviceAddress, String deviceName);
	}
	/**
	 * Caches the row's child views in the view tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView deviceName;
		TextView deviceAddress;
		ImageView tagImage;
		Button btnConnect;
		Button btnRemarks;
	}
	
	 /**
	  * Row model holding name, address and a connected flag; getView works out the displayed state
	  * from the live connected address, not from the flag.
	  */
	 private class BleDevice {
		private String deviceName;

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

		private boolean isConnected;

		public String getDeviceAdress() {
			return deviceAdress;
		}

		public void setDeviceAdress(String deviceAdress) {
			this.deviceAdress = deviceAdress;
		}

		private String deviceAdress;

	}
	
/**
 * Creates the dialog once, shows it only if it is hidden and the activity is not finishing, and
 * calls init on every call, even when already showing.
 */
@Override
public void showNetProgressDialog() {
	if(null==progressDialog){
		progressDialog =new NetProgressDialog(this, R.style.NetProgressDialogStyle);
	}
	if(!progressDialog.isShowing()&&!this.isFinishing()){
		progressDialog.show();
	}
	progressDialog.init();
}

	@Override
	@Subscribe
	public void onEventMainThread(BaseEvent event) {
		super.onEventMainThread(event);
		int eventType = event.getEventType();
		// For event type 277, a connected device reported by the service is added to the list,
		// deduplicated by address; otherwise only a log line is written.
		if(eventType == 277){
			if(null != havalService) {
				BluetoothMgr bluetoothMgr =havalService.getBluetoothMgr();
				boolean isConnected = bluetoothMgr.getConnectStatus();
				if (isConnected) {
					BleDevice device = new BleDevice();
					device.setConnected(true);
					BluetoothDevice mBluetoothDevice = bluetoothMgr.getConnectDevice();
					device.setDeviceAdress(mBluetoothDevice.getAddress());
					device.setDeviceName(mBluetoothDevice.getName());
					mLeDeviceListAdapter.addDevice(device);
					FileUtils.saveToFile("QuatefenBle getConnectStatus isConnectBle true name="+mBluetoothDevice.getName()+" address="+mBluetoothDevice.getAddress());
					
				}else{
					FileUtils.saveToFile("QuatefenBle"+"getConnectStatus isConnectBle false");
					
				}
				
			}
			
		}
	}

	/*
	 * 车辆连接之后的广播,有就做相应的处理,没有就忽略
	 */
	@Subscribe
	public void onEventMainThread(BleEventBroadcast bleBroadcast) {
		// Routes Bluetooth broadcasts by intent action: a communication error toast, a connect
		// result code, or a rejection for a missing or invalid key.
		if (null==bleBroadcast) {
			return;
		}
		Intent intent=bleBroadcast.getIntent();
		final String action = intent.getAction();
		if(StringUtils.isEmpty(action)){
			return;
		}
		if ("com.harval.bluetooth.le.ACTION_CMOMUCATION_ERROR".equals(action)) {
			ToastUtil.showToast(mContext, "通信异常，可能蓝牙已断开");
		} else if ("com.quatefen.BLE.Connect.Result".equals(action)) {
			// A missing extra reads as 0, which matches none of the branches below and falls to
			// the last one, which only dismisses the progress dialog.
			int nRecvConnectResult = intent.getIntExtra("com.quatefen.BLE.Connect.Result.Key", 0x0);//蓝牙链接状态
			// Refreshes the list now and again 6 s later, so row state follows the connection once
			// it settles, and stops scanning and closes the progress dialog.
			if (nRecvConnectResult == 0x5) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mLeDeviceListAdapter.notifyDataSetChanged();
					}
				}, 6000);

				Log.e("gggttt123","BlueToothConnStateConnected");
				mBleManager.stopBleScan();
				mScanning = false;
				if(null!=progressDialog){
					progressDialog.dismiss();
				}
				mLeDeviceListAdapter.notifyDataSetChanged();
			} else if (nRecvConnectResult == 0x7) {
				Log.e("gggttt123","BlueToothConnAuthenticationOK");
				mBleManager.stopBleScan();
				mScanning = false;
				if(null!=progressDialog){
					progressDialog.dismiss();
				}
				//保存蓝牙设备
				FileUtils.saveToFile("QuatefenBle"+"保存蓝牙连接 1");
				// Stores mDeviceAddress, the last tapped device, as the user's last BLE address;
				// the result only changes which log line is written.
				UserTableMgr mgr = new UserTableMgr(mContext);
				if(mgr.updateBleLastAddress(mDeviceAddress)){
					FileUtils.saveToFile("QuatefenBle"+"保存蓝牙连接 2");
				}else{
					FileUtils.saveToFile("QuatefenBle"+"保存蓝牙连接 3");
				}

				mLeDeviceListAdapter.notifyDataSetChanged();
			}else if(nRecvConnectResult == 0x01){
				Log.e("gggttt123","BlueToothConnStateDisconnect");
				mLeDeviceListAdapter.notifyDataSetChanged();
				if(null!=progressDialog){
					progressDialog.dismiss();
				}
			}else {
				if(null!=progressDialog){
					progressDialog.dismiss();
				}
			}
		}else if ("com.harval.bluetooth.le.ACTION_REJECT_NOKEY".equals(action)) {
			int nRecvConnectResultKey = intent.getIntExtra("com.harval.bluetooth.le.ACTION_REJECT_NOKEY_DATA", 0x0);//蓝牙拒绝连接
			// Reason 0 opens the no-key dialog; any other value is passed to showKeyTimeoutDlg to
			// pick a message.
			if (nRecvConnectResultKey == 0) {//没有蓝牙key
				showNoKeyDlg();
			} else {//车端服务拒绝链接
				showKeyTimeoutDlg(nRecvConnectResultKey);
			}
		}
	}
	/**
	 * Returns without a dialog when there is no cached vehicle.
	 */
	private void showNoKeyDlg(){
		VehicleBo vehicleBo =AppCache.getInstance().getCurVehicleInfo();
		if(null==vehicleBo){
			return ;
		}
		String bluetoothBind =vehicleBo.getBluetoothBind();
		// A bluetoothBind of "0" sends the user to vehicle info with the selected VIN; any other
		// value sends them to the BLE key info screen.
		if(!StringUtils.isEmpty(bluetoothBind) && "0".equals(bluetoothBind)){
			CommonDialog commonDialog =new CommonDialog(mContext,R.style.ActionSheetDialogStyle);
			commonDialog.setCanceledOnTouchOutside(false);
			commonDialog.setCancelable(false);
			commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
				@Override
				public void onLeftClick() {
				}
				@Override
				public void onRightClick() {//获取
					Intent intent =new Intent(mContext, CarInformationActivity.class);
					intent.putExtra("vin", AppConfig.getInstance().getVin());
					startActivity(intent);
				}
			});
			commonDialog.show();
			commonDialog.setContentStr(BluetoothSearchActivity.this.getResources().getString(R.string.common_ble_no_bind));
			commonDialog.setDialogBtnStr("取消", "去获取");
		}else{

			CommonDialog commonDialog =new CommonDialog(this,R.style.ActionSheetDialogStyle);
			commonDialog.setCanceledOnTouchOutside(false);
			commonDialog.setCancelable(false);
			commonDialog.show();
			commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
				@Override
				public void onRightClick() {//去获取
					startActivity(new Intent(BluetoothSearchActivity.this,CarBLEKeyInfoActivity.class));
				}
				@Override
				public void onLeftClick() {
				}
			});
			commonDialog.setContentStr(BluetoothSearchActivity.this.getResources().getString(R.string.common_no_ble_key));
			commonDialog.setDialogBtnStr("取消", "去获取");
			commonDialog.settingLayout(R.dimen.dimen_common_270,R.dimen.dimen_common_153);
		}


	}

	/**
	 * Shows a single-button notice whose text comes from the rejection reason.
	 */
	private void showKeyTimeoutDlg(int reason){
		CommonDialog common__ble_bind_no =new CommonDialog(this,R.style.ActionSheetDialogStyle);
		common__ble_bind_no.setCanceledOnTouchOutside(false);
		common__ble_bind_no.setCancelable(false);
		common__ble_bind_no.show();
		common__ble_bind_no.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

			@Override
			public void onRightClick() {//确定
			}

			@Override
			public void onLeftClick() {//取消
			}
		});
		// Reasons 1 to 9 each map to their own message; any other value uses the same timeout
		// message as reason 2.
		switch (reason) {
			case 1:
				common__ble_bind_no.setContentStr(this.getResources().getString(R.string.common_ble_key_no_key_elect));
				break;
			case 2:
				common__ble_bind_no.setContentStr(this.getResources().getString(R.string.common_ble_key_timeout));	
				break;
			case 3:
				common__ble_bind_no.setContentStr(this.getResources().getString(R.string.common_ble_key_authority_enougt));	
				break;
			case 4:
				common__ble_bind_no.setContentStr(this.getResources().getString(R.string.common_ble_key_car_key_illegal));	
				break;
			case 5:
				common__ble_bind_no.setContentStr(this.getResources().getString(R.string.common_ble_key_verify_time_illegal));
				break;
			case 6:
				common__ble_bind_no.setContentStr(this.getResources().getString(R.string.common_ble_key_Mac_illegal));	
				break;
			case 7:
				common__ble_bind_no.setContentStr(this.getResources().getString(R.string.common_ble_key_Vin_illegal));	
				break;
			case 8:
				common__ble_bind_no.setContentStr(this.getResources().getString(R.string.common_ble_key_time_expire));	
				break;
			case 9:
				common__ble_bind_no.setContentStr(this.getResources().getString(R.string.common_ble_Tbox_not_get_time));	
				break;
			default:
				common__ble_bind_no.setContentStr(this.getResources().getString(R.string.common_ble_key_timeout));	
				break;
		}
		// A null left label, so the dialog shows only the confirm button.
		common__ble_bind_no.setDialogBtnStr(null, "知道了");
		common__ble_bind_no.settingLayout(R.dimen.dimen_common_270,R.dimen.dimen_common_153);
	}
	/**
	 * True if either the network or the GPS location provider is on.
	 */
	public static final boolean isLocationEnable(Context context) {
	    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	    boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	    boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    if (networkProvider || gpsProvider) return true;
	    return false;
	}
	/**
	 * Opens system location settings for a result; onActivityResult re-checks with
	 * isLocationEnable.
	 */
	private void setLocationService() {
	    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	    this.startActivityForResult(locationIntent, REQUEST_CODE_LOCATION_SETTINGS);
	}

	/**
	 * Shows the switch dialog only when the user has no remote control; otherwise it returns
	 * without a dialog and no connect starts.
	 */
	private void showDifferentVehicleDlg(final String nameStrVin){
		boolean hasRemoteControl =AppCache.getInstance().hasRemoteControl();
		if(!hasRemoteControl){
			CommonDialog sCommonDialog =new CommonDialog(BluetoothSearchActivity.this,R.style.ActionSheetDialogStyle);
			sCommonDialog.setCanceledOnTouchOutside(false);
			sCommonDialog.setCancelable(false);
			sCommonDialog.show();
			sCommonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
				@Override
				public void onRightClick() {//连接并切换车辆
					// Same connect sequence as connectClick, but the timeout fires after 8 s and
					// the dialog closes 4 s later, 12 s after the tap.
					havalService.getBluetoothMgr().disconnect();
					mHandler.removeCallbacks(mConnectTimeout);
					showNetProgressDialog();
					progressDialog.setWaitingTv("正在连接，请等待");
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							havalService.getBluetoothMgr().connect(mDeviceAddress);
							BluetoothMgr.isNeedAutoConnect = false;
						}
					});
					//超时处理
					mHandler.postDelayed(mConnectTimeout = new Runnable() {
						@Override
						public void run() {
							progressDialog.setWaitingTv("蓝牙连接失败");
							scanLeDevice(false);
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if(null!=progressDialog&& progressDialog.isShowing()){
										progressDialog.dismiss();
									}
								}
							}, 4*1000);

						}
					}, 8*1000);
					// The user's vehicle VIN is switched to the device's VIN and the service is
					// told, right after the connect is posted and before any connect result
					// arrives.
					UserTableMgr tableMgr = new UserTableMgr(mContext);
					tableMgr.updateUserVehicleVin(nameStrVin);
					if(null!=havalService){
						havalService.notifySwitchVehicle();
					}
				}

				@Override
				public void onLeftClick() {

				}
			});
			sCommonDialog.setContentStr("所连车辆不是当前选中的车辆，如果连接，则会自动切换到所连车辆");
			sCommonDialog.setDialogBtnStr("取消", "连接");
			sCommonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_150);
		}

	}
	
	/**
	 * Notice shown when findVinFromCurUser finds no VIN for the device name; it has only a confirm
	 * button.
	 */
	private void showNotOwnerShipDlg(){
		CommonDialog sCommonDialog =new CommonDialog(BluetoothSearchActivity.this,R.style.ActionSheetDialogStyle);
		sCommonDialog.setCanceledOnTouchOutside(false);
		sCommonDialog.setCancelable(false);
		sCommonDialog.show();
		sCommonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
			@Override
			public void onRightClick() {
			}
			
			@Override
			public void onLeftClick() {

			}
		});
		sCommonDialog.setContentStr("该车辆非您所有，无法连接");
		sCommonDialog.setDialogBtnStr(null, "知道了");
		sCommonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_150);
	}
}
