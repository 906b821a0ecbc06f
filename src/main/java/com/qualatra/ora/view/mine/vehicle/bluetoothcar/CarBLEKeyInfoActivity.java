/*
 * Shows whether a Bluetooth key is held for the current vehicle, and lets the user fetch, refresh,
 * replace or delete it and toggle the sensing mode. onCreate derives ownerShip from the "vin"
 * extra or the cached vehicle, and initView then picks showHasKey or showUnHasKey from the
 * AppCache key state. Click handlers send requests through havalService and open a blocking
 * BleGetKeyDialog. Results arrive as HavalBlueKeyInfoEvent in onEventMainThread, which dispatches
 * on operation and model. Delayed follow-ups run a ThreadWait on a new thread, which sleeps and
 * then posts an empty Message to one of two Handlers that close the dialog and either redraw the
 * screen or finish it.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.bluetooth.BlkBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.haval.HavalBlueKeyInfoEvent;
import com.qualatra.ora.service.BluetoothMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.BleGetKeyDialog;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.haval.BluetoothSearchActivity;
import com.qualatra.ora.view.main.MainActivity;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;

import org.greenrobot.eventbus.Subscribe;

/**
 * 车辆蓝牙钥匙界面
 * 
 */
public class CarBLEKeyInfoActivity extends BaseActivity implements View.OnClickListener {
	
	@BindView(R.id.ib_ble_key_back)
	ImageButton ibBack;

	@BindView(R.id.btn_ble_key_get)
	Button btnGetKey;

	@BindView(R.id.tv_modify_car_blekey_top1)
	TextView tvTop1;

	@BindView(R.id.tv_modify_car_blekey_top2)
	TextView tvTop2;

	@BindView(R.id.iv_modify_car_blekey_change)
	ImageView ivChangeKey;
	
	@BindView(R.id.tv_modify_car_blekey_modify)
	TextView tvChangeKey;

	@BindView(R.id.iv_modify_car_blekey_ble)
	ImageView ivKeyStatus;

	@BindView(R.id.iv_ble_key_switch)
	ImageView ivSwitch;

	@BindView(R.id.lly_vehicle_modify_top)
	LinearLayout lnlBar;

	@BindView(R.id.lly_blekey_noble_txp1)
	LinearLayout lnlTxp1;
	
	@BindView(R.id.lly_blekey_has_refreshbtn)
	LinearLayout lnlRefresh;
	
	@BindView(R.id.lly_blekey_model)
	LinearLayout lnlBleKeyModel;
	
	@BindView(R.id.lly_blekey_has_changebtn)
	LinearLayout lnlChange;

