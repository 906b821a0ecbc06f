/*
 * Shows the current vehicle's details and the user's vehicle list, and sends taps to the screens
 * for trip records, Bluetooth key, sharing, plate number and service info. On every onResume,
 * initData rebuilds the list through initVehicleListData and then fills or clears the detail rows
 * from the vehicle held in AppCache. Picking another vehicle in the list stores its VIN through
 * UserTableMgr and runs refreshCar, which reloads the view and may open the plate-number screen
 * once per VIN. Opening share management first requires a security password check, and the
 * server's reply decides between ShareManagerActivity and the error dialogs. EventBus events
 * either show a removed-vehicle dialog or reload the view.
 */
package com.qualatra.ora.view.mine.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.ObjectSaveUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.event.service.DeleteCurrentVehicleEvent;
import com.qualatra.ora.model.mine.autscypwd.AutScyPwdListener;
import com.qualatra.ora.model.mine.autscypwd.AutScyPwdModel;
import com.qualatra.ora.model.mine.autscypwd.AutScyPwdRequest;
import com.qualatra.ora.model.mine.autscypwd.AutScyPwdResponse;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.HintScypwdErroDialog;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.mine.settings.SettingActivity;
import com.qualatra.ora.view.mine.settings.SettingSecurityPwdActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.AddBluetoothActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.CarBLEKeyInfoActivity;
import com.qualatra.ora.view.mine.vehicle.normalcar.CarAddByVinNoActivity;
import com.qualatra.ora.view.mine.vehicle.selectcar.CarListRecycleViewAdapter;
import com.qualatra.ora.view.mine.vehicle.share.ShareManagerActivity;
import com.qualatra.ora.view.widget.scypwd.ScyPwdUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;

import org.greenrobot.eventbus.Subscribe;

/**
 * 车辆信息
 */
public class CarInformationActivity extends BaseActivity {
	@BindView(R.id.ib_activity_information_car_back)
	ImageButton ibActivityInformationCarBack;
	@BindView(R.id.rll_activity_information_car_model)
	RelativeLayout rllActivityInformationCarModel;
	@BindView(R.id.tv_activity_information_car_model)
	TextView tvActivityInformationCarModel;
	@BindView(R.id.rll_activity_information_car_chassis)
	RelativeLayout rllActivityInformationCarChassis;
	@BindView(R.id.tv_activity_information_car_chassis)
	TextView tvActivityInformationCarChassis;
	@BindView(R.id.rll_activity_information_car_number)
	RelativeLayout rllActivityInformationCarNumber;
	@BindView(R.id.tv_activity_information_car_number)
	TextView tvActivityInformationCarNumber;
	@BindView(R.id.ll_t_service)
	LinearLayout llTService;
	@BindView(R.id.tv_c_service)
	TextView tvTService;
	@BindView(R.id.tv_e_service)
	TextView tvEService;
	@BindView(R.id.rll_ecall_service)
	RelativeLayout rllEcallService;
	@BindView(R.id.rll_t_service)
	RelativeLayout rllTService;
	@BindView(R.id.rll_activity_information_car_manager_blekey)
	RelativeLayout rllActivityInformationCarManagerBlekey;
	@BindView(R.id.tv_activity_information_car_manager_blekey)
	TextView tvActivityInformationCarManagerBlekey;
	@BindView(R.id.iv_activity_information_car_number)
	ImageView ivActivityInformationCarNumber;
	@BindView(R.id.iv_activity_information_car_manager_enginenum)
	LinearLayout llActivityInformationCarManagerEnginenum;
	@BindView(R.id.tv_activity_information_car_manager_enginenum)
	TextView tvActivityInformationCarManagerEnginenum;
	@BindView(R.id.ll_activity_information_car_manager_line)
	LinearLayout llActivityInformationCarManagerLine;
	@BindView(R.id.rll_activity_information_car_manager_carrecord)
	RelativeLayout rllActivityInformationCarManagerCarrecord;
	@BindView(R.id.rll_activity_information_car_manager_share)
	RelativeLayout rllActivityInformationCarManagerShare;
	@BindView(R.id.lly_activity_information_car_hascar)
	LinearLayout llyActivityInformationCarHascar;
	@BindView(R.id.rcy_activity_information_car_list)
	RecyclerView rcyActivityInformationCarList;
	@BindView(R.id.lly_activity_information_car_nocar)
	RelativeLayout llyActivityInformationCarNocar;
	@BindView(R.id.rll_activity_car_information)
	RelativeLayout rllActivityCarInformation;
	/**
	 * Created on the first initVehicleListData call together with its click listener; later calls
	 * only hand it the new list.
	 */
	private CarListRecycleViewAdapter adapter;
	/**
	 * Sent with the plate-number screen; onActivityResult reads the returned carNumber extra only
	 * when this request code comes back together with SETTING_CAR_NUMBER_RESULT.
	 */
	public static final int SETTING_CAR_NUMBER_REQUEST = 11331;
	public static final int SETTING_CAR_NUMBER_RESULT = 11332; 

