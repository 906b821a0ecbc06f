/*
 * Hosts the app's two-tab home screen and reacts to the events that drive it. onCreate builds the
 * tab list and shows tab 0 first, so the HavalFragment behind mTabs.get(0) exists before onResume,
 * onClick or the event handlers cast and use it. Taps, EventBus events and push messages become
 * fragment refreshes, analytics page or event calls, remote-control or app-update requests on
 * havalService, and CommonDialog prompts about the car or the Bluetooth key. Static flags set
 * elsewhere (JUMP_FROM_LOGIN, JUMP_BECAUSE_FORCE_QUIT, isFirstGo) are read and cleared in
 * onResume, and a forced logout is finished by handleForceQuit.
 */
package com.qualatra.ora.view.main;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nilogfile.LogUtils;
import com.qualatra.nimapsdk.mamager.NINaviteEnvManager;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.push.JPushManager;
import com.qualatra.ora.base.push.OnJPushReceivedListener;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.bluetooth.BlkBo;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.bluetooth.BleEventBroadcast;
import com.qualatra.ora.event.haval.HavalControlEvent;
import com.qualatra.ora.event.haval.HavalExpandTabEvent;
import com.qualatra.ora.event.haval.HavalRefreshVehicleEvent;
import com.qualatra.ora.event.haval.HavalSwitchTabEvent;
import com.qualatra.ora.event.haval.ShowNoCarEvent;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.event.service.UpdateAppEvent;
import com.qualatra.ora.event.service.UploadIconEvent;
import com.qualatra.ora.event.service.VersionCheckEvent;
import com.qualatra.ora.model.haval.control.ControlCmdCode;
import com.qualatra.ora.service.BluetoothMgr;
import com.qualatra.ora.service.MessageNotification;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.ForceUpdateDialog;
import com.qualatra.ora.view.dialog.HeadPortraitDialog;
import com.qualatra.ora.view.dialog.VersionUpdateDialog;
import com.qualatra.ora.view.haval.HavalFragment;
import com.qualatra.ora.view.map.MapMainActivity;
import com.qualatra.ora.view.mine.MineFragment;
import com.qualatra.ora.view.mine.user.MineDataActivity;
import com.qualatra.ora.view.mine.vehicle.CarInformationActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.AddBluetoothActivity;
import com.qualatra.ora.view.serve.MoreFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Dialog kinds for showCommonDlg; each value picks the text, the button labels and what the
	 * right and left buttons do.
	 */
	public final static int DLG_TYPE_NO_CAR = 1;
	public final static int DLG_TYPE_NO_BLE_KEY = 2;
	public final static int DLG_TYPE_NO_BLE = 3;
	public final static int DLG_TYPE_KEY_INVALID = 4;

	/**
	 * Static, so it outlives this activity; onResume only clears it back to false.
	 */
	public static boolean IsRefreshRecommendFragmentData = false;

	// 用来判断是否从登录页面跳入
	public static boolean JUMP_FROM_LOGIN = false;
	/**
	 * Set from outside; onResume clears it, shows tab 0 in its logged-out state and, if
	 * FORCE_QUIT_SHOW_DIALOG allows, the force dialog.
	 */
	public static boolean JUMP_BECAUSE_FORCE_QUIT = false;

	// 强制下线时，是否弹Dialog
	public static boolean FORCE_QUIT_SHOW_DIALOG = true;

	/**
	 * True only within the 2000 ms window after the first back press; doExit uses it to tell a
	 * first press from a second.
	 */
	private Boolean isExit = false;

	/**
	 * The tab now on screen, or null before the first changeFragment; it is compared by identity
	 * with mTabs entries.
	 */
	private TabInfo mLastTab;

	@BindView(R.id.lnl_elecfence)
	LinearLayout lnlElecfence;

	@BindView(R.id.iv_haval)
	ImageView ivHaval;

	@BindView(R.id.iv_mine)
	ImageView ivMine;

	@BindView(R.id.iv_map)
	ImageView ivMap;

	@BindView(R.id.lnl_mine)
	LinearLayout lnlMine;

	@BindView(R.id.rll_first_bg)
	RelativeLayout rllFirstBg;

	/**
	 * Filled in initView in order: index 0 is the HavalFragment tab, index 1 the second tab;
	 * callers across the class index it by these numbers.
	 */
	private List<TabInfo> mTabs = new ArrayList<MainActivity.TabInfo>();

	/**
	 * Created once and reused, so update progress events can reach the same dialog that
	 * showUpdateForceDialog showed.
	 */
	private ForceUpdateDialog forceUpdateDialog;

	// 判断是第一次进入程序
	public static boolean isFirstGo = false;
	/**
	 * Latest download progress from EVENT_UPDATE_APP, kept in fields so the posted Runnable reads
	 * them when it runs.
	 */
	private double totalSize = 0.0;
	private double downloadCount = 0.0;
	private int downlaodType = 0;

	/**
	 * Last tab reported by HavalSwitchTabEvent; onUmengFragment maps it to an analytics page name.
	 */
	private int currntHavalTab;
	/**
	 * Analytics page now open; null until HavalSwitchTabEvent sets it, which is why several
	 * callers check it for empty first.
	 */
	private String curPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so it is already true while the base class's onCreate runs.
		isHavalFragment = true;
		super.onCreate(savedInstanceState);
		NINaviteEnvManager manager = new NINaviteEnvManager();
		manager.init(this);
		// Must run before the listeners below, because it adds the tabs and shows tab 0; the later
		// casts of mTabs.get(0) rely on that fragment already existing.
		initView();
		lnlElecfence.setOnClickListener(this);
		ivHaval.setOnClickListener(this);
		lnlMine.setOnClickListener(this);
		rllFirstBg.setOnClickListener(this);

		CommonUtils.getSignature(mContext);
		setJPushListener();

	}

	private void setJPushListener() {
		JPushManager jpushManager = JPushManager.getInstance(this);
		jpushManager.setListener(new OnJPushReceivedListener() {
			@Override
			public void onConnectionChange(boolean bool) {
			}

			@Override
			public void onMessageReceived(String title, String msg, String extras, String nId) {
				// Any push message just makes the service fetch messages again; the title, text
				// and extras are not used here.
				havalService.getMessageFromServer(0);
			}

			@Override
			public void onRickpushCallback(String message) {
			}

			@Override
			public void onNotificationClick(int i, String s1, String s2, String s3) {
			}

			@Override
			public void onNotificationReceived(int i, String s1, String s2, String s3) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only reset here; nothing else in this method depends on the flag.
		if (IsRefreshRecommendFragmentData) {
			IsRefreshRecommendFragmentData = false;
		}

		// 判断是否从登录页面跳入，如果是，则切换到首页
		HavalFragment havalFragment = (HavalFragment) mTabs.get(0)
				.getFragment();
		// A one-shot flag: it is cleared first so the next resume does not switch tabs again.
		if (JUMP_FROM_LOGIN) {
			JUMP_FROM_LOGIN = false;
			havalFragment.setQuitFragmentShow();
			changeFragment(0);
		}
		if (JUMP_BECAUSE_FORCE_QUIT) {
			JUMP_BECAUSE_FORCE_QUIT = false;
			havalFragment.setQuitFragmentShow();
			if (FORCE_QUIT_SHOW_DIALOG) {
				showForceDialog();
			}
		}
		// Runs on every resume, so the fragment's floating view and vehicle status are refreshed
		// whenever the screen comes back.
		havalFragment.updateFloatView();

		havalFragment.EventNotifyVehicleStatus();
		UpdateNoNeworkStatus();
		// The expanded logo is shown only when the Haval view is expanded and the current tab is
		// tab 0.
		if (AppCache.getInstance().isHavalTabViewExpand()) {
			if (mLastTab != mTabs.get(0)) {
				ivHaval.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_logo_nor_and));
			} else {
				ivHaval.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_logo_and));
			}
		} else {
			ivHaval.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_logo_nor_and));
		}

		// Resumes the analytics page that onPause ended, keeping start and end calls paired.
		if (!StringUtils.isEmpty(curPage)) {
			onUmengPageAgent(true, curPage);
		}

		// 是否弹更新dialog
		showHeadPortraitDialog();
		// Only one of these two can act: the prompt needs needUpdate 0, the forced one needs 1.
		// The prompt then sets needUpdate to -1, so it shows once; the forced dialog keeps
		// needUpdate at 1 and shows again on every resume.
		showUpdatePromtDialog();
		showUpdateForceDialog();

		// A nonzero quit type means a forced logout came in while this screen was away;
		// handleForceQuit resets it to 0, so it is handled once.
		if (AppConfig.getInstance().getQuitType() != 0) {
			handleForceQuit();
		}

		// isFirstGo is static, so the Bluetooth check runs on the first resume in the process, not
		// on every one.
		if (!isFirstGo) {

			isFirstGo = true;
			checkBle();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!StringUtils.isEmpty(curPage)) {
			onUmengPageAgent(false, curPage);
		}

	}

	// 点击 回调函数
	@Override
	public void onClick(View v) {
		HavalFragment havalFragment = (HavalFragment) mTabs.get(0)
				.getFragment();

		// The map and second-tab entries are refused with a toast while a diagnosis runs; the logo
		// tap is always allowed.
		switch (v.getId()) {
			case R.id.lnl_elecfence:
				if (AppCache.getInstance().isDiagnosing()) {
					ToastUtil.showToast(mContext, getResources().getString(R.string.run_diagnose));
					return;
				}
				ivHaval.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_logo_nor_and));
				onUmengEvent("useMap");
				startActivity(new Intent(this, MapMainActivity.class));
				break;
			case R.id.iv_haval:
				if (null != havalFragment) {
					// Expansion is stored in AppCache too, so onResume and HavalExpandTabEvent
					// choose the matching logo later.
					AppCache.getInstance().setHavalTabViewExpand(true);
					havalFragment.controlExpand();
				}

				ivHaval.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_logo_and));
				changePage(0);
				break;
			case R.id.lnl_mine:
				if (AppCache.getInstance().isDiagnosing()) {
					ToastUtil.showToast(mContext, getResources().getString(R.string.run_diagnose));
					return;
				}
				ivHaval.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_logo_nor_and));
				changePage(1);
				break;
			case R.id.rll_first_bg:
				// Dismissing the first-run guide stores "FALSE" under the same preference key
				// initView reads, so the guide is not shown on the next launch.
				PreferenceHelper firstHelper = new PreferenceHelper(mContext, "isFirst_reminder_KEY");
				String RunedBefore = firstHelper.getValue("isFirst_reminder", "TRUE");
				if ("TRUE".equals(RunedBefore)) {
					firstHelper.putValue("isFirst_reminder", "FALSE");
					rllFirstBg.setVisibility(View.GONE);
				}
				break;
		}
	}

	private void changePage(int index) {
		changeFragment(index);
	}

	/**
	 * Switches tabs by hiding the current fragment and showing the new one, creating it the first
	 * time; fragments stay in the manager, so their state survives tab changes. Selecting the tab
	 * already shown returns at once.
	 */
	private void changeFragment(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		TabInfo newTab = mTabs.get(index);
		if (mLastTab == newTab) {
			return;
		}

		if (null != mLastTab) {
			ft.hide(mLastTab.fragment);
		}

		if (null == newTab.fragment) {
			// Lazy creation: a tab's fragment is null until first selected, so code reading
			// mTabs.get(1).getFragment() must allow null.
			newTab.fragment = Fragment.instantiate(this, newTab.clazz.getName(), newTab.args);
			ft.add(R.id.main_content, newTab.fragment);
		} else {
			ft.show(newTab.fragment);
		}

		// Allowing state loss lets the switch run from onResume or event handlers even after the
		// activity state has been saved.
		ft.commitAllowingStateLoss();
		mLastTab = newTab;

		if (index == 1) {
			onUmengEvent("userCenter");
		}

		// Tab 1 gets a white bar with a dark status-bar font; every other tab gets the nav
		// background with light font.
		View paddingView = findViewById(R.id.paddingView);
		if (index == 1) {
			paddingView.setBackgroundColor(Color.rgb(255, 255, 255));
			changeStatusBarFontColor(false);
		} else {
			paddingView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_nav_bg_and));
			changeStatusBarFontColor(true);
		}

		// Entering tab 1 ends the current analytics page and starts the personal-center page;
		// leaving it for tab 0 does the reverse, but only once a Haval page has been recorded.
		if (index == 1) {
			onUmengPageAgent(false, curPage);
			onUmengPageAgent(true, "个人中心页面");
		} else {
			if (!StringUtils.isEmpty(curPage)) {
				onUmengPageAgent(false, "个人中心页面");
				onUmengPageAgent(true, curPage);
			}
		}

	}

	/**
	 * Fragments are not created here; changeFragment builds them from clazz and args on first
	 * selection.
	 */
	private void addTab(Class<? extends Fragment> clazz, Bundle args) {
		TabInfo tabInfo = new TabInfo(clazz, args);
		mTabs.add(tabInfo);
	}

	private void initView() {
		addTab(HavalFragment.class, null);
		addTab(MoreFragment.class, null);
		// Needs both tabs added first, since changeFragment looks up mTabs by index.
		changePage(0);

		// A missing preference counts as "TRUE", so on a fresh install the guide overlay is shown.
		PreferenceHelper firstReminderHelper = new PreferenceHelper(mContext, "isFirst_reminder_KEY");
		String RunedBefore = firstReminderHelper.getValue("isFirst_reminder", "TRUE");
		if ("TRUE".equals(RunedBefore)) {
			isShowFirst(true);
		} else {
			isShowFirst(false);
		}

	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_main;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home never go through the default handling; both go through the double-press
		// exit, and returning false reports the key as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			doExit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 执行退出操作
	 */
	public void doExit() {
		// First press: shows the "press again to exit" toast and arms a 2000 ms window. Example: a
		// press at t=0 then one at t=1500 ms exits; a press at t=2500 ms only shows the toast
		// again, because the Runnable has reset isExit.
		if (!isExit) {
			isExit = true;
			ToastUtil.showToast(getApplicationContext(), "再按一次退出程序");
			// 利用handler延迟发送更改状态消息
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);

		} else {
			// Clears native navigation state, notifications and the analytics session, sends the
			// user to the home screen, then ends the process with System.exit(0).
			NINaviteEnvManager.getInstance().cleanUp();
			MessageNotification.getInstance(mContext).clearQuitNotify();
			MobclickAgent.onKillProcess(this);
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
	}

	@Subscribe
	@Override
	public void onEventMainThread(BaseEvent event) {
		if (event == null) {
			return;
		}

		// 强制下线
		if (event.getEventType() == BaseEvent.EVENT_FORCE_QUIT) {

			handleForceQuit();
			return;
		}

		// Forwarded only when tab 1 has been created and is a MineFragment; otherwise the upload
		// result is not passed on.
		if (event.getEventType() == BaseEvent.EVENT_UPLOAD_ICON && mTabs.get(1).getFragment() instanceof MineFragment) {
			MineFragment fragment = (MineFragment) mTabs.get(1).getFragment();
			fragment.EventNotifyUploadIcon((UploadIconEvent) event);
		}

		super.onEventMainThread(event);

		// Not null-checked: tab 0's fragment is created in onCreate through initView, so it exists
		// here.
		HavalFragment havalFragment = (HavalFragment) mTabs.get(0)
				.getFragment();
		int type = event.getEventType();
		switch (type) {
			case BaseEvent.EVENT_MESSAGE_NOTIFY:
				havalFragment.EventNotifyMessage();
				showEvaluateHint();
				break;
			case BaseEvent.EVENT_CURRENT_VEHICLE_QUIT:
				havalFragment.EventNotifyMessage();
				break;

			case BaseEvent.EVENT_GET_VEHICLE_STATUS_SUCCESS:
				havalFragment.EventNotifyVehicleStatus();

				break;
			case BaseEvent.EVENT_REMOTE_CONTROL:
			case BaseEvent.EVENT_CHARGE_SETTING_CONTROL:
				havalFragment.EventNotifyControl();
				break;

			case BaseEvent.EVENT_SWITCH_VEHICLE:
				havalFragment.notifySwitchVehicle();
				break;
			case BaseEvent.EVENT_VERSION_CHECK:
				// Dialog display is posted to the main looper; a getIsForceUpdate value of 0 means
				// the optional prompt, anything else the forced dialog. Each one still checks
				// needUpdate in AppConfig before it shows.
				Handler handler = new Handler(Looper.getMainLooper());
				VersionCheckEvent versionCheckEvent = (VersionCheckEvent) event;
				if (versionCheckEvent.getIsForceUpdate() == 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							showUpdatePromtDialog();
						}
					});
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							showUpdateForceDialog();
						}
					});
				}
				break;

			case BaseEvent.EVENT_NETWORK_CHANGE:
				UpdateNoNeworkStatus();
				break;
			case BaseEvent.EVENT_BLUE_STATE_CHANGE:
				UpdateBlueStatus();
				break;

			case BaseEvent.EVENT_BIND_SERVICE:
				VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
				if (curVehicle != null) {
					// Only vehicle types 0 and 2 make the service load the current car key; the
					// BLE state on tab 0 is refreshed for every type.
					if (curVehicle.getVehicleType() == 0 || curVehicle.getVehicleType() == 2) {
						if (null != havalService) {
							havalService.setCurCarKey();
						}
					}
				}
				havalFragment.updateBleState();
				break;
			case BaseEvent.EVENT_UPDATE_APP:
				// 进度条
				UpdateAppEvent updateAppEvent = (UpdateAppEvent) event;
				// Progress is stored in fields before posting, so the Runnable passes the values
				// held when it runs to the dialog; without a force dialog the update is dropped.
				totalSize = updateAppEvent.getTotalSize();
				downloadCount = updateAppEvent.getDownloadCount();
				downlaodType = updateAppEvent.getType();
				Handler handler1 = new Handler(Looper.getMainLooper());
				handler1.post(new Runnable() {
					@Override
					public void run() {
						if (forceUpdateDialog != null) {
							forceUpdateDialog.updateState(downlaodType,
									totalSize, downloadCount);
						}
					}
				});

				break;
		}
	}

	/**
	 * Ends the session after a forced logout. The quit type is reset first so onResume does not
	 * repeat the work. With a bound service the teardown goes to notifyStop(true); without one it
	 * is done here: notifications cleared, requests cancelled, stored session ids blanked and the
	 * caches reset. The UI then returns to tab 0 and shows the force dialog.
	 */
	private void handleForceQuit() {
		AppConfig.getInstance().setQuitType(0);

		if (null != havalService) {
			havalService.notifyStop(true);
		} else {
			MessageNotification.getInstance(mContext).clearQuitNotify();
			HttpClient.cancelAll();
			UserTableMgr userTableMgr = new UserTableMgr(mContext);
			userTableMgr.updateAllUserSessionId();
			userTableMgr.updateUserSessionId("", AppConfig.getInstance().getUserId());
			AppConfig.getInstance().UnInit();
			AppCache.getInstance().UnInit();
			AppCache.getInstance().setDiagnosing(false);
			AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_NULL);
		}

		changePage(0);
		showForceDialog();

		HavalFragment havalFragment = (HavalFragment) mTabs.get(0).getFragment();
		havalFragment.setQuitFragmentShow();

		// Tab 1's fragment is null until that tab has been shown once, and is a MoreFragment today.
		if (mTabs.get(1).getFragment() instanceof MineFragment) {
			((MineFragment) mTabs.get(1).getFragment()).updataData();
		}
	}

	/*
	 * 震动
	 */

	private void vibrate() {
		Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		// One 200 ms vibration as feedback for each remote-control command.
		vibrator.vibrate(200);
	}

	@Subscribe
	public void onEventMainThread(ShowNoCarEvent event) {
		if (event == null) {
			return;
		}
		// Shows the shared no-car dialog; the event carries no data of its own.
		showCommonDlg(DLG_TYPE_NO_CAR);
	}

	@Subscribe
	public void onEventMainThread(HavalRefreshVehicleEvent event) {
		if (event == null) {
			return;
		}
		// The refresh is skipped without a toast when the service is not bound.
		if (null != havalService) {
			havalService.doRefreshVehicle();
		}
	}

	@Subscribe
	public void onEventMainThread(HavalControlEvent event) {
		if (event == null) {
			return;
		}
		// Without a current vehicle the command is dropped before any feedback or analytics.
		VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
		if (null == curVehicle) {
			return;
		}

		vibrate();

		int code = event.getCmdCode();
		if (code == ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE) {
			onUmengEvent("startEngine");
		} else if (code == ControlCmdCode.VEHICLE_COMMAND_CLOSE_ENGINE) {
			onUmengEvent("stopEngine");
		} else if (code == ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR) {
			onUmengEvent("startClimate");
		} else if (code == ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR) {
			// The climate-off toast is skipped only for vehicles whose CAN signal type is exactly
			// "CH141E".
			if (!"CH141E".equals(curVehicle.getCanSignalType())) {
				ToastUtil.showToast(mContext, "关闭空调时，引擎不会关闭");
			}
			onUmengEvent("stopClimate");
		} else if (code == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {
			onUmengEvent("startLock");
		} else if (code == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {
			onUmengEvent("startUnlock");
		} else if (code == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {
			onUmengEvent("startHonkFlash");
		}

		if (null != havalService) {
			// Sent with the vehicle's ownership value; nothing is sent when the service is not
			// bound, though the vibration and analytics event have already happened.
			havalService.doRemoteControl(code, event.getFlag(), event.getScyPwd(), curVehicle.getOwnership());
		}
	}

	@Subscribe
	public void onEventMainThread(HavalSwitchTabEvent event) {
		if (event == null) {
			return;
		}

		// Stored before onUmengFragment, which reads it to pick the page name.
		currntHavalTab = event.getCurrentTab();
		onUmengFragment();

		View paddingView = findViewById(R.id.paddingView);
		if (currntHavalTab == HavalFragment.TAB_ENGINE) {//引擎页面
			VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
			if (null == curVehicle) {
				paddingView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_nav_bg_and));
				return;
			}
			String engineNumber = String.valueOf(curVehicle.getEtype());
			if (StringUtils.isEmpty(engineNumber)) {
				paddingView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_nav_bg_and));
			} else {
				paddingView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_nav_bg_and));
			}
		} else {
			paddingView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.main_nav_bg_and));
		}
	}

	@Subscribe
	public void onEventMainThread(HavalExpandTabEvent event) {
		if (event == null) {
			return;
		}

		// Reads the expand flag from AppCache, not from the event.
		if (AppCache.getInstance().isHavalTabViewExpand()) {
			ivHaval.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_logo_and));
		} else {
			ivHaval.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_logo_nor_and));
		}
	}

	public boolean isNeedShowBle = true;

	/**
	 * Skips the update when tab 0's fragment is null.
	 */
	private void UpdateNoNeworkStatus() {
		HavalFragment havalFragment = (HavalFragment) mTabs.get(0)
				.getFragment();
		if (null != havalFragment) {
			havalFragment.UpdateNoNeworkStatus();
		}

	}

	private void UpdateBlueStatus() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (null != adapter) {
			adapter.isEnabled();
		}
	}

	private void showUpdateForceDialog() {
		// 1 强制更新 0 提示更新
		if (AppConfig.getInstance().getNeedUpdate() != 1) {
			return;
		}
		String description = AppConfig.getInstance().getVersionDesc();
		// Built once with the description known at that time; later calls reuse it and show the
		// same dialog again.
		if (null == forceUpdateDialog) {
			forceUpdateDialog = new ForceUpdateDialog(MainActivity.this,
					R.style.ActionSheetDialogStyle, description);
		}
		forceUpdateDialog.setCanceledOnTouchOutside(false);
		forceUpdateDialog.setCancelable(false);
		forceUpdateDialog
				.setOnVersionForceClickListener(new ForceUpdateDialog.OnForceUpdateClickListener() {
					@Override
					public void onClick() {
						havalService.doUpdateApp();
					}
				});
		forceUpdateDialog.show();
	}

	/**
	 * 版本更新
	 */
	private void showUpdatePromtDialog() {
		// 1 强制更新 0 提示更新
		if (AppConfig.getInstance().getNeedUpdate() != 0) {
			return;
		}
		String description = AppConfig.getInstance().getVersionDesc();
		VersionUpdateDialog dialog = new VersionUpdateDialog(MainActivity.this, R.style.ActionSheetDialogStyle, description);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnVersionUpdateClickListener(new VersionUpdateDialog.OnVersionUpdateClickListener() {
			@Override
			public void onDownloadClick() {
				if (null != havalService) {
					havalService.doUpdateApp();
				}
			}

			@Override
			public void onCancelClick() {

			}
		});
		dialog.show();
		AppConfig.getInstance().setNeedUpdate(-1);
	}

	/**
	 * Keeps analytics page timing paired: it ends the page in curPage and starts the one for the
	 * current tab. mLastTab's fragment is never null here, since changeFragment creates it before
	 * setting mLastTab.
	 */
	private void onUmengFragment() {
		if (null == mLastTab) {
			return;
		}
		if (mLastTab.getFragment().getClass() == MineFragment.class) {
			onUmengPageAgent(false, curPage);
			curPage = "个人中心页面";
			onUmengPageAgent(true, curPage);
		} else {
			switch (currntHavalTab) {
				case HavalFragment.TAB_CONTROL://车锁
					// Only the first case checks curPage for empty before ending it, because the
					// control tab can be the first page recorded.
					if (!StringUtils.isEmpty(curPage)) {
						onUmengPageAgent(false, curPage);
					}
					curPage = "车锁页面";
					onUmengPageAgent(true, curPage);
					break;
				case HavalFragment.TAB_AIR://空调
					onUmengPageAgent(false, curPage);
					curPage = "空调页面";
					onUmengPageAgent(true, curPage);
					break;
				case HavalFragment.TAB_ENGINE://引擎
					onUmengPageAgent(false, curPage);
					curPage = "引擎页面";
					onUmengPageAgent(true, curPage);
					break;
				case HavalFragment.TAB_VEHICLE_STATUS://车况
					onUmengPageAgent(false, curPage);
					curPage = "车况页面";
					onUmengPageAgent(true, curPage);
					break;
				case HavalFragment.TAB_DIAGNOSE://诊断
					onUmengPageAgent(false, curPage);
					curPage = "诊断页面";
					onUmengPageAgent(true, curPage);
					break;

			}

		}

	}

	/**
	 * 是否弹出引导页
	 *
	 * @param show
	 */
	private void isShowFirst(boolean show) {

		if (show) {
			rllFirstBg.setVisibility(View.VISIBLE);
			// Brought to the front so the guide covers the tab content and can take the dismiss
			// tap.
			rllFirstBg.bringToFront();
		} else {
			rllFirstBg.setVisibility(View.GONE);
		}
	}

	/**
	 * 需要展示第一次弹窗并且更新数据库使其变为非第一次的状态
	 */
	private void showHeadPortraitDialog() {
		// 用户已登录且未设置头像时，弹出提示dialog
		UserBo curUser = AppCache.getInstance().getCurUserInfo();
		if (null == curUser) {
			return;
		}
		if (StringUtils.isEmpty(curUser.getSessionId())) {
			return;
		}
		// 已有第三方登录头像时，直接返回
		if (!StringUtils.isEmpty(AppCache.getInstance().getCurSSOUserInfo()
				.getSSOheadImg())) {
			return;
		}
		// head_portrait_read = 1 表示该用户之前被弹过dialog不需要再弹
		if (!StringUtils.isEmpty(curUser.getIconRead())) {// 判断表中的iconread是否为空，不为空重新返回，不弹出dialog
			return;
		}
		// else 表中的iconread为空，弹出dialog 并且修改表中的数据
		UserTableMgr userTableMgr = new UserTableMgr(mContext);
		userTableMgr.updateUserIconRead("1");
		AppCache.getInstance().UpdateUserInfo(mContext);

		HeadPortraitDialog dialog = new HeadPortraitDialog(MainActivity.this,
				R.style.ActionSheetDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnHeadPortraitClickListener(new HeadPortraitDialog.OnHeadPortraitClickListener() {
			@Override
			public void onGoSettingClick() {
				Intent it = new Intent(MainActivity.this, MineDataActivity.class);
				MainActivity.this.startActivity(it);
			}

			@Override
			public void onCancelClick() {

			}
		});
		dialog.show();

	}

	/**
	 * False when the service or its Bluetooth manager is missing, as well as when not connected.
	 */
	public boolean getConnectStatus() {
		if (null == havalService) {
			return false;
		}
		BluetoothMgr blueToothMgr = havalService.getBluetoothMgr();
		if (null == blueToothMgr) {
			return false;
		}
		return blueToothMgr.getConnectStatus();
	}

	public BluetoothMgr getBluetoothMgr() {
		if (null == havalService) {
			return null;
		}
		return havalService.getBluetoothMgr();
	}

	/**
	 * Shared by all dialog types except the unbound-key one; each call resets its listener and
	 * text for the new type.
	 */
	private CommonDialog commonDialog;

	/**
	 * Shows one CommonDialog for the given type. For DLG_TYPE_NO_BLE_KEY on a car whose
	 * bluetoothBind is "0", a separate dialog offering the binding screen is shown and the method
	 * returns. Any other case reuses commonDialog: it is shown first, then given a listener that
	 * captures type, then text and size. A missing current vehicle in the key case shows nothing.
	 */
	public void showCommonDlg(final int type) {

		if (type == DLG_TYPE_NO_BLE_KEY) {
			VehicleBo curCar = AppCache.getInstance().getCurVehicleInfo();
			if (null == curCar) {
				return;
			}
			String value = curCar.getBluetoothBind();
			if (!StringUtils.isEmpty(value) && "0".equals(value)) {
				CommonDialog dlg = new CommonDialog(mContext, R.style.ActionSheetDialogStyle);
				dlg.setCanceledOnTouchOutside(false);
				dlg.setCancelable(false);
				dlg.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
					@Override
					public void onRightClick() {
						// 跳转到绑定蓝牙页面
						Intent it = new Intent(mContext, AddBluetoothActivity.class);
						// The binding screen receives the VIN from AppConfig under the "vin"
						// extra.
						it.putExtra("vin", AppConfig.getInstance().getVin());
						startActivity(it);
					}

					@Override
					public void onLeftClick() {

					}
				});
				dlg.show();
				dlg.setContentStr(getResources().getString(R.string.common_ble_no_bind));
				dlg.setDialogBtnStr("取消", "去获取");
				return;
			}
		}
		if (null == commonDialog) {
			commonDialog = new CommonDialog(MainActivity.this, R.style.ActionSheetDialogStyle);
		}

		commonDialog.setCanceledOnTouchOutside(false);
		commonDialog.setCancelable(false);
		// The dialog is shown before its listener and text are set; the text and layout calls
		// below fill it in while it is already visible.
		commonDialog.show();
		commonDialog
				.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
					@Override
					public void onRightClick() {
						if (type == DLG_TYPE_NO_BLE_KEY) {

							VehicleBo curCar = AppCache.getInstance().getCurVehicleInfo();
							if (null == curCar) {
								return;
							}
							String value = curCar.getBluetoothBind();
							if (!StringUtils.isEmpty(value) && "0".equals(value)) {
								Intent it = new Intent(MainActivity.this,
										AddBluetoothActivity.class);
								it.putExtra("vin", AppConfig.getInstance().getVin());
								startActivity(it);
								return;
							}
							startActivity(new Intent(MainActivity.this, CarInformationActivity.class));
						} else if (type == DLG_TYPE_NO_BLE) {
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							// 用以处理不支持蓝牙的手机的接口异常
							try {
								MainActivity.this.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

							// After sending the user to Bluetooth settings, a missing key record
							// chains straight into the no-key dialog, which reuses commonDialog
							// with a new listener.
							BlkBo blkBo = AppCache.getInstance().getCueBlk();
							if (null == blkBo) {
								showCommonDlg(DLG_TYPE_NO_BLE_KEY);
							}
						} else if (type == DLG_TYPE_KEY_INVALID) {
							startActivity(new Intent(MainActivity.this, CarInformationActivity.class));
						}
					}

					@Override
					public void onLeftClick() {
						if (type == DLG_TYPE_NO_BLE) {
							boolean isUseThisKey = AppCache.getInstance().isUseThisKey();

							GreenDaoUserKey key = AppCache.getInstance().getCurQuatefenKey();
							// When the user declines turning Bluetooth on, the key prompt follows
							// unless a Quatefen key is present and in use.
							if (!isUseThisKey || key == null) {
								showCommonDlg(DLG_TYPE_NO_BLE_KEY);
							}
						}
					}
				});

		if (type == DLG_TYPE_NO_CAR) {
			commonDialog.setContentStr(getResources().getString(R.string.common_no_car));
			commonDialog.setDialogBtnStr("", "知道了");
		} else if (type == DLG_TYPE_NO_BLE_KEY) {
			VehicleBo curCar = AppCache.getInstance().getCurVehicleInfo();
			if (null == curCar) {
				return;
			}
			String value = curCar.getBluetoothBind();
			if (!StringUtils.isEmpty(value) && "0".equals(value)) {
				commonDialog.setContentStr(getResources().getString(R.string.common_no_ble_key_unbind));
				commonDialog.setDialogBtnStr("取消", "去获取");
			} else {
				commonDialog.setContentStr(getResources().getString(R.string.common_no_ble_key));
				commonDialog.setDialogBtnStr("取消", "去获取");
			}
		} else if (type == DLG_TYPE_NO_BLE) {
			commonDialog.setContentStr(getResources().getString(R.string.common_no_ble));
			commonDialog.setDialogBtnStr("取消", "设置");
		} else if (type == DLG_TYPE_KEY_INVALID) {
			commonDialog.setContentStr("因为您长时间未启动（或重启）app，出于安全考虑，请您到个人中心-车辆管理中刷新蓝牙钥匙后使用");
			commonDialog.setDialogBtnStr("取消", "去刷新");
		}
		// Sets the dialog size from dimension resources, after the content is set.
		commonDialog.settingLayout(R.dimen.dimen_common_270,
				R.dimen.dimen_common_153);
	}

	/**
	 * Runs once per process from onResume, and only for a current car that uses BLE. A phone with
	 * no Bluetooth adapter gets no prompt; a disabled adapter gets DLG_TYPE_NO_BLE; with Bluetooth
	 * on, a missing key record gets DLG_TYPE_NO_BLE_KEY, and an existing one goes through the time
	 * check.
	 */
	private void checkBle() {
		VehicleBo curCar = AppCache.getInstance().getCurVehicleInfo();
		if (curCar != null) {
			if (curCar.isBleCar()) {
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (null != mBluetoothAdapter) {
					if (!mBluetoothAdapter.isEnabled()) {
						showCommonDlg(DLG_TYPE_NO_BLE);
					} else {
						BlkBo blkBo = AppCache.getInstance().getCueBlk();
						if (null != blkBo) {
							// lastUpdateTime is used when set, otherwise validTime; with both
							// empty the check stops. The value is parsed with Long.parseLong, so
							// it must be a decimal number string.
							String theTime = blkBo.getLastUpdateTime();
							if (StringUtils.isEmpty(theTime)) {
								theTime = blkBo.getValidTime();
							}

							if (StringUtils.isEmpty(theTime)) {
								return;
							}
							long curTime = TimeUtils.getCurrentTimestamp();
							long now = Long.parseLong(theTime);
							// res is the stored time minus now, in milliseconds, compared with 7
							// days = 604,800,000 ms. Example: a stored time 8 days ahead gives res
							// = 691,200,000, which exceeds the limit and shows
							// DLG_TYPE_KEY_INVALID; 3 days ahead gives 259,200,000 and no dialog.
							long res = now - curTime;
							LogUtils.eInfo("1234rfv", "res=" + res);
							if (res > 7 * 24 * 3600 * 1000) {
								showCommonDlg(DLG_TYPE_KEY_INVALID);
							}
						} else {
							showCommonDlg(DLG_TYPE_NO_BLE_KEY);
						}
					}
				}
			}
		}
	}

	@Subscribe
	public void onEventMainThread(BleEventBroadcast event) {
		if (event == null) {
			return;
		}
		Intent intent = event.getIntent();
		String action = intent.getAction();
		if (StringUtils.isEmpty(action)) {
			return;
		}

		// Only this exact action refreshes the BLE state on tab 0; every other broadcast action is
		// ignored.
		if ("com.quatefen.BLE.Connect.Result".equals(action)) {
			HavalFragment havalFragment = (HavalFragment) mTabs.get(0).getFragment();
			if (null != havalFragment) {
				havalFragment.updateBleState();
			}
		}
	}

	/**
	 * One entry per tab: the fragment class and its arguments, plus the fragment, which stays null
	 * until changeFragment first creates it.
	 */
	private class TabInfo {
		private Class<?> clazz;
		private Bundle args;
		private Fragment fragment;

		TabInfo(Class<? extends Fragment> _class, Bundle _args) {
			clazz = _class;
			args = _args;
		}

		public Fragment getFragment() {
			return fragment;
		}
	}

}
