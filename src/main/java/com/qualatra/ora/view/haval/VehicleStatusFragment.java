/*
 * Shows the current vehicle's condition on one fragment: its picture, door and trunk states, tire
 * pressures, mileage, fuel or battery level, and the time of the last upload. Each redraw starts
 * in updateVehicleStatusData, which reads the current user, vehicle, status and charge objects
 * from AppCache and either fills the views or falls back to placeholder layouts. Views are bound
 * in onCreateView and released in onDestroyView, so public entry points such as setQuit and
 * updateMessageView check a bound view for null before touching the layout. The fragment listens
 * on EventBus only between onResume and onPause. A refresh request goes through a confirmation
 * dialog and is sent as a HavalRefreshVehicleEvent, not performed here.
 */
package com.qualatra.ora.view.haval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.DisplayUtil;
import com.qualatra.ora.base.tools.ObjectSaveUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.charge.ChargeBo;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.database.vehicle.VehicleStatusBo;
import com.qualatra.ora.event.haval.HavalExpandTabEvent;
import com.qualatra.ora.event.haval.HavalRefreshVehicleEvent;
import com.qualatra.ora.event.haval.ShowNoCarEvent;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.dialog.HintRefreshVehicleDialog;
import com.qualatra.ora.view.dialog.RenewIngDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.message.type.MessageTypeActivity;
import com.qualatra.ora.view.mine.MineActivity;
import com.qualatra.ora.view.mine.vehicle.SettingCarNumberActivity;
import com.qualatra.ora.view.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 哈弗车辆信息
 */