	@Override
	public int getContentViewId() {
		return R.layout.activity_information_car;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The BindView fields stay null until this bind runs, so nothing before it may touch them.
		ButterKnife.bind(this);
	}
	
	@OnClick({R.id.ib_activity_information_car_back,
		R.id.rll_activity_information_car_manager_carrecord,R.id.rll_activity_information_car_manager_blekey,R.id.rll_activity_information_car_manager_share,
		R.id.rll_activity_information_car_number,R.id.rll_ecall_service,R.id.rll_t_service})
    public void onClick(View view){
		// A tap that ClickUtil reports as coming too soon after the previous one is dropped, so a
		// double tap does not open a screen twice.
		if (ClickUtil.isFastDoubleClick()) {
			return;
		}
        switch (view.getId()){
        case R.id.ib_activity_information_car_back:
        	finish();
            break;
        case R.id.rll_activity_information_car_manager_carrecord:
        	//行程记录
        	startActivity(new Intent(this,CarRecordActivity.class));
        	break;
        case R.id.rll_activity_information_car_manager_blekey:
        	//跳转到蓝牙钥匙
        	gotoBleMgr();
            break;
        case R.id.rll_activity_information_car_manager_share:
        	//校验安全密码后跳转到车辆分享
        	startScyPwdVerify();
            break;
        case R.id.rll_activity_information_car_number:
        	//请输入车牌号
        	Intent mIntent = new Intent(this,SettingCarNumberActivity.class);
        	// Passes the plate shown right now, so the editing screen can start from it; the
        	// edited value comes back through onActivityResult.
        	mIntent.putExtra("carNumber", tvActivityInformationCarNumber.getText().toString());
        	startActivityForResult(mIntent, SETTING_CAR_NUMBER_REQUEST);
            break;
        case R.id.rll_ecall_service:
        	//E_call服务信息
        	Intent intent = new Intent(this,CarTServiceInfoActivity.class);
        	// Both service rows open CarTServiceInfoActivity; only the "type" extra differs, 1 for
        	// the E-call row and 0 for the T-service row.
        	intent.putExtra("type", 1);
        	startActivity(intent);
            break;
        case R.id.rll_t_service:
        	//T_service服务信息
        	Intent intent1 = new Intent(this,CarTServiceInfoActivity.class);
        	intent1.putExtra("type", 0);
        	startActivity(intent1);
            break;
        default:
            break;
        }
    }
	