	/**
	 * Created lazily by showGetKeyDlg and then reused, so one dialog instance serves every wait on
	 * this screen.
	 */
	private BleGetKeyDialog bleGetKeyDialog;
	/**
	 * Non-empty only when the screen is started with a "vin" extra. It is passed as the vehicle
	 * argument of every service request, and when present it forces ownerShip to 0 and the no-key
	 * layout at start.
	 */
	private String addVin;//传过来的车辆id
	/**
	 * 0 means the user's own vehicle and 1 a shared one, read from VehicleBo.getOwnership and
	 * defaulting to 0. Integer.parseInt throws on a non-numeric value.
	 */
	private int ownerShip;//车辆的权属信息
	/**
	 * Set only in getBleKey, when a key is fetched for an own vehicle with addVin given, so that
	 * WaitHandlerGetBleKey follows the success with the first-key guide. Nothing clears it.
	 */
	private boolean mFirst = false;
	/**
	 * Runs 3000 ms after a successful fetch event. It rereads AppCache instead of using the event,
	 * so the outcome depends on what the cache holds once the delay ends.
	 */
	Handler WaitHandlerGetBleKey = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// 等待结束后再更新主界面信息
			Message message = obtainMessage();
			showGetKeyDlg(false, null, 1);
			boolean usethiskey = AppCache.getInstance().isUseThisKey();
			GreenDaoUserKey curagreenDaoUserKey = AppCache.getInstance().getCurQuatefenKey();
			if (usethiskey && curagreenDaoUserKey != null) {
				showHasKey();
				if (mFirst) {
					showFirstGetKey();// 进行引导页的弹出
				}
			} else {
				showFailReason("钥匙刷新失败");
				showUnHasKey();
			}

		}
	};
	
	/**
	 * Runs 1200 ms after a successful delete: it closes the wait dialog, toasts success, returns
	 * result code 3 with the launching intent and finishes.
	 */
	Handler WaitHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// 过1200ms 然后在更新主界面信息
			Message message = obtainMessage();
			showGetKeyDlg(false, null, 1);
			ToastUtil.showToast(mContext, "钥匙删除成功");
			Intent intent = CarBLEKeyInfoActivity.this.getIntent();
			setResult(3, intent);
			CarBLEKeyInfoActivity.this.finish();
		}
	};
	
	/**
	 * 线程等待 参数 mHandle 主UI线程的Handle mTime 等待时间
	 */
	public class ThreadWait implements Runnable {
		private Handler mHandler;
		private int mTime;

		public ThreadWait(Handler mHandle, int mTime) {
			this.mHandler = mHandle;
			this.mTime = mTime;
		}

		@Override
		public void run() {
			// Blocks only the worker thread started for this runnable. If interrupted, the sleep
			// ends early and the message is still sent.
			try {
				Thread.sleep(mTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// An empty Message is enough because neither handler reads its contents. sendMessage
			// moves the work onto the handler's own thread, so the UI changes are made there and
			// not on the worker.
			Message m = new Message();
			mHandler.sendMessage(m);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The @BindView fields stay null until bind runs, so the listener setup below must follow
		// it.
		ButterKnife.bind(this);
		ibBack.setOnClickListener(this);
		ivSwitch.setOnClickListener(this);
		btnGetKey.setOnClickListener(this);
		lnlRefresh.setOnClickListener(this);
		lnlChange.setOnClickListener(this);
		// Example: any non-empty "vin" extra gives ownerShip 0. Without one, a cached vehicle with
		// ownership "1" gives 1, while an empty ownership or no cached vehicle gives 0.
		addVin = getIntent().getStringExtra("vin");
		if(!StringUtils.isEmpty(addVin)){
			ownerShip=0;
		}else{
			VehicleBo vehicleBo= AppCache.getInstance().getCurVehicleInfo();
			if(vehicleBo!=null){
				if(StringUtils.isEmpty(vehicleBo.getOwnership())){
					ownerShip=0;
				}else {
					ownerShip=Integer.parseInt(vehicleBo.getOwnership());
				}
				
			}else {
				ownerShip=0;
			}
		}
		// initView and the layout methods read ownerShip, so it must be settled first.
		initView();
	}
	
	/**
	 * 初始化布局
	 * */
	private void initView() {
		
		// A vehicle given through addVin has no key here yet, and without a cached vehicle there
		// is nothing to show. Both cases take the no-key layout and skip the cache check.
		if (!StringUtils.isEmpty(addVin)) {
			showUnHasKey();
			return;
		} else {
			if (AppCache.getInstance().getCurVehicleInfo() == null) {
				showUnHasKey();
				return;
			}
		}
		
		// A key counts as held only when the cache flag is set and a key object exists. Either one
		// alone gives the no-key layout.
		boolean usethiskey = AppCache.getInstance().isUseThisKey();
		GreenDaoUserKey curagreenDaoUserKey = AppCache.getInstance().getCurQuatefenKey();
		if (usethiskey && curagreenDaoUserKey != null) {
			showHasKey();
		} else {
			showUnHasKey();
		}
		
	}

	/**
	 * 没有获取到蓝牙钥匙后的界面改变
	 */
	private void showUnHasKey() {
		if (ownerShip == 1) {
			ivKeyStatus.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.key_gray));
		} else {
			ivKeyStatus.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.key_gray));
		}
		// The no-key state hides the validity line and the refresh/replace bar and shows the get
		// button. The hint block is shown for own vehicles only.
		tvTop2.setVisibility(View.INVISIBLE);
		tvTop1.setText("钥匙未获取，无法使用蓝牙钥匙控制车辆");
		btnGetKey.setVisibility(View.VISIBLE);
		lnlBar.setVisibility(View.GONE);
		if (ownerShip == 0) {
			lnlTxp1.setVisibility(View.VISIBLE);
		} else {
			lnlTxp1.setVisibility(View.GONE);
		}
		// Runs last, so for a shared vehicle its choice for the hint block overrides the one made
		// just above.
		updateModelState();
	}
	
	/**
	 * 获取到钥匙后的界面该边
	 */
	private void showHasKey() {
		// Repeats the callers' key check, so calling it while no key is held leaves the screen
		// unchanged.
		boolean usethiskey = AppCache.getInstance().isUseThisKey();
		GreenDaoUserKey curagreenDaoUserKey = AppCache.getInstance().getCurQuatefenKey();
		if (usethiskey && curagreenDaoUserKey != null) {
			BlkBo blkBo = AppCache.getInstance().getCueBlk();
			if (ownerShip == 1) {
				ivKeyStatus.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.key_getting_key_and));
			} else {
				ivKeyStatus.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.key_getting_key_and));
			}
			tvTop2.setVisibility(View.INVISIBLE);
			if (blkBo != null) {
				// The shown time prefers the last-update time and falls back to the valid-from
				// time. Both are millisecond strings parsed with Long.parseLong. With no BlkBo
				// record, the current time is shown instead.
				if (!StringUtils.isEmpty(blkBo.getLastUpdateTime())) {
					tvTop1.setText("钥匙获取时间："
							+ TimeUtils.longToString(Long.parseLong(blkBo.getLastUpdateTime()), "yyyy-MM-dd HH:mm"));
				} else {
					tvTop1.setText("钥匙获取时间："
							+ TimeUtils.longToString(Long.parseLong(blkBo.getValidTime()), "yyyy-MM-dd HH:mm"));
				}
			} else {
				tvTop1.setText("钥匙获取时间："+TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
			}
			btnGetKey.setVisibility(View.GONE);
			lnlBar.setVisibility(View.VISIBLE);
			// Called before the ownership branch below, so here the branch's hint visibility is
			// the one that stays.
			updateModelState();
			// Own vehicles get permanent validity and a replace action. Shared ones get a
			// valid-from to expiry range and a delete action. showDialog makes the same ownership
			// split when lnlChange is tapped.
			if (ownerShip == 0) {
				tvTop2.setText("有效期：永久");

				tvChangeKey.setText("更换");
				ivChangeKey.setImageDrawable(ContextCompat.getDrawable(mContext,
						R.drawable.key_replace_and));
				lnlTxp1.setVisibility(View.VISIBLE);
			} else {
				if (blkBo != null) {
					String validPeriod = TimeUtils.longToString(Long.parseLong(blkBo.getValidTime()), "yyyy-MM-dd HH:mm") + " - "
							+ TimeUtils.longToString(Long.parseLong(blkBo.getExpireTime()), "yyyy-MM-dd HH:mm");
					tvTop2.setText("有效期：" + validPeriod);
				}

				tvChangeKey.setText("删除");
				ivChangeKey.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.key_delete_ble_and));
				lnlTxp1.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 显示蓝牙连接的dialog
	 * @param status
	 */
	private void showConnectDlg(String status){
		CommonDialog disConnectBleIconModelDialog = new CommonDialog(this,
				R.style.ActionSheetDialogStyle);
		disConnectBleIconModelDialog
				.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
					@Override
					public void onRightClick() {
						// 跳转到搜索页面
						Intent intent = new Intent(mContext,
								BluetoothSearchActivity.class);

						startActivity(intent);
					}

					@Override
					public void onLeftClick() {
					}
				});
		disConnectBleIconModelDialog.show();

		// Status "1" reports that sensing was turned on. Any other value, including null or empty,
		// reports that it was turned off.
		if (!StringUtils.isEmpty(status)) {
			if ("1".equals(status)) {
				disConnectBleIconModelDialog
						.setContentStr("已为您开启蓝牙感应，需要您手动重连车辆蓝牙后生效");
			} else {
				disConnectBleIconModelDialog
						.setContentStr("已为您关闭蓝牙感应，需要您手动重连车辆蓝牙后生效");
			}
		} else {
			disConnectBleIconModelDialog
					.setContentStr("已为您关闭蓝牙感应，需要您手动重连车辆蓝牙后生效");
		}

		// Only the right button is labelled, and its click opens BluetoothSearchActivity so the
		// user can reconnect, which the message says the change needs.
		disConnectBleIconModelDialog.setDialogBtnStr(null, "去重连");
	}
	
	/**
	 * 刷新蓝牙感应模式标记
	 */
	private void updateModelState() {
		// Reads ownership fresh from the cached vehicle on every call, unlike the ownerShip field,
		// which is fixed in onCreate.
		VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
		if (vehicleBo != null) {
			String ownershipStr = vehicleBo.getOwnership();
			int ownership = 0;
			if (!StringUtils.isEmpty(ownershipStr)) {
				ownership = Integer.parseInt(ownershipStr);
			}
			if (ownership == 1) {//被分享的车辆

				String drivermodel = vehicleBo.getOwnerModel();
				// For a shared vehicle, an empty owner model or "1" shows the sensing block and
				// makes the switch clickable. Any other value hides the block and disables the
				// switch.
				if (!StringUtils.isEmpty(drivermodel) && !"1".equals(drivermodel)) {
					// 开关不能点击
					ivSwitch.setClickable(false);
					lnlBleKeyModel.setVisibility(View.GONE);
					lnlTxp1.setVisibility(View.GONE);
				} else {
					ivSwitch.setClickable(true);
					lnlBleKeyModel.setVisibility(View.VISIBLE);
					lnlTxp1.setVisibility(View.GONE);
				}
				// Shared vehicles draw the switch from shareModel and own vehicles from
				// ownerModel. An empty value or "1" shows the open icon and anything else the
				// closed one, the same rule isPassive applies.
				String shareModel = vehicleBo.getShareModel();
				if (StringUtils.isEmpty(shareModel)) {
					ivSwitch.setImageResource(R.drawable.key_float_open_and);
				} else {
					if ("1".equals(shareModel)) {
						ivSwitch.setImageResource(R.drawable.key_float_open_and);
					} else {
						ivSwitch.setImageResource(R.drawable.key_float_close_and);
					}
				}
			
			}else{//我的 车辆
				String ownerModel = vehicleBo.getOwnerModel();
				if (StringUtils.isEmpty(ownerModel)) {
					ivSwitch.setImageResource(R.drawable.key_float_open_and);
				} else {
					if ("1".equals(ownerModel)) {
						ivSwitch.setImageResource(R.drawable.key_float_open_and);
					} else {
						ivSwitch.setImageResource(R.drawable.key_float_close_and);
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		// blemgr may be null, in which case the refresh branch sends nothing. Every
		// network-dependent branch returns early with a toast when offline.
		BluetoothMgr blemgr = havalService.getBluetoothMgr();
		Intent intent = null;

		switch (v.getId()) {
			case R.id.ib_ble_key_back:
				Intent intentF=getIntent();
				// Result code 3 with the launching intent is the exit result every path of this
				// screen uses.
				setResult(3,intentF);
				CarBLEKeyInfoActivity.this.finish();
				break;
			case R.id.btn_ble_key_get:
				if (!AppConfig.getInstance().isNetworkConnected()) {
					ToastUtil.showToast(mContext, "网络异常");
					return;
				}
				intent = new Intent(this,CarBLEKeyProtocolActivity.class);
				// Request code 256; onActivityResult starts the download only when the protocol
				// screen answers with 257.
				startActivityForResult(intent, 256);
				break;
			case R.id.iv_ble_key_switch:
				if (!AppConfig.getInstance().isNetworkConnected()) {
					ToastUtil.showToast(mContext, "网络异常");
					return;
				}
				handleSwitchModel();
				break;
			case R.id.lly_blekey_has_refreshbtn:
				// 网络判断
				if (!AppConfig.getInstance().isNetworkConnected()) {
					ToastUtil.showToast(mContext, "网络异常");
					return;
				}
				// Own vehicles refresh through getBlk with mode 0 and shared ones through
				// getShareKey with mode 2. The event handler treats model 0 under operation 1 and
				// model 2 under operation 2 as refresh success.
				if (ownerShip == 0) {
					// 主权限车辆
					if (blemgr != null) {
						havalService.getBlk(addVin, blemgr.getUserPhoneMac(), 0);
						showGetKeyDlg(true, "正在刷新钥匙", 3);
					}

				} else {
					// 分享权限车辆
					if (blemgr != null) {
						havalService.getShareKey(addVin,
								blemgr.getUserPhoneMac(), 2);
						showGetKeyDlg(true, "正在刷新钥匙", 3);

					}
				}
				break;
			case R.id.lly_blekey_has_changebtn:
				if (!AppConfig.getInstance().isNetworkConnected()) {
					ToastUtil.showToast(mContext, "网络异常");
					return;
				}
				showDialog();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both codes must match. Any other result, such as backing out of the protocol screen,
		// leaves this screen unchanged.
		if (257 == resultCode && requestCode == 256) {
			getBleKey();
		}
	}
	
	/**
	 * 蓝牙下载密钥的状态处理显示
	 */
	private void getBleKey() {

		BluetoothMgr blemgr = havalService.getBluetoothMgr();
		if (blemgr != null) {
			// Both addVin branches make the same mode-1 getBlk call. The only difference is that a
			// given addVin sets mFirst, so the guide dialog follows success.
			if (ownerShip == 0) {
				// 主权限车辆
				if (StringUtils.isEmpty(addVin)) {
					havalService.getBlk(addVin, blemgr.getUserPhoneMac(), 1);
				} else {
					mFirst = true;
					havalService.getBlk(addVin, blemgr.getUserPhoneMac(), 1);
				}
				showGetKeyDlg(true, "正在获取钥匙", 1);
			} else {

				// 分享权限车辆
				if (StringUtils.isEmpty(addVin)) {
					havalService.getShareKey(addVin,
							blemgr.getUserPhoneMac(), 1);
				} else {
					havalService.getShareKey(addVin,
							blemgr.getUserPhoneMac(), 1);
				}
				showGetKeyDlg(true, "正在获取分享钥匙", 1);
			}
		}
	}
	
	/**
	 * 感应开关模式点击时的处理
	 */
	private void handleSwitchModel() {
		if (AppCache.getInstance().getCurVehicleInfo() == null) {
			return;
		}

		// Without a cached BlkBo the switch only explains that a key must be fetched first, and
		// sends nothing.
		if (AppCache.getInstance().getCueBlk() == null) { //没有蓝牙钥匙的提示
			CommonDialog disConnectBleIconModelDialog = new CommonDialog(this,
					R.style.ActionSheetDialogStyle);
			disConnectBleIconModelDialog
					.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
						@Override
						public void onRightClick() {
						}

						@Override
						public void onLeftClick() {
						}
					});
			disConnectBleIconModelDialog.show();

			disConnectBleIconModelDialog
					.setContentStr("请先获取蓝牙钥匙后，再修改蓝牙感应开关。");
			disConnectBleIconModelDialog.setDialogBtnStr(null, "确定");
			return;

		}

		// When sensing is currently off, turning it on requires accepting the terms in
		// showWarningDlg. When it is on, setBlkModel is sent directly. Either way the result
		// returns as an operation-4 event.
		boolean ispassive = isPassive();


		if (!ispassive) {
			showWarningDlg();
		} else {
			BluetoothMgr blemgr = havalService.getBluetoothMgr();
			if (blemgr != null) {
				havalService.setBlkModel(addVin,
						blemgr.getUserPhoneMac());
			}
		}
	}
	
	/**
	 * 判断当前是否为蓝牙感应模式
	 * @return 模式为空或为"1"时返回true
	 */
	private boolean isPassive() {
		// Example: a shared vehicle with shareModel "0" returns false, so the warning is shown. An
		// own vehicle with an empty ownerModel returns true.
		VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
		if (vehicleBo == null) {
			return true;
		}
		String ownershipStr = vehicleBo.getOwnership();

		// 获取车辆是主权限还是副权限
		int ownership = 0;
		if (!StringUtils.isEmpty(ownershipStr)) {
			ownership = Integer.parseInt(ownershipStr);
		}

		if (ownership == 1) {// 分享权限的模式
			String sharemodel = vehicleBo.getShareModel();
			if (StringUtils.isEmpty(sharemodel)) {
				return true;
			} else {
				if ("1".equals(sharemodel)) {
					return true;
				}
				return false;
			}

		} else {// 主权限的模式
			String ownerModel = vehicleBo.getOwnerModel();
			if (StringUtils.isEmpty(ownerModel)) {
				return true;
			} else {
				if ("1".equals(ownerModel)) {
					return true;
				}
				return false;
			}
		}
	}
	
	/**
	 * 显示警示对话框
	 */
	private void showWarningDlg() {
		CommonDialog dialog = new CommonDialog(this,
				R.style.ActionSheetDialogStyle);
		dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
			// Only the agree button (right) sends the mode request. Declining just closes the
			// dialog.
			@Override
			public void onRightClick() {
				BluetoothMgr blemgr = havalService.getBluetoothMgr();
				if (blemgr != null) {
					havalService.setBlkModel(addVin,
							blemgr.getUserPhoneMac());
				}
			}

			@Override
			public void onLeftClick() {
			}
		});
		dialog.show();
		dialog.setTitleStr("警示条款");
		dialog.setContentStr("开启蓝牙感应功能后，当手机和车辆在蓝牙感应的有效范围内，手机与车辆蓝牙通过蓝牙钥匙建立连接成功，您可以触碰门把手上的微动开关实现车辆的解闭锁，进入车内按下一键启动按钮，进行电源状态的自由转换（OFF/ACC/ON）。\n注：当您不在车辆附近或在车辆无人照看的情况下使用蓝牙钥匙有可能发生财务失窃、车辆受损、车辆被盗");
		dialog.setDialogBtnStr("不同意", "同意");

	}
	
	
	/**
	 * 显示等待UI
	 * @param isShowing 是否显示
	 * @param contentStr 内容文字
	 * @param type 等待界面构造类型
	 */
	public void showGetKeyDlg(boolean isShowing, String contentStr,int type) {

		if (isShowing) {
			if (bleGetKeyDialog == null) {
				bleGetKeyDialog = new BleGetKeyDialog(this,
						R.style.NetProgressDialogStyle);
			}
			// Not cancelable, so the wait stays up until an event path or a delayed handler hides
			// it. Callers use type 1 for fetch, 2 for delete, 3 for refresh and 4 for replace.
			bleGetKeyDialog.setCanceledOnTouchOutside(false);
			bleGetKeyDialog.setCancelable(false);
			bleGetKeyDialog.show();
			bleGetKeyDialog.setContentStr(contentStr);
			bleGetKeyDialog.setType(type);

		} else {
			// Hiding when the dialog was never created or is already closed does nothing, so the
			// event handler can call it on every path.
			if (bleGetKeyDialog != null && bleGetKeyDialog.isShowing()) {
				bleGetKeyDialog.dismiss();
			}
		}
	}
	
	/**
	 * 显示更换钥匙或者删除蓝牙钥匙的对话框
	 */
	private void showDialog() {
		// Shared vehicles only support deletion: confirming sends deleteShareKey with the cached
		// vehicle's share id, and the result returns as operation 3.
		if (ownerShip == 1) {//分享权限的操作
			CommonDialog disConnectBleIconModelDialog = new CommonDialog(this,
					R.style.ActionSheetDialogStyle);
			disConnectBleIconModelDialog
					.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
						@Override
						public void onRightClick() {
							VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
							if (vehicleBo == null) {
								return;
							}
							havalService.deleteShareKey(addVin,
									vehicleBo.getShareId());

						}

						@Override
						public void onLeftClick() {
						}
					});
			disConnectBleIconModelDialog.show();
			disConnectBleIconModelDialog.setTitleStr("");
			disConnectBleIconModelDialog
					.setContentStr("您确定要删除车辆蓝牙钥匙么？");
			disConnectBleIconModelDialog.setDialogBtnStr("取消", "删除");

		} else {//主权限车辆的操作
			BluetoothMgr blemgr = havalService.getBluetoothMgr();
			// Replacing an own vehicle's key needs an active Bluetooth connection. When blemgr is
			// null the check is skipped and the confirmation is shown.
			if (blemgr != null && !blemgr.getConnectStatus()) {
				CommonDialog bleDialog = new CommonDialog(
						mContext, R.style.ActionSheetDialogStyle);
				bleDialog.setCanceledOnTouchOutside(false);
				bleDialog.setCancelable(false);
				bleDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
					@Override
					public void onRightClick() {

					}

					@Override
					public void onLeftClick() {

					}
				});
				bleDialog.show();
				bleDialog.setContentStr("您需要连接车辆蓝牙后，再更换钥匙。");
				bleDialog.setDialogBtnStr("知道了", null);
				bleDialog.setTitleStr("");
				return;
			}
			CommonDialog disConnectBleIconModelDialog = new CommonDialog(this,
					R.style.ActionSheetDialogStyle);
			disConnectBleIconModelDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
				@Override
				public void onRightClick() {
					BluetoothMgr blemgr = havalService.getBluetoothMgr();
					if (blemgr == null) {
						return;
					}
					// Mode 3 asks for a new key. Success or failure comes back as model 4 under
					// operation 1 and ends in changeKeyResult.
					havalService.getBlk(addVin, blemgr.getUserPhoneMac(), 3);
					showGetKeyDlg(true, "正在更换钥匙", 4);

				}

				@Override
				public void onLeftClick() {
				}
			});
			disConnectBleIconModelDialog.show();

			disConnectBleIconModelDialog.setTitleStr("");
			disConnectBleIconModelDialog.setContentStr("更换钥匙后，所有之前分享出去的钥匙都不可用");
			disConnectBleIconModelDialog.setDialogBtnStr("取消", "更换");
		}
	}
	
	/**
	 * 删除蓝牙钥匙失败
	 * @param fail_reason
	 */
	public void deleteKeyFail(String fail_reason){
		// Empty reasons are dropped silently, and showFailReason below follows the same rule.
		if (StringUtils.isEmpty(fail_reason)) {
			return;
		}
		ToastUtil.showToast(mContext, fail_reason);
	}
	public void showFailReason(String notify_details) {
		if (StringUtils.isEmpty(notify_details)) {
			return;
		}
		ToastUtil.showToast(mContext, notify_details);
	}
	
	/**
	 * 首次获取蓝牙钥匙引导页面显示
	 */
	private void showFirstGetKey() {
		// Without remote control, "try now" stores addVin as the user's current vehicle, tells the
		// service about the switch and opens MainActivity without finishing this screen, while
		// "later" returns result 3 and finishes. With remote control, both buttons return result 3
		// and finish.
		if (!AppCache.getInstance().hasRemoteControl()) {//没有远程控制功能时引导到主页
			CommonDialog dialog = new CommonDialog(this,
					R.style.ActionSheetDialogStyle);
			dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
				@Override
				public void onRightClick() {
					if (!StringUtils.isEmpty(addVin)) {
						new UserTableMgr(mContext)
								.updateUserVehicleVin(addVin);
						if (havalService != null) {
							havalService.notifySwitchVehicle();
						}

					}
					Intent intent = new Intent(CarBLEKeyInfoActivity.this,
							MainActivity.class);
					startActivity(intent);

				}

				@Override
				public void onLeftClick() {
					Intent intent=CarBLEKeyInfoActivity.this.getIntent();
					setResult(3,intent);
					CarBLEKeyInfoActivity.this.finish();
				}
			});
			dialog.show();
			dialog.setContentStr("恭喜您，您已成功获得了蓝牙钥匙！\n请点击【立即尝鲜】按钮，可以马上到主页体验钥匙功能。");
			dialog.setDialogBtnStr("稍后", "立即尝鲜");
		} else {//有远程控制功能
			CommonDialog dialog = new CommonDialog(this,
					R.style.ActionSheetDialogStyle);
			dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
				@Override
				public void onRightClick() {
					Intent intent=CarBLEKeyInfoActivity.this.getIntent();
					setResult(3,intent);
					CarBLEKeyInfoActivity.this.finish();

				}

				@Override
				public void onLeftClick() {
					Intent intent=CarBLEKeyInfoActivity.this.getIntent();
					setResult(3,intent);
					CarBLEKeyInfoActivity.this.finish();
				}
			});
			dialog.show();
			dialog.setContentStr("恭喜您，您已成功获得了蓝牙钥匙！可以在车辆管理中查看");
			dialog.setDialogBtnStr(null, "确定");
		}
	}
	
	/**
	 * 更换钥匙结果的提示
	 * @param success
	 */
	private void changeKeyResult(boolean success) {
		// A failure only informs the user. A success also offers the search screen, because the
		// new key works only after reconnecting.
		if (!success) { // 钥匙更换失败
			CommonDialog disConnectBleIconModelDialog = new CommonDialog(this,
					R.style.ActionSheetDialogStyle);
			disConnectBleIconModelDialog
					.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
						@Override
						public void onRightClick() {
						}

						@Override
						public void onLeftClick() {
						}
					});
			disConnectBleIconModelDialog.show();

			disConnectBleIconModelDialog.setContentStr("更换钥匙失败，请重试");
			disConnectBleIconModelDialog.setDialogBtnStr(null, "确定");

		} else {// 钥匙更换成功
			CommonDialog disConnectBleIconModelDialog = new CommonDialog(this,
					R.style.ActionSheetDialogStyle);
			disConnectBleIconModelDialog
					.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
						@Override
						public void onRightClick() {
							// 跳转到搜索页面
							Intent intent = new Intent(mContext,
									BluetoothSearchActivity.class);
							startActivity(intent);
						}

						@Override
						public void onLeftClick() {
						}
					});
			disConnectBleIconModelDialog.show();

			disConnectBleIconModelDialog
					.setContentStr("已为您更换钥匙，需要您手动重连车辆蓝牙后生效");
			disConnectBleIconModelDialog.setDialogBtnStr(null, "去重连");
		}
	}
	
	
	/**
	 * 当钥匙失效
	 */
	private void showInvalidKey() {
		// 蓝牙钥匙已失效提示对话框
		CommonDialog disConnectBleIconModelDialog = new CommonDialog(this,
				R.style.ActionSheetDialogStyle);
		disConnectBleIconModelDialog
				.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
					@Override
					public void onRightClick() {
					}

					@Override
					public void onLeftClick() {
					}
				});
		// Reached from a failed operation-2 event with model 101.
		disConnectBleIconModelDialog.show();
		disConnectBleIconModelDialog
				.setContentStr("蓝牙钥匙已失效，请联系车主为您重新分享。");
		disConnectBleIconModelDialog.setDialogBtnStr(null, "知道了");

	}

	@Override
	public int getContentViewId() {
		// The layout must contain every view id bound by the @BindView fields above.
		return R.layout.activity_modify_car_blekey;
	}
	
	@Subscribe
	public void onEventMainThread(final HavalBlueKeyInfoEvent blueKeyInfoEvent) {

		// A null event or a missing cached vehicle only closes the wait dialog, without any
		// message.
		if (blueKeyInfoEvent == null) {
			showGetKeyDlg(false, null,1);
			return;
		}
		// 没有当前车辆信息，则不进行回调处理
		if (AppCache.getInstance().getCurVehicleInfo() == null) {
			showGetKeyDlg(false, null,1);
			return;
		}
		
		// Failure dispatch example: operation 1 with model 4, or any model not listed there, shows
		// the replace-failed dialog. Operation 2 with model 101 shows the invalid-key notice.
		if (!blueKeyInfoEvent.isSuccess()) {
			// 对应的是钥匙失败时的处理
			showGetKeyDlg(false, null,1);
			if (blueKeyInfoEvent.getOperation() == 1) {
				if (blueKeyInfoEvent.getModel() == 0) {
					showFailReason("钥匙刷新失败");
				} else if (blueKeyInfoEvent.getModel() == 1) {
					showFailReason("获取蓝牙钥匙失败请重试");
				} else if (blueKeyInfoEvent.getModel() == 2) {
					showFailReason("获取分享蓝牙钥匙失败");
				} else if (blueKeyInfoEvent.getModel() == 4) {
					changeKeyResult(false);
				} else {
					changeKeyResult(false);
				}
			} else if (blueKeyInfoEvent.getOperation() == 2) {
				if (blueKeyInfoEvent.getModel() == 1) {
					showFailReason("获取分享蓝牙钥匙失败");
				} else if (blueKeyInfoEvent.getModel() == 101) {
					// 蓝牙钥匙已失效
					showInvalidKey();
				} else {
					showFailReason("钥匙刷新失败");
				}
			} else if (blueKeyInfoEvent.getOperation() == 3) {
				// 删除钥匙
				deleteKeyFail("删除钥匙失败");
			} else if (blueKeyInfoEvent.getOperation() == 4) {
				// 设置钥匙模式
				showFailReason("设置钥匙模式失败");
			}
		} else {
			// Model 5 under operations 1, 2 or 4 schedules WaitHandlerGetBleKey after 3000 ms,
			// which redraws the screen from the cache.
			if (blueKeyInfoEvent.getOperation() == 1) {
				// 根据vin获取蓝牙钥匙
				if (blueKeyInfoEvent.getModel() == 0) {
					ToastUtil.showToast(mContext, "钥匙刷新成功");
					// 刷新钥匙
				} else if (blueKeyInfoEvent.getModel() == 4) {
					changeKeyResult(true);
				} else if (blueKeyInfoEvent.getModel() == 5) {
					// 获取蓝牙钥匙成功
					// 这里需要弹出密钥下载成功的界面
					ThreadWait mWaitHandlergetBlkey = new ThreadWait(WaitHandlerGetBleKey, 3000);
					new Thread(mWaitHandlergetBlkey).start();

				}
			} else if (blueKeyInfoEvent.getOperation() == 2) {
				if (blueKeyInfoEvent.getModel() == 2) {
					// 获取分享钥匙
					ToastUtil.showToast(mContext, "钥匙刷新成功");

				} else if (blueKeyInfoEvent.getModel() == 5) {
					// 获取蓝牙钥匙成功
					// 这里需要弹出密钥下载成功的界面
					ThreadWait mWaitHandlergetBlkey = new ThreadWait(WaitHandlerGetBleKey, 3000);
					new Thread(mWaitHandlergetBlkey).start();
				}

			} else if (blueKeyInfoEvent.getOperation() == 3) {
				// 删除蓝牙钥匙
				showGetKeyDlg(true,"正在删除钥匙",2);
				// 等待1200ms后再关闭界面
				ThreadWait mWaitHandlerDelete = new ThreadWait(WaitHandler,1200);
				new Thread(mWaitHandlerDelete).start();

			} else if (blueKeyInfoEvent.getOperation() == 4) {
				// 设置蓝牙钥匙模式
				if (blueKeyInfoEvent.getModel() == 0) {
					showConnectDlg("0");
				} else if (blueKeyInfoEvent.getModel() == 1) {
					showConnectDlg("1");
				} else if (blueKeyInfoEvent.getModel() == 5) {
					// Redraws the switch at once from the cache, before the delayed handler
					// refreshes the key layout.
					updateModelState();
					ThreadWait mWaitHandlergetBlkey = new ThreadWait(WaitHandlerGetBleKey, 3000);
					new Thread(mWaitHandlergetBlkey).start();
				}
			}
		}
	}
}