public class VehicleStatusFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set to true once ButterKnife has bound the views in onCreateView; lazyLoad returns early
	 * until then, so listeners are never attached to unbound views.
	 */
	private boolean isPrepared;

	/**
	 * 第一行布局 <br>
	 * 小红马/选择车辆 <br>
	 * 消息 <br>
	 * 尖角区域
	 */
	@BindView(R.id.rll_user)
	RelativeLayout rllUser;
	@BindView(R.id.iv_avatar)
	ImageView ivAvatar;
	@BindView(R.id.civ_user_icon)
	CircleImageView ivUserIcon;
	@BindView(R.id.rll_vehicle_select)
	RelativeLayout rllVehicleSelect;
	@BindView(R.id.tv_vehicle_select)
	TextView tvVehicleSelect;
	@BindView(R.id.iv_select_arrows)
	ImageView ivSelectArrows;
	@BindView(R.id.rll_message)
	RelativeLayout rllMessage;
	@BindView(R.id.ib_message)
	ImageView ibMessage;

	/**
	 * 第二行布局 <br>
	 * 车辆图片 <br>
	 * 信息具体内容
	 */
	@BindView(R.id.iv_bg)
	ImageView mIvBg;
	@BindView(R.id.iv_fl_door)
	ImageView ivFlDoor;
	@BindView(R.id.iv_fl_door_close)
	ImageView ivFlDoorClose;
	@BindView(R.id.iv_fr_door)
	ImageView ivFrDoor;
	@BindView(R.id.iv_fr_door_close)
	ImageView ivFrDoorClose;
	@BindView(R.id.iv_rl_door)
	ImageView ivRlDoor;
	@BindView(R.id.iv_rl_door_close)
	ImageView ivRlDoorClose;
	@BindView(R.id.iv_rr_door)
	ImageView ivRrDoor;
	@BindView(R.id.iv_rr_door_close)
	ImageView ivRrDoorClose;
	@BindView(R.id.iv_hou_bei_men)
	ImageView ivHouBeiMen;

	/**
	 * 第三行布局 <br>
	 * 总里程、剩余油量 <br>
	 * 油量高低 <br>
	 * 刷新车况按钮
	 */
	@BindView(R.id.tv_mileage)
	TextView tvMileage;
	@BindView(R.id.tv_fuel_level)
	TextView tvFuelLevel;
	@BindView(R.id.rll_refresh)
	RelativeLayout rllRefresh;
	/**
	 * Bottom control area; getControl hands it out and NotifyExpand replaces its layout params to
	 * move it with the tab state.
	 */
	@BindView(R.id.rll_control)
	RelativeLayout rllControl;
	@BindView(R.id.iv_refresh)
	ImageView ivRefresh;
	@BindView(R.id.lnl_fl_pre)
	LinearLayout lnlFlPre;
	@BindView(R.id.tv_fl_tire_pressure)
	TextView tvFlTirePressure;
	@BindView(R.id.iv_fl_tire)
	ImageView ivFlTire;
	@BindView(R.id.lnl_fr_pre)
	LinearLayout lnlFrPre;
	@BindView(R.id.tv_fr_tire_pressure)
	TextView tvFrTirePressure;
	@BindView(R.id.iv_fr_tire)
	ImageView ivFrTire;
	@BindView(R.id.lnl_rl_pre)
	LinearLayout lnlRlPre;
	@BindView(R.id.tv_rl_tire_pressure)
	TextView tvRlTirePressure;
	@BindView(R.id.iv_rl_tire)
	ImageView ivRlTire;
	@BindView(R.id.lnl_rr_pre)
	LinearLayout lnlRrPre;
	@BindView(R.id.tv_rr_tire_pressure)
	TextView tvRrTirePressure;
	@BindView(R.id.iv_rr_tire)
	ImageView ivRrTire;
	@BindView(R.id.btn_refresh_vehicle)
	Button btnRefreshVehicle;

	/**
	 * 更新时间
	 */
	@BindView(R.id.tv_upload_time)
	TextView tvUploadTime;
	@BindView(R.id.tv_upload_time_hint)
	TextView tvUploadTimeHint;
	@BindView(R.id.ll_background)
	RelativeLayout rllAllBg;

	/**
	 * Loaded in lazyLoad with a linear interpolator so the rotation runs at a constant speed.
	 */
	private RotateAnimation refreshingAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_vehicle_status, container, false);
		// The returned unbinder is released in onDestroyView; after that the bound fields are null
		// again.
		unbinder = ButterKnife.bind(this, mainView);
		isPrepared = true;
		// Both isPrepared and the inherited isVisible flag must be true, so setup runs only when
		// the view exists and the page is visible.
		lazyLoad();
		return mainView;
	}

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
		initView();

		// The cast holds only while the animation resource's root element is a rotate animation.
		refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, com.qualatra.ora.R.anim.float_loading_anim);
		LinearInterpolator lir = new LinearInterpolator();
		refreshingAnimation.setInterpolator(lir);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Redraws the status from AppCache on every resume, so changes made on other screens
		// appear when the user comes back.
		updateVehicleStatusData();

		// Paired with the unregister in onPause; EventBus rejects a second registration of the
		// same subscriber, and this pairing keeps it to one per resume.
		EventBus.getDefault().register(this);

		// 查询登陆数据库
		if (StringUtils.isEmpty(AppConfig.getInstance().getSSOuserId()) == false) {
			SSOUserTableMgr ssoUserTableMgr = new SSOUserTableMgr(mContext);
			String sSOuserId = AppConfig.getInstance().getSSOuserId();
			// Looks up the single sign-on user in the local database by the stored id; a missing
			// row falls through to the default icon branch.
			SSOUserBo ssoUserBo = ssoUserTableMgr.getSSOUser(sSOuserId);
			// Hidden here first and made visible again only in the else branch, so when a head
			// image exists only the circular view shows.
			ivAvatar.setVisibility(View.INVISIBLE);
			if (ssoUserBo != null && StringUtils.isEmpty(ssoUserBo.getSSOheadImg()) == false) {
				ivUserIcon.setVisibility(View.VISIBLE);
				// Error and placeholder both use the default personal icon, so a failed or slow
				// download still shows an image.
				Glide.with(mContext).load(ssoUserBo.getSSOheadImg())
						.dontAnimate()
					    .error(R.drawable.main_nav_personal_sel_and)//异常时候显示的图片
					    .placeholder(R.drawable.main_nav_personal_sel_and)
					    .into(ivUserIcon);
				ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.personal_quan));
			}
			else {
				ivUserIcon.setVisibility(View.GONE);
				ivAvatar.setVisibility(View.VISIBLE);
				ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_personal_sel_and));
			}
		}
		else {
			ivUserIcon.setVisibility(View.GONE);
			ivAvatar.setVisibility(View.VISIBLE);
			// Not logged in: uses the unselected personal icon, unlike the selected variant used
			// above when a user id exists.
			ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.main_nav_personal_and));
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Shows the refresh button and the upload time only for vehicle types "1" and "2" while
	 * AppCache reports refresh status -1; any other type, a null vehicle or another status hides
	 * all three views.
	 */
	public void updateRefreshIcon() {
		VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();

		int refreshStatus = AppCache.getInstance().getRefreshVehicleStatus();

		if(vehicleBo!=null && ("1".equals(vehicleBo.getType()) == true || "2".equals(vehicleBo.getType()) == true)){
			if (refreshStatus == -1) {
				btnRefreshVehicle.setVisibility(View.VISIBLE);
				tvUploadTime.setVisibility(View.VISIBLE);
				tvUploadTimeHint.setVisibility(View.VISIBLE);
			}
			else {
				btnRefreshVehicle.setVisibility(View.GONE);
				tvUploadTime.setVisibility(View.GONE);
				tvUploadTimeHint.setVisibility(View.GONE);
			}
		}else {
			btnRefreshVehicle.setVisibility(View.GONE);
			tvUploadTime.setVisibility(View.GONE);
			tvUploadTimeHint.setVisibility(View.GONE);
		}
	}

	private void initView() {
		rllMessage.setOnClickListener(this);
		rllUser.setOnClickListener(this);
		rllAllBg.setOnClickListener(this);
		rllRefresh.setOnClickListener(this);
		btnRefreshVehicle.setOnClickListener(this);
		rllVehicleSelect.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// A click always delivers its view, so this check only matters if onClick is called
		// directly.
		if (view == null) {
			return;
		}
		
		Intent intent = null;

		// Message and refresh actions need a token and send the user to login without one; the
		// user center opens without a check.
		switch (view.getId()) {
		// 消息
		case R.id.rll_message:
			if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId()) == true) {
				intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				return;
			}
			MobclickAgent.onEvent(mContext, "useMessageCenter");
			intent = new Intent(mContext, MessageTypeActivity.class);
			startActivity(intent);
			break;
		// 个人中心
		case R.id.rll_user:
			intent = new Intent(mContext, MineActivity.class);
			startActivity(intent);
			break;
		case R.id.rll_vehicle_select:
			onClickVehicleSelect();
			break;
		case R.id.btn_refresh_vehicle:
		// The button and the surrounding area run the same refresh checks in this order: login, a
		// current vehicle, service type, service status, network, and no refresh already running.
		// The first failed check shows its message or dialog and ends the click.
		case R.id.rll_refresh:
			if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId()) == true) {
				intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				return;
			}
			VehicleBo vehicleInfo = AppCache.getInstance().getCurVehicleInfo();
			if (vehicleInfo == null) {
				// With no current vehicle selected, another component is asked through EventBus to
				// show its no-car prompt.
				EventBus.getDefault().post(new ShowNoCarEvent(0));
				return;
			}
			String serviceType = vehicleInfo.getServiceType();
			if (StringUtils.isEmpty(serviceType) == false && "0".equals(serviceType)) {
				ToastUtil.showToast(mContext, "当前车辆为一期车，不支持该功能");
				return;
			}
			int tserviceStatus = vehicleInfo.getTserviceStatus();
			// Only service status 2 goes on to refresh; 4 shows the RenewOutDialog and every other
			// value shows the RenewIngDialog, each non-cancelable.
			if (tserviceStatus != 2) {
				RenewIngDialog renewIngDialog = null;
				RenewOutDialog renewOutDialog = null;
				if (tserviceStatus == 6) {
					renewIngDialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
					renewIngDialog.setCanceledOnTouchOutside(false);
					renewIngDialog.setCancelable(false);
					renewIngDialog.show();
				}
				else if (tserviceStatus == 4) {
					renewOutDialog = new RenewOutDialog(mContext, R.style.ActionSheetDialogStyle);
					renewOutDialog.setCanceledOnTouchOutside(false);
					renewOutDialog.setCancelable(false);
					renewOutDialog.show();
				}
				else {
					renewIngDialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
					renewIngDialog.setCanceledOnTouchOutside(false);
					renewIngDialog.setCancelable(false);
					renewIngDialog.show();
				}
				return;
			}
			if (!AppConfig.getInstance().isNetworkConnected()) {
				ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prompt_net_stop_string));
				return;
			}
			// Any status other than REFRESH_VEHICLE_NULL counts as a refresh in progress, so a
			// second request is refused with a toast.
			if (AppCache.getInstance().getRefreshVehicleStatus() != AppCache.REFRESH_VEHICLE_NULL) {
				ToastUtil.showToast(mContext, "正在刷新车况，请稍后");
				return;
			}
			// The dialog only asks for confirmation; the refresh event is posted from its listener
			// in showHintRefreshVehicleDialog.
			showHintRefreshVehicleDialog();
			updateRefreshIcon();
			break;
		}
	}

	/**
	 * Switches to the vehicle whose displayed number equals name. Without a token only the default
	 * picture is shown. Otherwise the first matching vehicle in the local list is used: its VIN is
	 * stored on the user, the picture is switched and the service is told. If nothing matches, the
	 * method returns without changing anything.
	 */
	@Override
	protected void refreshCarInformation(String name) {
		super.refreshCarInformation(name);
		if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId()) == true) {
			this.switchVehiclePicture(null);
			return;
		}
		VehicleBo vBo = null;
		UserTableMgr userTableMgr = null;

		userTableMgr = new UserTableMgr(mContext);
		VehicleMgr vehicleMgr = new VehicleMgr(mContext);
		List<VehicleBo> carList = vehicleMgr.getVehicleList();
		if (carList != null) {
			for (int i = 0; i < carList.size(); i++) {
				if (carList.get(i) != null) {
					// name.equals is called directly, so name must not be null; null list entries
					// are skipped.
					if (name.equals(carList.get(i).getCurVehicleNum())) {
						vBo = carList.get(i);
						break;
					}
				}
			}
		}

		if (vBo == null) {
			return;
		}
		userTableMgr.updateUserVehicleVin(vBo.getVin());
		this.switchVehiclePicture(vBo.getCanSignalType());

		// Without the activity's service the label is left unchanged and the car-number prompt is
		// skipped, even though the VIN and picture have already been updated.
		if (((BaseActivity) getActivity()).havalService == null) {
			return;
		}
		((BaseActivity) getActivity()).havalService.notifySwitchVehicle();
		tvVehicleSelect.setText(name);
		// For ownership "0" with no plate number, the plate-number screen opens once per VIN.
		// Saving "1" under the VIN key makes the next check non-null, so the screen does not open
		// again.
		if ("0".equals(vBo.getOwnership())
				&& StringUtils.isEmpty(vBo.getCarNumber())) {
			if (ObjectSaveUtils.getObject(mContext,
					AppConfig.getInstance().getVin()) == null) {
				Intent intent = new Intent(getActivity(),
						SettingCarNumberActivity.class);
				startActivity(intent);
				ObjectSaveUtils.saveObject(mContext, AppConfig.getInstance()
						.getVin(), "1");
			}
		}
	}

	/**
	 * 发送查询车况消息
	 */
	private void refreshVehicle() {
		// Only posts the event; the subscriber that performs the refresh is elsewhere.
		HavalRefreshVehicleEvent event = new HavalRefreshVehicleEvent();
		EventBus.getDefault().post(event);
	}

	/**
	 * 更新车况显示
	 */
	public void EventNotifyVehicleStatus() {

		updateVehicleStatusData();
	}

	/**
	 * 部分无数据时显示的界面统一
	 */
	private void showNullData() {
		// 车辆轮胎
		ivFlTire.setVisibility(View.GONE);
		ivFrTire.setVisibility(View.GONE);
		ivRlTire.setVisibility(View.GONE);
		ivRrTire.setVisibility(View.GONE);
		lnlRrPre.setVisibility(View.GONE);
		lnlRlPre.setVisibility(View.GONE);
		lnlFrPre.setVisibility(View.GONE);
		lnlFlPre.setVisibility(View.GONE);
		tvUploadTime.setVisibility(View.GONE);
		tvUploadTimeHint.setVisibility(View.GONE);
		tvMileage.setVisibility(View.GONE);
		tvFuelLevel.setVisibility(View.GONE);

		ivFlDoor.setVisibility(View.GONE);
		ivFlDoorClose.setVisibility(View.VISIBLE);
		ivFrDoor.setVisibility(View.GONE);
		ivFrDoorClose.setVisibility(View.VISIBLE);
		ivRlDoor.setVisibility(View.GONE);
		ivRlDoorClose.setVisibility(View.VISIBLE);
		ivRrDoor.setVisibility(View.GONE);
		ivRrDoorClose.setVisibility(View.VISIBLE);

		ivHouBeiMen.setVisibility(View.GONE);// 后备箱

		btnRefreshVehicle.setVisibility(View.GONE);// 刷新车况
	}

	/**
	 * Draws the whole status section in a fixed order. The title and picture are set first, so
	 * they are right even when a fallback layout follows. No user, no vehicle, or type "0" or "3"
	 * gives the placeholder layout. A vehicle without a status object shows dashes. Otherwise
	 * every reading is filled in, and the refresh controls are set last.
	 */
	private void updateVehicleStatusData() {
		initVehicleData();
		if (AppCache.getInstance().getCurUserInfo() == null) {
			showNullData();
			return;
		}
		VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
		if (vehicleBo == null) {
			showNullData();
			return;
		}
		if ("0".equals(vehicleBo.getType()) || "3".equals(vehicleBo.getType())) {
			showNullData();
			return;
		}
		// Makes the data views visible before any reading is known; the branches below hide the
		// ones they cannot fill.
		btnRefreshVehicle.setVisibility(View.VISIBLE);// 刷新车况
		lnlRrPre.setVisibility(View.VISIBLE);
		lnlRlPre.setVisibility(View.VISIBLE);
		lnlFrPre.setVisibility(View.VISIBLE);
		lnlFlPre.setVisibility(View.VISIBLE);
		tvUploadTime.setVisibility(View.VISIBLE);
		tvUploadTimeHint.setVisibility(View.VISIBLE);
		tvMileage.setVisibility(View.VISIBLE);
		tvFuelLevel.setVisibility(View.VISIBLE);

		ivHouBeiMen.setVisibility(View.GONE);// 后备箱
		VehicleStatusBo vehicleStatusBo = AppCache.getInstance().getCurVehicleStatusInfo();
		if (vehicleStatusBo == null || vehicleBo == null) {
			tvUploadTime.setVisibility(View.GONE);
			tvUploadTimeHint.setVisibility(View.GONE);

			tvFlTirePressure.setText("--");
			tvRlTirePressure.setText("--");
			tvFrTirePressure.setText("--");
			tvRrTirePressure.setText("--");
			// Front labels default to white and rear labels to the green color resource, the same
			// normal colors the filled-in branch uses.
			tvFlTirePressure.setTextColor(Color.WHITE);
			tvRlTirePressure.setTextColor(ContextCompat.getColor(mContext, R.color.bg_green));
			tvFrTirePressure.setTextColor(Color.WHITE);
			tvRrTirePressure.setTextColor(ContextCompat.getColor(mContext, com.qualatra.ora.R.color.bg_green));

			ivFlTire.setVisibility(View.GONE);
			ivFrTire.setVisibility(View.GONE);
			ivRlTire.setVisibility(View.GONE);
			ivRrTire.setVisibility(View.GONE);
			tvMileage.setText("总里程: --km");
			// A nonzero etype is handled as an electric vehicle, so the placeholder shows a
			// percentage instead of liters, matching the fuel branch below.
			if (vehicleBo.getEtype() != 0) {
				tvFuelLevel.setText("--% 未充电");
			} else {
				tvFuelLevel.setText("剩余油量: --L");
			}

			ivFlDoor.setVisibility(View.GONE);
			ivFlDoorClose.setVisibility(View.VISIBLE);
			ivFrDoor.setVisibility(View.GONE);
			ivFrDoorClose.setVisibility(View.VISIBLE);
			ivRlDoor.setVisibility(View.GONE);
			ivRlDoorClose.setVisibility(View.VISIBLE);
			ivRrDoor.setVisibility(View.GONE);
			ivRrDoorClose.setVisibility(View.VISIBLE);
			return;
		}
		// A null bound view means the view has been unbound, so nothing more is drawn.
		if (tvUploadTime == null) {
			return;
		}
		// The upload time is parsed as a long and formatted as minutes; for example a value of "0"
		// is read as 0 ms and passed to TimeUtils.longToString.
		String updataTime = TimeUtils.longToString(Long.parseLong(vehicleStatusBo.getUploadTime()), "yyyy-MM-dd HH:mm");
		tvUploadTime.setText(updataTime);
		tvUploadTimeHint.setText("车况更新于");

		// 胎压
		tvFlTirePressure.setText(vehicleStatusBo.getFlTirePressure());
		// For each tire, an empty state or state 0 hides the warning icon and keeps the normal
		// color, and any other number shows the icon with red text (255, 0, 89). Front tires use
		// white as the normal color and rear tires green.
		if (StringUtils.isEmpty(vehicleStatusBo.getFlTirePressureState()) == true) {
			ivFlTire.setVisibility(View.GONE);
			tvFlTirePressure.setTextColor(Color.WHITE);
		} else {
			if (Integer.parseInt(vehicleStatusBo.getFlTirePressureState()) == 0) {
				ivFlTire.setVisibility(View.GONE);
				tvFlTirePressure.setTextColor(Color.WHITE);
			} else {
				ivFlTire.setVisibility(View.VISIBLE);
				tvFlTirePressure.setTextColor(Color.rgb(255, 0, 89));
			}
		}
		tvRlTirePressure.setText(vehicleStatusBo.getRlTirePressure());
		if (StringUtils.isEmpty(vehicleStatusBo.getRlTirePressureState()) == true) {
			ivRlTire.setVisibility(View.GONE);
			tvRlTirePressure.setTextColor(ContextCompat.getColor(mContext, com.qualatra.ora.R.color.bg_green));
		} else {
			if (Integer.parseInt(vehicleStatusBo.getRlTirePressureState()) == 0) {
				ivRlTire.setVisibility(View.GONE);
				tvRlTirePressure.setTextColor(ContextCompat.getColor(mContext, com.qualatra.ora.R.color.bg_green));
			} else {
				ivRlTire.setVisibility(View.VISIBLE);
				tvRlTirePressure.setTextColor(Color.rgb(255, 0, 89));
			}
		}
		tvFrTirePressure.setText(vehicleStatusBo.getFrTirePressure());
		if (StringUtils.isEmpty(vehicleStatusBo.getFrTirePressureState()) == true) {
			ivFrTire.setVisibility(View.GONE);
			tvFrTirePressure.setTextColor(Color.WHITE);
		} else {
			if (Integer.parseInt(vehicleStatusBo.getFrTirePressureState()) == 0) {
				ivFrTire.setVisibility(View.GONE);
				tvFrTirePressure.setTextColor(Color.WHITE);
			} else {
				ivFrTire.setVisibility(View.VISIBLE);
				tvFrTirePressure.setTextColor(Color.rgb(255, 0, 89));
			}
		}
		tvRrTirePressure.setText(vehicleStatusBo.getRrTirePressure());
		if (StringUtils.isEmpty(vehicleStatusBo.getRrTirePressureState()) == true) {
			ivRrTire.setVisibility(View.GONE);
			tvRrTirePressure.setTextColor(ContextCompat.getColor(mContext, com.qualatra.ora.R.color.bg_green));
		} else {
			if (Integer.parseInt(vehicleStatusBo.getRrTirePressureState()) == 0) {
				ivRrTire.setVisibility(View.GONE);
				tvRrTirePressure.setTextColor(ContextCompat.getColor(mContext, com.qualatra.ora.R.color.bg_green));
			} else {
				ivRrTire.setVisibility(View.VISIBLE);
				tvRrTirePressure.setTextColor(Color.rgb(255, 0, 89));
			}
		}

		// 总里程
		tvMileage.setText("总里程: " + vehicleStatusBo.getMileage() + "km");

		// The trunk icon is used only for the CH141E signal type, the same type that gets its own
		// picture set in switchVehiclePicture; it shows when getTrunkSts() is 1.
		if ("CH141E".equals(vehicleBo.getCanSignalType())) {
			// 后备箱状态
			if (vehicleStatusBo.getTrunkSts() == 1) {
				ivHouBeiMen.setVisibility(View.VISIBLE);
			}
			else {
				ivHouBeiMen.setVisibility(View.GONE);
			}
		} else {
			ivHouBeiMen.setVisibility(View.GONE);
		}

		// 油量
		if (vehicleBo.getEtype() != 0) {
			// 电车
			ChargeBo cBo = AppCache.getInstance().getCurChargeInfo();
			// Default suffix used when the charge info is missing or its status is not 1, 2, 3 or
			// 6.
			String state = " 未充电";
			if (cBo == null) {
				tvFuelLevel.setText("--%" + state);
			} else {
				int chgStatus = cBo.getChgSts();
				switch (chgStatus) {
				case 1:
					state = " 正在充电";
					break;
				case 2:
					state = " 延时充电";
					break;
				case 3:
					state = " 充电完成";
					break;
				case 6:
					state = " 充电故障";
					break;
				default:
					break;
				}
				// For example, battSoc "15" shows "low" plus the suffix, "90" shows "high", and
				// "50" shows "50%". The limits stay numeric, so 27 and 80 show "27%" and "80%". A
				// non-numeric value such as "abc" is shown as "abc%" through the catch.
				String battSoc = cBo.getBattSoc();
				if (StringUtils.isEmpty(battSoc) == true) {
					tvFuelLevel.setText("--%" + state);
				} else {
					try {
						int oilLevel = Integer.parseInt(battSoc);
						if (oilLevel < 27) {
							tvFuelLevel.setText("low " + state);
						} else if (oilLevel > 80) {
							tvFuelLevel.setText("high " + state);
						} else {
							tvFuelLevel.setText(battSoc + "%" + state);
						}
					} catch (NumberFormatException e) {
						tvFuelLevel.setText(battSoc + "%" + state);
					}
				}
			}
			// Battery text always ends up green, whatever level or charge state is shown.
			tvFuelLevel.setTextColor(Color.rgb(79, 176, 80));
		} else {
			tvFuelLevel.setText("剩余油量: " + vehicleStatusBo.getFuelLevel() + "L");
			// A fuel state that is empty or 0 gives grey text (76, 76, 76), and any other number
			// gives red.
			if (StringUtils.isEmpty(vehicleStatusBo.getFuelLevelState()) == true) {
				tvFuelLevel.setTextColor(Color.rgb(76, 76, 76));
			} else {
				if (Integer.parseInt(vehicleStatusBo.getFuelLevelState()) == 0) {
					tvFuelLevel.setTextColor(Color.rgb(76, 76, 76));
				} else {
					tvFuelLevel.setTextColor(Color.rgb(255, 0, 89));
				}
			}
		}

		// 车门状态
		if (vehicleStatusBo.getDriverDoorSts() == 1) {
			ivFlDoor.setVisibility(View.VISIBLE);
			ivFlDoorClose.setVisibility(View.GONE);
		} else {
			ivFlDoor.setVisibility(View.GONE);
			ivFlDoorClose.setVisibility(View.VISIBLE);
		}
		if (vehicleStatusBo.getPassengerDoorSts() == 1) {
			ivFrDoor.setVisibility(View.VISIBLE);
			ivFrDoorClose.setVisibility(View.GONE);
		} else {
			ivFrDoor.setVisibility(View.GONE);
			ivFrDoorClose.setVisibility(View.VISIBLE);
		}
		if (vehicleStatusBo.getRlDoorSts() == 1) {
			ivRlDoor.setVisibility(View.VISIBLE);
			ivRlDoorClose.setVisibility(View.GONE);
		} else {
			ivRlDoor.setVisibility(View.GONE);
			ivRlDoorClose.setVisibility(View.VISIBLE);
		}
		if (vehicleStatusBo.getRrDoorSts() == 1) {
			ivRrDoor.setVisibility(View.VISIBLE);
			ivRrDoorClose.setVisibility(View.GONE);
		} else {
			ivRrDoor.setVisibility(View.GONE);
			ivRrDoorClose.setVisibility(View.VISIBLE);
		}

		// Refresh visibility is set last so it overrides the upload-time visibility set earlier in
		// this method.
		updateRefreshIcon();
	}

	/**
	 * Sets the title, the selector arrow and the picture from the current vehicle. The arrow is
	 * hidden when the local list is null or holds exactly one car; an empty list still shows it.
	 */
	private void initVehicleData() {
		VehicleBo vBo = AppCache.getInstance().getCurVehicleInfo();
		if (vBo == null) {
			tvVehicleSelect.setText("选择车辆");
			ivSelectArrows.setVisibility(View.GONE);
			this.switchVehiclePicture(null);
			return;
		}

		VehicleMgr vehicleMgr = new VehicleMgr(mContext);
		ArrayList<VehicleBo> carList = vehicleMgr.getVehicleList();

		if (carList == null || carList.size() == 1) {
			ivSelectArrows.setVisibility(View.GONE);
		}
		else {
			ivSelectArrows.setVisibility(View.VISIBLE);
		}
		tvVehicleSelect.setText(vBo.getCurVehicleNum());
		this.switchVehiclePicture(vBo.getCanSignalType());
	}

	/**
	 * @param signalType
	 *            车辆can信号类型
	 */
	private void switchVehiclePicture(String signalType) {
		// CH141E gets its own body and door images; every other value, null included, uses the
		// default set.
		if ("CH141E".equals(signalType)) {
			mIvBg.setImageResource(R.drawable.ofoe_car);
			ivFlDoor.setImageResource(R.drawable.ofoe_vehicle_condition_left_front);
			ivFrDoor.setImageResource(R.drawable.ofoe_vehicle_condition_right_front);
			ivRlDoor.setImageResource(R.drawable.ofoe_vehicle_condition_left_back);
			ivRrDoor.setImageResource(R.drawable.ofoe_vehicle_condition_right_back);
			ivFlDoorClose.setImageResource(R.drawable.ofoe_vehicle_condition_left_front_closed);
			ivFrDoorClose.setImageResource(R.drawable.ofoe_vehicle_condition_right_front_closed);
			ivRlDoorClose.setImageResource(R.drawable.ofoe_vehicle_condition_left_back_closed);
			ivRrDoorClose.setImageResource(R.drawable.ofoe_vehicle_condition_right_back_closed);

		}
		else {
			mIvBg.setImageResource(R.drawable.main_car_key_and);
			ivFlDoor.setImageResource(R.drawable.vehicle_condition_left_front);
			ivFrDoor.setImageResource(R.drawable.vehicle_condition_right_front);
			ivRlDoor.setImageResource(R.drawable.vehicle_condition_left_back);
			ivRrDoor.setImageResource(R.drawable.vehicle_condition_right_back);
			ivFlDoorClose.setImageResource(R.drawable.vehicle_condition_left_front_closed);
			ivFrDoorClose.setImageResource(R.drawable.vehicle_condition_right_front_closed);
			ivRlDoorClose.setImageResource(R.drawable.vehicle_condition_left_back_closed);
			ivRrDoorClose.setImageResource(R.drawable.vehicle_condition_right_back_closed);
		}
	}
	
	/**
	 * Gives callers the bottom control container so they can work with its position.
	 */
	public View getControl() {
		return rllControl;
	}

	// 收到更改页面显示状态的事件消息
	@Subscribe
	public void onEventMainThread(HavalExpandTabEvent event) {
		if (event == null) {
			return;
		}
		NotifyExpand();
	}

	/**
	 * Anchors the control container to the parent's bottom and sets its bottom margin from the tab
	 * state in AppCache. When expanded, the margin is dip2px(90) plus 27 px, otherwise dip2px(21)
	 * plus 36 px. For example, if dip2px returns 180 for 90, the expanded margin is 207 px.
	 */
	public void NotifyExpand() {
		// Without an attached context the margin cannot be converted, so the layout is left
		// unchanged.
		if (getContext() == null) {
			return;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		if (AppCache.getInstance().isHavalTabViewExpand()) {
			layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 90f) + 27);
		} else {
			layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 21f) + 36);
		}
		rllControl.setLayoutParams(layoutParams);
	}

	public void updateMessageView() {
		// ibMessage is null before binding and after unbinding, which makes this the guard for the
		// whole method.
		if (ibMessage == null) {
			return;
		}

		// These settings are provisional; updateVehicleStatusData below sets the same views again
		// on each of its paths.
		if (AppCache.getInstance().getRefreshVehicleStatus() == AppCache.REFRESH_VEHICLE_NULL) {
			tvUploadTime.setVisibility(View.VISIBLE);
			tvUploadTimeHint.setVisibility(View.VISIBLE);
		}
		else {
			tvUploadTime.setVisibility(View.GONE);
			tvUploadTimeHint.setVisibility(View.GONE);
		}

		updateVehicleStatusData();

		// Switches the message icon to the new-message drawable while AppCache reports unread
		// messages.
		if (AppCache.getInstance().isHasUnReadMessage(mContext) == true) {
			ibMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_news_new_and));
		} else {
			ibMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_news_and));
		}

		// Runs after updateVehicleStatusData, so the title, arrow and picture end up reflecting
		// the current vehicle list.
		initVehicleData();
	}

	private void showHintRefreshVehicleDialog() {
		HintRefreshVehicleDialog hintReminderDialog = new HintRefreshVehicleDialog(
				mContext, R.style.ActionSheetDialogStyle);
		// Non-cancelable, so the dialog closes only through its own buttons.
		hintReminderDialog.setCanceledOnTouchOutside(false);
		hintReminderDialog.setCancelable(false);
		hintReminderDialog
				.setOnForceQuitClickListener(new HintRefreshVehicleDialog.OnHintRefreshVehicleListener() {

					@Override
					public void onRefreshVehicleClick() {
						if (mContext != null) {
							MobclickAgent.onEvent(mContext,
									"refreshVehicleState");
						}
						// A manual refresh turns off the auto-refresh flag in AppCache before the
						// event is posted.
						AppCache.getInstance().setAutoRefreshVehicleStatus(false);
						refreshVehicle();
					}
				});
		hintReminderDialog.show();
	}

	/**
	 * Puts the header back into its logged-out look: the default title, no wheel picker shown, and
	 * the plain personal icon instead of the user's photo.
	 */
	public void setQuit() {
		// The page's views exist only once the pager has added it.
		if (tvVehicleSelect == null) {
			return;
		}
		tvVehicleSelect.setText("选择车辆");
		// wheelDialog is inherited and may be null if the picker was never opened.
		if (wheelDialog != null && wheelDialog.isShowing()) {
			wheelDialog.dismiss();
		}

		ivUserIcon.setVisibility(View.GONE);
		ivAvatar.setVisibility(View.VISIBLE);
		ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.main_nav_personal_and));
	}
}