	/**
	 * Picks the Bluetooth key target from the current vehicle's bluetoothBind value: empty or any
	 * value other than "0" opens CarBLEKeyInfoActivity, while "0" asks first and can lead to
	 * AddBluetoothActivity. Nothing happens when there is no current vehicle.
	 */
	private void gotoBleMgr() {
		VehicleBo mVehicleBo = AppCache.getInstance().getCurVehicleInfo();
		if(mVehicleBo == null){
			return;
		}
		//车是否被绑定蓝牙
		String bluetoothBindStatus = mVehicleBo.getBluetoothBind();
		if(StringUtils.isEmpty(bluetoothBindStatus)){
			//直接进入蓝牙钥匙管理,由蓝牙钥匙管理页面加载网络判断
			Intent mIntent = new Intent(this,CarBLEKeyInfoActivity.class);
			startActivity(mIntent);
			return;
		}
		//'0'未绑定  '1'表示 绑定 其他情况与“1”一致
		if("0".equals(bluetoothBindStatus)){
			CommonDialog mCommonDialog = new CommonDialog(mContext,R.style.ActionSheetDialogStyle);
			// Only the buttons can close the dialog; the left one just closes it, and the right
			// one opens AddBluetoothActivity with the VIN from AppConfig.
			mCommonDialog.setCanceledOnTouchOutside(false);
			mCommonDialog.setCancelable(false);
			mCommonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
				@Override
				public void onRightClick() {
					Intent mIntent =new Intent(mContext,AddBluetoothActivity.class);
					mIntent.putExtra("vin", AppConfig.getInstance().getVin());
					startActivity(mIntent);
				}
				
				@Override
				public void onLeftClick() {
					
				}
			});
			mCommonDialog.show();
			// The text and button labels are set after show().
			mCommonDialog.setContentStr(getResources().getString(R.string.common_ble_no_bind));
			mCommonDialog.setDialogBtnStr("取消", "去获取");
		}else{
			Intent mIntent = new Intent(this,CarBLEKeyInfoActivity.class);
			startActivity(mIntent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled plate screen returns RESULT_CANCELED rather than SETTING_CAR_NUMBER_RESULT,
		// so the shown plate then stays as it was.
		if(requestCode == SETTING_CAR_NUMBER_REQUEST && resultCode == SETTING_CAR_NUMBER_RESULT){
			String mResultCarNum = data.getStringExtra("carNumber");
			tvActivityInformationCarNumber.setText(mResultCarNum);
		}
		
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made while another screen was on top, such as an
		// added vehicle, appear on return.
		initData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Each visibility is set again on every call, so the order of the blocks below matters: later
	 * blocks can hide rows that earlier blocks showed.
	 */
	private void initData(){
		//加载车辆列表和当前车辆信息，无当前车辆则清空
		initVehicleListData();
		VehicleBo mVehicleBo = AppCache.getInstance().getCurVehicleInfo();
		if (mVehicleBo == null) {
			tvActivityInformationCarModel.setText("");
			tvActivityInformationCarChassis.setText("");
			tvActivityInformationCarNumber.setText("");
			tvActivityInformationCarManagerEnginenum.setText("");
			tvTService.setText("已生效");
			tvEService.setText("");
			return;
		}
		// The share row is made visible here first; the serviceType check at the end is the only
		// thing that hides it again.
		rllActivityInformationCarManagerShare.setVisibility(View.VISIBLE);
		// 获取车辆型号
		String carTypeName = mVehicleBo.getBrandName();
		carTypeName = StringUtils.isEmpty(carTypeName) ? "" : carTypeName;
		tvActivityInformationCarModel.setText(carTypeName);
		// 获取车辆底盘号
		String chassisNo = mVehicleBo.getVin();
		// Masks the VIN to its first three characters, "***" and its last four; for example,
		// "ABC1234567890WXYZ" (17 characters) becomes "ABC***WXYZ".
		chassisNo = chassisNo.substring(0, 3) + "***" + chassisNo.substring((chassisNo.length() - 4), chassisNo.length());
		chassisNo = StringUtils.isEmpty(chassisNo) ? "" : chassisNo;
		// 获取车牌号
		String carNumber = mVehicleBo.getCarNumber();
		carNumber = StringUtils.isEmpty(carNumber) ? "" : carNumber;

		tvActivityInformationCarChassis.setText(chassisNo);
		tvActivityInformationCarNumber.setText(carNumber);
		// The row is reset to editable on every call, because an earlier call for a vehicle with
		// ownership "1" may have disabled it.
		tvActivityInformationCarNumber.setHint(getResources().getString(R.string.m_modify_car_number_hint));
		ivActivityInformationCarNumber.setVisibility(View.VISIBLE);
		rllActivityInformationCarNumber.setEnabled(true);
		// For ownership "1" the plate is read-only: the hint is cleared, the arrow is hidden and
		// the row no longer takes taps.
		if("1".equals(mVehicleBo.getOwnership())){
			tvActivityInformationCarNumber.setHint("");
			ivActivityInformationCarNumber.setVisibility(View.INVISIBLE);
			rllActivityInformationCarNumber.setEnabled(false);
		}
		//共享车辆无发动机号
		if("1".equals(mVehicleBo.getOwnership())){
			llActivityInformationCarManagerEnginenum.setVisibility(View.GONE);
		}else{
			llActivityInformationCarManagerEnginenum.setVisibility(View.VISIBLE);
			String mEnginNum = mVehicleBo.getEngineNo();
			mEnginNum = StringUtils.isEmpty(mEnginNum)?"":mEnginNum;
			tvActivityInformationCarManagerEnginenum.setText(mEnginNum);
		}
		
		// The service block is hidden by default and comes back only for type "1" or "2".
		llTService.setVisibility(View.GONE);
		String buyType = mVehicleBo.getType();
		if("1".equals(buyType) ||"2".equals(buyType) ){
			//显示T_service,E_call服务状态
			llTService.setVisibility(View.VISIBLE);
			// 获取E_call服务状态,'0' 未生效 '1' 生效 '2' 过期 '6' 续费
			String eServiceInfo = "已生效";
			if("1".equals(mVehicleBo.geteCallServiceStatus())){
				eServiceInfo = "已生效";
			}else if("2".equals(mVehicleBo.geteCallServiceStatus())){
				eServiceInfo = "已过期";
			}else if("6".equals(mVehicleBo.geteCallServiceStatus())){
				eServiceInfo = "续费中";
			}else if("0".equals(mVehicleBo.geteCallServiceStatus())){
				eServiceInfo = "未生效";
			}
			// 获取T_service服务状态
			String tServiceInfo = "未生效";
			// '2' 已生效'4' 已过期 '6' 续费，其他未生效
			if("2".equals(mVehicleBo.gettServiceStatus())){
				tServiceInfo = "已生效";
			}else if("4".equals(mVehicleBo.gettServiceStatus())){
				tServiceInfo = "已过期";
			}else if("6".equals(mVehicleBo.gettServiceStatus())){
				tServiceInfo = "续费中";
			}
			
			tvTService.setText(tServiceInfo);
			tvEService.setText(eServiceInfo);
		}
		// The key row and its divider are hidden by default and shown again only for type "0" or
		// "2".
		rllActivityInformationCarManagerBlekey.setVisibility(View.GONE);
		llActivityInformationCarManagerLine.setVisibility(View.GONE);
		//蓝牙钥匙
		if ("2".equals(buyType)|| "0".equals(buyType)) {
			rllActivityInformationCarManagerBlekey.setVisibility(View.VISIBLE);
			llActivityInformationCarManagerLine.setVisibility(View.VISIBLE);
			
			// 车是否被绑定蓝牙
			String bluetoothBindStatus = mVehicleBo.getBluetoothBind();
			// An empty bind status and any status other than "0" run the same local check. The key
			// counts only when isUseThisKey is true and a stored key exists, and an expiry equal
			// to the current time still counts as valid.
			if(StringUtils.isEmpty(bluetoothBindStatus)){
				//获取本地数据判断
				boolean mIsUseKey = AppCache.getInstance().isUseThisKey();
				GreenDaoUserKey mGreenDaoUserKey = AppCache.getInstance().getCurQuatefenKey();
				if(mIsUseKey && mGreenDaoUserKey != null){
					//若有本地数据直接获取
					Long currentTimestamp = TimeUtils.getCurrentTimestamp();
					// expireTime must be a plain decimal number, because Long.parseLong throws
					// NumberFormatException otherwise. Both Longs are unboxed for the <=
					// comparison: now 1000 with expiry 1000 gives "已获取", while now 1001 gives
					// "已失效".
					Long expireTimestamp = Long.parseLong(mGreenDaoUserKey.getExpireTime());
					//未失效
					if (currentTimestamp <= expireTimestamp) {
						tvActivityInformationCarManagerBlekey.setText("已获取");
					}else{
						//已经失效
						tvActivityInformationCarManagerBlekey.setText("已失效");
					}
				}else{
					tvActivityInformationCarManagerBlekey.setText("未获取");
				}
			}else{
				//'0'未绑定  '1'表示 绑定 其他情况与“1”一致
				if("0".equals(bluetoothBindStatus)){
					//未绑定
					tvActivityInformationCarManagerBlekey.setText("未绑定");
				}else{
					//获取本地数据判断
					boolean mIsUseKey = AppCache.getInstance().isUseThisKey();
					GreenDaoUserKey mGreenDaoUserKey = AppCache.getInstance().getCurQuatefenKey();
					if(mIsUseKey && mGreenDaoUserKey != null){
						//若有本地数据直接获取
						Long currentTimestamp = TimeUtils.getCurrentTimestamp();
						Long expireTimestamp = Long.parseLong(mGreenDaoUserKey.getExpireTime());
						//未失效
						if (currentTimestamp <= expireTimestamp) {
							tvActivityInformationCarManagerBlekey.setText("已获取");
						}else{
							//已经失效
							tvActivityInformationCarManagerBlekey.setText("已失效");
						}
					}else{
						tvActivityInformationCarManagerBlekey.setText("未获取");
					}
				}
			}
		}
		// The trip-record row and the divider are made visible for every type, which can undo the
		// divider hiding done in the key block. Type "3" then hides the services, key, divider and
		// trip record together.
		rllActivityInformationCarManagerCarrecord.setVisibility(View.VISIBLE);
		llActivityInformationCarManagerLine.setVisibility(View.VISIBLE);
		if("3".equals(buyType)){
			llTService.setVisibility(View.GONE);
			rllActivityInformationCarManagerBlekey.setVisibility(View.GONE);
			llActivityInformationCarManagerLine.setVisibility(View.GONE);
			rllActivityInformationCarManagerCarrecord.setVisibility(View.GONE);
		}
		// This runs last, so it overrides the VISIBLE state set on the share row near the start.
		String serviceType = mVehicleBo.getServiceType();
		if ("0".equals(serviceType)) {
			//serviceType为"0"时隐藏共享管理
			rllActivityInformationCarManagerShare.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 加载车辆列表
	 */
	private void initVehicleListData() {
		// A null result is replaced with an empty list, so the adapter never receives null, and an
		// empty list shows the no-vehicle layout.
		List<VehicleBo> mListVehicle = new VehicleMgr(this).getVehicleList();
		if(mListVehicle == null){
			mListVehicle = new ArrayList<VehicleBo>();
		}
		if(mListVehicle != null && mListVehicle.size() > 0){
			//显示车辆列表
			llyActivityInformationCarNocar.setVisibility(View.GONE);
			llyActivityInformationCarHascar.setVisibility(View.VISIBLE);
		}else{
			//显示无车辆界面
			llyActivityInformationCarNocar.setVisibility(View.VISIBLE);
			llyActivityInformationCarHascar.setVisibility(View.GONE);
		}
		// The first call sets up a horizontal LinearLayoutManager, the adapter and the click
		// listener once; later calls only pass the fresh list to setData.
		if (adapter == null) {
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager (this);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			rcyActivityInformationCarList.setLayoutManager(linearLayoutManager);
			adapter = new CarListRecycleViewAdapter(this,mListVehicle);
			rcyActivityInformationCarList.setAdapter(adapter);
			adapter.setOnItemClickListener(new CarListRecycleViewAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position,VehicleBo mVehicleBo) {
					//需要判断当前车辆是否相同，如果相同，无操作
					VehicleBo mCurVehicleInfo = AppCache.getInstance().getCurVehicleInfo();
					// Tapping the vehicle that is already current does nothing; the two are
					// compared by VIN.
					if(mCurVehicleInfo != null && mVehicleBo != null && mCurVehicleInfo.getVin().equals(mVehicleBo.getVin())){
						return;
					}
					// Switching is refused with the same toast while any of three AppCache states
					// is active: a control status other than -1, a charge setting status other
					// than -1, or a refresh state other than REFRESH_VEHICLE_NULL.
					RemoteControlStatusBean statusBean = AppCache.getInstance().getControlStatusBean();
					if (statusBean != null&& statusBean.getStatus() != -1) {
						ToastUtil.showToast(CarInformationActivity.this,mContext.getResources().getString(R.string.common_remote_controlling));
						return;
					}
					RemoteControlStatusBean chargeSettingBean = AppCache.getInstance().getChargeSettingBean();
					if (chargeSettingBean != null&& chargeSettingBean.getStatus() != -1) {
						ToastUtil.showToast(CarInformationActivity.this,mContext.getResources().getString(R.string.common_remote_controlling));
						return;
					}
					int refreshVehicleStatus = AppCache.getInstance().getRefreshVehicleStatus();
					if(refreshVehicleStatus != AppCache.REFRESH_VEHICLE_NULL){
						ToastUtil.showToast(CarInformationActivity.this,mContext.getResources().getString(R.string.common_remote_controlling));
						return;
					}
					
					// The analytics event is logged before the switch.
					MobclickAgent.onEvent(CarInformationActivity.this, "selectVehicle");
					//切换车辆信息
					refreshCarInformation(mVehicleBo.getVin());
					// The highlight moves only after refreshCarInformation has stored the VIN and
					// reloaded the view.
					adapter.setSelectPostion(position);
				}
				@Override
				public void onAddVehicleClick() {
					// The same three busy checks as item selection guard adding a vehicle, so a
					// vehicle can't be added while any of them is active.
					RemoteControlStatusBean statusBean = AppCache.getInstance().getControlStatusBean();
					if (statusBean != null&& statusBean.getStatus() != -1) {
						ToastUtil.showToast(CarInformationActivity.this,mContext.getResources().getString(R.string.common_remote_controlling));
						return;
					}
					RemoteControlStatusBean chargeSettingBean = AppCache.getInstance().getChargeSettingBean();
					if (chargeSettingBean != null&& chargeSettingBean.getStatus() != -1) {
						ToastUtil.showToast(CarInformationActivity.this,mContext.getResources().getString(R.string.common_remote_controlling));
						return;
					}
					int refreshVehicleStatus = AppCache.getInstance().getRefreshVehicleStatus();
					if(refreshVehicleStatus != AppCache.REFRESH_VEHICLE_NULL){
						ToastUtil.showToast(CarInformationActivity.this,mContext.getResources().getString(R.string.common_remote_controlling));
						return;
					}
					//跳转到添加车辆页面
					startActivity(new Intent(CarInformationActivity.this,CarAddByVinNoActivity.class));
				}
			});
		}else{
			adapter.setData(mListVehicle);
		}
	}
	
	//切换车辆
	private void refreshCarInformation(String vin){
		// The tapped VIN is written to the user table first, so the reload in refreshCar works
		// with the new selection.
		new UserTableMgr(mContext).updateUserVehicleVin(vin);
		refreshCar();
	}
	
	/**
	 * If havalService is present, it is notified of the switch before the view is rebuilt. The
	 * prompt check below reads the plate TextView that initData has just filled.
	 */
	public void refreshCar(){
		if (havalService!=null) {
			havalService.notifySwitchVehicle();
		}
		initData();
		
		VehicleBo mVehicleBo = AppCache.getInstance().getCurVehicleInfo();
		//自有车辆，车牌号没有填写，判断是否已提示过。若没有，则弹出填写车牌号页面
		if(mVehicleBo != null && "0".equals(mVehicleBo.getOwnership()) && StringUtils.isEmpty(tvActivityInformationCarNumber.getText().toString())){
			// ObjectSaveUtils keys the flag by the VIN from AppConfig, and any stored value means
			// the prompt was already shown. "1" is saved right after the screen is launched, so
			// later calls for the same VIN skip the prompt.
			Object mIsFristHintCarnum = ObjectSaveUtils.getObject(mContext, AppConfig.getInstance().getVin());
			if(mIsFristHintCarnum == null){
				Intent mIntent = new Intent(this,SettingCarNumberActivity.class);
	        	startActivityForResult(mIntent, SETTING_CAR_NUMBER_REQUEST);
	        	ObjectSaveUtils.saveObject(mContext, AppConfig.getInstance().getVin(), "1");
			}
		}
	}

	//EventBus事件处理
	@Override
	@Subscribe
	public void onEventMainThread(BaseEvent event) {
		// Type 281 is cast to DeleteCurrentVehicleEvent; every other type goes to the base
		// handler. An empty ownership is handled like any value other than "1". For example, "0"
		// shows the returned-vehicle text, and "1" shows the share-expired text.
		if (event.getEventType() == 281) {
			//当前车辆被删除，按车辆归属提示
			String ownerShip = ((DeleteCurrentVehicleEvent)event).getOwnerShip();
			if(StringUtils.isEmpty(ownerShip)){
				//车辆已退车
				showDeleteVehicleDlg(true);
			}else{
				if("1".equals(ownerShip)){
					//车辆为分享车辆，提示分享已失效
					showDeleteVehicleDlg(false);
				}else{
					showDeleteVehicleDlg(true);
				}
			}
		}else{
			super.onEventMainThread(event);
		}
		// This check is separate from the branch above, so a type 272 event reaches the base
		// handler first and then reloads the view.
		if(event.getEventType() == 272){
			// 刷新车辆信息
			initData();
		}
	}
	
	/**
	 * 删除当前车辆dlg
	 * @param isReturnCar true表示已退车，false表示分享已失效
	 */
	private void showDeleteVehicleDlg(boolean isReturnCar){
		// A new dialog is built on each call and shown before its listener and texts are set.
		// Neither button does anything here, and only the right-hand "确定" label is passed.
		CommonDialog dialog = new CommonDialog(this,R.style.ActionSheetDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		if(!dialog.isShowing()){
			dialog.show();
		}
		dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
			@Override
			public void onRightClick()
			{
			}
			
			@Override
			public void onLeftClick()
			{
			}
		});
		if(isReturnCar){
			dialog.setContentStr("当前车辆已成功完成退车");
		}else{
			dialog.setContentStr("当前车辆分享已失效");
		}
		dialog.setDialogBtnStr(null, "确定");
	}

	/**
	 * 安全密码校验
	 */
	private void startScyPwdVerify(){
		// initScyPwd gets the plate row's id. The finish listener receives the entered value and a
		// flag: flag 0 sends it as the password, flag 1 as the sign string, and any other flag
		// sends neither.
		ScyPwdUtil util = ScyPwdUtil.getInstance(this);
		util.initScyPwd(R.id.rll_activity_information_car_number);
		util.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener() {
			@Override
			public void onUtilScyPwdFinish(String scyPwd,int flag) {
				// Returns silently when there is no current vehicle; an empty ownership is sent as
				// user type "0".
				final AutScyPwdRequest request = new AutScyPwdRequest();
				request.setVin(AppConfig.getInstance().getVin());
				VehicleBo mVehicleBo = AppCache.getInstance().getCurVehicleInfo();
				if (mVehicleBo == null) {
					return;
				}
				String ownerShip = mVehicleBo.getOwnership();
				ownerShip = StringUtils.isEmpty(ownerShip)?"0":ownerShip;
				request.setUserType(ownerShip);
				request.setFlag(flag);
				if(flag == 0){
					//密码
					request.setScyPwd(scyPwd);
				}else if(flag == 1){
					//指纹
					request.setSignStr(scyPwd);
				}
				AutScyPwdModel model = new AutScyPwdModel(mContext);
				model.autScyPwd(request, new AutScyPwdListener() {

					@Override
					public void onAutScyPwd(AutScyPwdResponse response, NetProgressDialog dialog) {
						// isNetSuccess is never set to true, so each call to showNetDialog from
						// this callback shows info as an error.
						Boolean isNetSuccess = false;
						String info = "校验失败";
						if(response == null){
							showNetDialog(dialog, isNetSuccess,info);
						}else{
							int errorCode = response.getErrorCode();
							int errorCount = response.getErrorCount();
							// An error count of 5 overrides any error code with -52. For example,
							// errorCode -51 with errorCount 5 becomes -52, which calls
							// showScypwdErroDialog(5) and leads to the lockout dialog.
							if(errorCount == 5){
								//直接设置错误
								errorCode = -52;
							}
							if (errorCode == 0) {
								// 成功
								startActivity(new Intent(CarInformationActivity.this,ShareManagerActivity.class));
							} else if (errorCode == -51) {
								//密码错误
								if(dialog != null){
									dialog.dismiss();
								}
								// The progress dialog is dismissed first, so the hint dialog with
								// the remaining tries is the only one on screen.
								showScypwdErroDialog(errorCount);
							} else if(errorCode == -52){
								//错误次数达到上限
								if(dialog != null){
									dialog.dismiss();
								}
								showScypwdErroDialog(5);
							}else{
								showNetDialog(dialog, isNetSuccess,info);
							}
						}
					}
				});
			}
		});
		// The finger hint opens SettingActivity.
		util.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {
			@Override
			public void onOpenFingerHint() {
				Intent intent = new Intent(CarInformationActivity.this,SettingActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * A count of exactly 5 shows the lockout dialog. Otherwise the remaining tries are max(0, 5 -
	 * errorCount): a count of 2 reads "还可以尝试3次", and a count of 7 reads 0.
	 */
	private void showScypwdErroDialog(int errorCount){
		if(errorCount==5){
			showMostErrorCount();
		}else{
			String errorCountHint = "密码错误,您还可以尝试" + String.valueOf(Math.max(0, 5-errorCount)) + "次"; 
			HintScypwdErroDialog mScypwdErroDialog = new HintScypwdErroDialog(this,R.style.ActionSheetDialogStyle,errorCountHint); 
			mScypwdErroDialog.setCanceledOnTouchOutside(false);
			mScypwdErroDialog.setCancelable(false);
			mScypwdErroDialog.setOnForceQuitClickListener(new HintScypwdErroDialog.OnHintScypwdErroListener() {
				
				@Override
				public void onSetScypwd() {
					//设置安全密码
					startActivity(new Intent(CarInformationActivity.this,SettingSecurityPwdActivity.class));
				}
				
				@Override
				public void onRecome() {
					// Retrying starts the whole verification again, including a new request.
					startScyPwdVerify();
				}
			});
			mScypwdErroDialog.show();
		}
	}
	
	/**
	 * 显示网络对话框
	 * @param netProgressDialog 网络对话框
	 * @param isNetSuccess 是否网络请求成功
	 */
	private void showNetDialog(NetProgressDialog netProgressDialog,Boolean isNetSuccess,String successInfo){
		// When netProgressDialog is null, nothing is shown; otherwise the flag picks success or
		// error styling for the same text.
		if (netProgressDialog != null && isNetSuccess) {
			netProgressDialog.setSuccessInfo(successInfo);
		} else if (netProgressDialog != null){
			netProgressDialog.setErrorInfo(successInfo);
		}
	}
	
	/**
	 * Lockout dialog that only its buttons can close: "忘记密码" opens SettingSecurityPwdActivity and
	 * "取消" only closes it. The size comes from two dimension resources and is applied after the
	 * content is set.
	 */
	private void showMostErrorCount() {
		CommonDialog dialog = new CommonDialog(mContext,R.style.ActionSheetDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		if(!dialog.isShowing())
		{
			dialog.show();
		}
		dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
			@Override
			public void onRightClick()
			{
				startActivity(new Intent(CarInformationActivity.this,
						SettingSecurityPwdActivity.class));
			}
			
			@Override
			public void onLeftClick()
			{
			}
		});
		dialog.setContentStr(getResources().getString(R.string.common_scy_pwd_error_last));
		dialog.setDialogBtnStr("取消", "忘记密码");
		dialog.settingLayout(R.dimen.dimen_common_270,R.dimen.dimen_common_153);
	}
}
