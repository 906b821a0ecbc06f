/*
 * Holds the app's process-wide session state as one lazily created singleton. Init loads the
 * current user, SSO user, vehicle, vehicle setting, vehicle status, charge and Bluetooth key
 * records from local tables, keyed by the user id, SSO user id and VIN that AppConfig holds at
 * call time; each Update method reloads one of those records the same way, and UnInit drops most
 * of them. Alongside sit in-memory values with no storage behind them: remote-control and
 * vehicle-refresh progress, anti-theft password state, diagnosis results, and per-car-type caches
 * of dashboard and vehicle description lists. Derived getters turn the stored string fields into
 * booleans, numbers or display text, and fall back to fixed defaults when a record is missing or a
 * value does not parse. Only instance creation is synchronized; every other field is read and
 * written without locking.
 */
package com.qualatra.ora.base.app;

import android.content.Context;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.bean.wuyouaide.MaintenanceGuideBean;
import com.qualatra.ora.bean.wuyouaide.ReservationGetCityListBean;
import com.qualatra.ora.bean.wuyouaide.ReservationHistoryListBean;
import com.qualatra.ora.bean.wuyouaide.SSODashBoardBean;
import com.qualatra.ora.bean.wuyouaide.SSOVehicleDescBean;
import com.qualatra.ora.database.bluetooth.BlkBo;
import com.qualatra.ora.database.bluetooth.BlkTableMgr;
import com.qualatra.ora.database.charge.ChargeBo;
import com.qualatra.ora.database.charge.ChargeTableMgr;
import com.qualatra.ora.database.message.MessageTableMgr;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.database.vehicle.VehicleSettingBo;
import com.qualatra.ora.database.vehicle.VehicleSettingMgr;
import com.qualatra.ora.database.vehicle.VehicleStatusBo;
import com.qualatra.ora.database.vehicle.VehicleStatusTableMgr;
import com.qualatra.ora.model.diagnose.DiagnoseReportListBean;
import com.qualatra.ora.model.diagnose.manualdiagnose.ManualDiagnoseResponse;
import com.qualatra.ora.model.haval.getairsettings.GetAirSettingsResponse;
import com.qualatra.ora.model.haval.getenginesettings.GetEngineSettingsResponse;

import java.util.ArrayList;
import java.util.List;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;

/** 
 * 单例缓存数据
 */
public class AppCache {
    
	/* 当前用户信息 用户信息 */
	private UserBo curUserInfo;
	/**
	 * SSO user record, looked up by the SSO user id rather than by the plain user id used for
	 * curUserInfo.
	 */
	private SSOUserBo curSSOUserInfo;
	/**
	 * Vehicle record for the current user id and VIN; isHasScyPwd, isHasCarNumber,
	 * getCurVehicleNum and getVehicleType return their defaults while this is null.
	 */
	private VehicleBo curVehicleInfo;  
	private VehicleSettingBo curVehicleSettingInfo;
	private VehicleStatusBo curVehicleStatusInfo;
	/**
	 * Status codes compared with RemoteControlStatusBean.getStatus(); hasRemoteControl treats any
	 * value other than BLE_CONTROL_NULL (-1) as an operation that is running or still has a result
	 * to report.
	 */
	public static final int BLE_CONTROL_FAIL = 2;
	public static final int BLE_CONTROL_SUCCESS = 1;
	public static final int BLE_CONTROL_ING = 0;
	public static final int BLE_CONTROL_NULL = -1;
	public static final int BLE_CONTROL_TIME_OUT = 100;

	/**
	 * The key fields below are reached only through their plain accessors and are never loaded by
	 * Init or cleared by UnInit.
	 */
	private boolean isUseThisKey = false;
	private GreenDaoUserKey curQuatefenKey = null;
	private List<GreenDaoUserKey> Databasekeys = null;

	/**
	 * Codes for refreshVehicleStatus. They differ from the BLE codes above, where success is 1 and
	 * failure is 2, while here success is 0 and failure is 1, so the two sets must not be compared
	 * with each other.
	 */
	public static final int	REFRESH_VEHICLE_FAIL = 1;
	public static final int REFRESH_VEHICLE_SUCCESS = 0;
	public static final int REFRESH_VEHICLE_RUNNING = 2;
	public static final int REFRESH_VEHICLE_NULL = -1;
	public static final int REFRESH_VEHICLE_TIME_OUT = 100;

	/**
	 * Extra refresh states beside the basic ones, stored in the same refreshVehicleStatus field.
	 */
	public static final int REFRESH_VEHICLE_HTTP_HANDING = 101;
	public static final int REFRESH_VEHICLE_MESSAGE_WAITING = 102;

	/**
	 * Report counters that start at 0 and change only through their setters.
	 */
	private int yearReport = 0;
	private int icallReport = 0;


	public int getYearReport() {
		return yearReport;
	}

	public void setYearReport(int yearReport) {
		this.yearReport = yearReport;
	}

	public int getIcallReport() {
		return icallReport;
	}

	public void setIcallReport(int icallReport) {
		this.icallReport = icallReport;
	}

    private boolean isAutoRefreshVehicleStatus = false;
    
    /**
     * Starts at REFRESH_VEHICLE_NULL so that hasRemoteControl reports nothing pending until a
     * refresh sets another code.
     */
    private int refreshVehicleStatus = REFRESH_VEHICLE_NULL;
    
    private String refreshVehicleTransactionId;
    
    private String refreshVehicleResultMsg;
    
    /**
     * Static and writable, so it is shared by all callers independently of the singleton instance
     * and keeps its value through Init and UnInit.
     */
    public static int CUR_CONTROL_CMD;
    /**
     * Created once in the constructor and never replaced, so callers track progress by changing
     * the returned bean's fields.
     */
    private RemoteControlStatusBean controlStatusBean;

	/**
	 * Second status bean for charge settings, with the same lifetime as controlStatusBean;
	 * hasRemoteControl checks it after controlStatusBean.
	 */
	private RemoteControlStatusBean chargeSettingBean;
    
    private BlkBo curBlkBo;
    private ChargeBo curChargeInfo;
	private boolean isDiagnosing = false;
	private int mScyPwdStart = 0;//防盗密码开启
	private boolean isScyPwdVaild = false;//防盗密码是否有效
	private String scyPwd;//防盗密码
    private DiagnoseReportListBean listBean;
    private boolean isConflictAccount = false;
    /**
     * Resetting the three password fields above through UpdateScyPwdVaild does not touch this
     * flag.
     */
    private boolean isSettingScyPwdFailed = false;//设置防盗密码失败

	public boolean isSettingScyPwdFailed() {
		return isSettingScyPwdFailed;
	}

	public void setSettingScyPwdFailed(boolean settingScyPwdFailed) {
		isSettingScyPwdFailed = settingScyPwdFailed;
	}

	public boolean isConflictAccount() {
		return isConflictAccount;
	}

	public void setConflictAccount(boolean conflictAccount) {
		isConflictAccount = conflictAccount;
	}

	private boolean isHavalTabViewExpand = true;


	/**
	 * volatile makes the double-checked locking in getInstance work, because a thread that sees a
	 * non-null reference also sees the finished constructor.
	 */
	private static volatile AppCache appCache;
	
	/**
	 * The lock is taken only while the instance is still null; the second null check inside it
	 * stops two threads that both passed the first check from building two instances.
	 */
	public static AppCache getInstance(){
		if(appCache == null){
			synchronized(AppCache.class){
				if(appCache == null){
					appCache = new AppCache();
				}
			}
		}
		return appCache;
	}

	/**
	 * Entries are keyed by car type name and found by a linear scan; no method removes or replaces
	 * one, so they last as long as the process.
	 */
	private List<DashBoardBeanCash> dashBoardBeanCashList = new ArrayList<AppCache.DashBoardBeanCash>();

	private List<VehicleDescBeanCash> vehicleDescBeanCashesBeanList = new ArrayList<AppCache.VehicleDescBeanCash>();
	
	/**
	 * Private so instances come only from getInstance; the fields start null, so both status beans
	 * are always created here.
	 */
	private AppCache(){
		if(controlStatusBean == null)
			controlStatusBean = new RemoteControlStatusBean();
		if (chargeSettingBean == null) {
			chargeSettingBean = new RemoteControlStatusBean();
		}
	}
	
	/**
	 * Reads the ids from AppConfig at call time, so AppConfig must already hold the logged-in user
	 * and vehicle. Each lookup's result is stored as returned, so a missing row leaves its field
	 * null and the derived getters fall back to their defaults.
	 */
	public void Init(Context context){
		String userId = AppConfig.getInstance().getUserId();
		String sSOuserId = AppConfig.getInstance().getSSOuserId();
		String vin = AppConfig.getInstance().getVin();
		
		UserTableMgr userTableMgr = new UserTableMgr(context);
		curUserInfo = userTableMgr.getUser(userId);
		
		SSOUserTableMgr sSOUserTableMgr = new SSOUserTableMgr(context);
		curSSOUserInfo = sSOUserTableMgr.getSSOUser(sSOuserId);
		
		VehicleMgr vehicleMgr = new VehicleMgr(context);
		curVehicleInfo = vehicleMgr.getVehicle(userId,vin);
		
		VehicleSettingMgr vehicleSettingMgr = new VehicleSettingMgr(context);
		curVehicleSettingInfo = vehicleSettingMgr.getVehicleSetting(userId, vin);
		
		VehicleStatusTableMgr vehicleStatusMgr = new VehicleStatusTableMgr(context);
		curVehicleStatusInfo = vehicleStatusMgr.getVehicleStatus(userId, vin);

		ChargeTableMgr chargeTableMgr = new ChargeTableMgr(context);
		curChargeInfo = chargeTableMgr.getBattStatus(userId, vin);

		BlkTableMgr blkTableMgr = new BlkTableMgr(context);
		curBlkBo = blkTableMgr.getBlk(userId, vin);//获取蓝牙钥匙信息
		
		if(controlStatusBean == null)
			controlStatusBean = new RemoteControlStatusBean();
		if(chargeSettingBean == null)
			chargeSettingBean = new RemoteControlStatusBean();
	}

	/**
	 * Clears the user, vehicle and charge records and the diagnosing flag only; curBlkBo, both
	 * status beans, the refresh state, the password fields and the car-type caches keep their
	 * values.
	 */
	public void UnInit(){
		curUserInfo = null;
		curSSOUserInfo = null;
		curVehicleInfo = null;
		curVehicleSettingInfo = null;
		curVehicleStatusInfo = null;
		curChargeInfo = null;
		isDiagnosing = false;
	}
	
	
	/**
	 * Reloads both user records with the current ids from AppConfig and leaves the vehicle records
	 * as they are.
	 */
	public void UpdateUserInfo(Context context){
		String userId = AppConfig.getInstance().getUserId();
		String sSOuserId = AppConfig.getInstance().getSSOuserId();
		UserTableMgr userTableMgr = new UserTableMgr(context);
		curUserInfo = userTableMgr.getUser(userId);

		SSOUserTableMgr sSOUserTableMgr = new SSOUserTableMgr(context);
		curSSOUserInfo = sSOUserTableMgr.getSSOUser(sSOuserId);
	}
	
	/**
	 * This and the Update methods below each re-query one record with the current user id and VIN,
	 * so calling them after AppConfig switches VIN points that record at the new vehicle.
	 */
	public void UpdateVehicleInfo(Context context){
		String userId = AppConfig.getInstance().getUserId();
		String vin = AppConfig.getInstance().getVin();
		VehicleMgr vehicleMgr = new VehicleMgr(context);
		curVehicleInfo = vehicleMgr.getVehicle(userId, vin);	
	}
	
	public void UpdateVehicleSetting(Context context){
		String userId = AppConfig.getInstance().getUserId();
		String vin = AppConfig.getInstance().getVin();
		VehicleSettingMgr vehicleSettingMgr = new VehicleSettingMgr(context);
		curVehicleSettingInfo = vehicleSettingMgr.getVehicleSetting(userId, vin);	
	}
	
	public void UpdateChargeInfo(Context context){
		String userId = AppConfig.getInstance().getUserId();
		String vin = AppConfig.getInstance().getVin();
		ChargeTableMgr chargeTableMgr = new ChargeTableMgr(context);
		curChargeInfo = chargeTableMgr.getBattStatus(userId, vin);
	}
	public void UpdateBleKeyInfo(Context context){
		String userId = AppConfig.getInstance().getUserId();
		String vin = AppConfig.getInstance().getVin();
		BlkTableMgr blkTableMgr = new BlkTableMgr(context);
		curBlkBo = blkTableMgr.getBlk(userId, vin);
	}
	/**
	 * Puts all three anti-theft password fields back to their initial values: not valid, start
	 * flag 0 and no password.
	 */
	public void UpdateScyPwdVaild(){
		isScyPwdVaild = false;
		mScyPwdStart = 0;
		scyPwd = null;
	}
	
	public void UpdateVehicleStatus(Context context){
		String userId = AppConfig.getInstance().getUserId();
		String vin = AppConfig.getInstance().getVin();
		VehicleStatusTableMgr vehicleStatusTableMgr = new VehicleStatusTableMgr(context);
		curVehicleStatusInfo = vehicleStatusTableMgr.getVehicleStatus(userId, vin);	
	}
	
	public UserBo getCurUserInfo() {
		return curUserInfo;
	}

	public VehicleBo getCurVehicleInfo() {
		return curVehicleInfo;
	}

	public VehicleSettingBo getCurVehicleSettingInfo() {
		return curVehicleSettingInfo;
	}
	
	public VehicleStatusBo getCurVehicleStatusInfo() {
		return curVehicleStatusInfo;
	}

	public RemoteControlStatusBean getControlStatusBean()
	{
		return controlStatusBean;
	}

	/**
	 * Returns the Bluetooth key record loaded by Init or UpdateBleKeyInfo, or null if none was
	 * found.
	 */
	public BlkBo getCueBlk(){
	    
	    return curBlkBo;
	}
	
	public ChargeBo getCurChargeInfo() {
		return curChargeInfo;
	}

	public SSOUserBo getCurSSOUserInfo() {
		return curSSOUserInfo;
	}
	
	/**
	 * True only when the vehicle's flag parses to exactly 1: "1" gives true, while "0", "2",
	 * "yes", an empty string or a missing vehicle give false.
	 */
	public boolean isHasScyPwd(){
	    if (curVehicleInfo == null)
	    {
	        return false;
	    }
		String hasScyPwd = curVehicleInfo.getHasScyPwd();
		if (StringUtils.isEmpty(hasScyPwd)) {
            return false;
        }
		try {
			if (Integer.parseInt(hasScyPwd) == 1) {
				return true;
			}else {
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		
	}
	
	/**
	 * True only when lastRqTime parses to a non-zero integer: "0", text that is not a number, an
	 * empty value or a missing user all give false.
	 */
	public boolean isHasSecurityQuestion(){
		if (curUserInfo == null) {
			return false;
		}
		String lastRqTime = curUserInfo.getLastRqTime();
		if (StringUtils.isEmpty(lastRqTime)) {
			return false;
		}
		int i = 0;
		try {
			i = Integer.parseInt(lastRqTime);
		} catch (NumberFormatException e) {
			return false;
		}
		if (i == 0) {
			return false;
		}
		return true;
	}
	
	public boolean isHasNickName(){
	    if (curUserInfo == null)
        {
            return false;
        }
        return !StringUtils.isEmpty(curUserInfo.getNickName());
	}
	
	public boolean isHasCarNumber(){
	    if (curVehicleInfo == null)
        {
            return false;
        }
        return !StringUtils.isEmpty(curVehicleInfo.getCarNumber());
	}
	
	/**
	 * With no setting record the feature reads as off.
	 */
	public boolean isFpControl(){
	    if (curVehicleSettingInfo == null)
        {
            return false;
        }
        return curVehicleSettingInfo.isFpControl();
	}
	
	/**
	 * Returns the stored engine setting as an int, for example "20" gives 20, and 15 when there is
	 * no setting record, the value is empty or it does not parse.
	 */
	public int getEngineDuration(){
	    if (curVehicleSettingInfo == null)
        {
            return 15;
        }
        if (StringUtils.isEmpty(curVehicleSettingInfo.getEngineApptTimeSetting())) {
			return 15;
		}
        try {
        	return Integer.parseInt(curVehicleSettingInfo.getEngineApptTimeSetting());
        } catch (NumberFormatException e) {
        	return  15;
        }
	}
	
	/**
	 * Same fallback rule as getEngineDuration for the air setting: 15 when the record is missing,
	 * the value is empty or it does not parse.
	 */
	public int getAirDuration(){
	    if (curVehicleSettingInfo == null)
        {
            return 15;
        }
        if (StringUtils.isEmpty(curVehicleSettingInfo.getAirApptTimeSetting())) {
			return 15;
		}
        try {
        	return Integer.parseInt(curVehicleSettingInfo.getAirApptTimeSetting());
        } catch (NumberFormatException e) {
        	return  15;
        }
	}
	
	/**
	 * Falls back to 25 on a missing record, an empty value or one that does not parse, for example
	 * "abc" gives 25.
	 */
	public int getAirTemperature(){
	    if (curVehicleSettingInfo == null)
        {
            return 25;
        }
        if (StringUtils.isEmpty(curVehicleSettingInfo.getAirApptTempSetting())) {
			return 25;
		}
        try {
        	return Integer.parseInt(curVehicleSettingInfo.getAirApptTempSetting());
        } catch (NumberFormatException e) {
        	return  25;
        }
	}
	
	/**
	 * Returns 0 when there is no status record or no upload time; unlike the setting getters it
	 * has no catch, so a non-numeric upload time throws NumberFormatException to the caller.
	 */
	public long getVehicleUploadTime(){
	    if (curVehicleStatusInfo == null)
        {
            return 0;
        }
        if (StringUtils.isEmpty(curVehicleStatusInfo.getUploadTime())) {
			return 0;
		}
        return Long.parseLong(curVehicleStatusInfo.getUploadTime());
	}
	
	/**
	 * Returns false without touching the message table when no user id is set.
	 */
	public boolean isHasUnReadMessage(Context context){
	    if (StringUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            return false;
        }
	    MessageTableMgr mgr = new MessageTableMgr(context);
	    return mgr.isHasUnReadMessage();
	}
	
	/**
	 * Prefers the plate number; without one, a VIN longer than 7 characters is masked to "*" plus
	 * its last 4 characters, for example a 17-character VIN ending in 3456 gives "*3456", and a
	 * VIN of 7 characters or fewer is returned whole. The VIN must be non-null on that path.
	 */
	public String getCurVehicleNum(){
		if(curVehicleInfo == null)
            return "";
        if (StringUtils.isEmpty(curVehicleInfo.getCarNumber())) {
			String vin = curVehicleInfo.getVin();
			if (vin.length() > 7) {
				vin = "*" + vin.substring(vin.length() - 4, vin.length());
			}
			return vin;
		} else {
			return curVehicleInfo.getCarNumber();
		}
	}
	
	/**
	 * Null, not an empty string, when no user is loaded.
	 */
	public String getCurAccount(){
		if(curUserInfo == null)
			return null;
		return curUserInfo.getAccount();
	}

	public boolean isDiagnosing() {
		return isDiagnosing;
	}

	public void setDiagnosing(boolean diagnosing) {
		isDiagnosing = diagnosing;
	}

	public int getmScyPwdStart() {
		return mScyPwdStart;
	}

	public void setmScyPwdStart(int mScyPwdStart) {
		this.mScyPwdStart = mScyPwdStart;
	}

	public boolean isScyPwdVaild() {
		return isScyPwdVaild;
	}

	public void setScyPwdVaild(boolean scyPwdVaild) {
		isScyPwdVaild = scyPwdVaild;
	}

	public String getScyPwd() {
		return scyPwd;
	}

	public void setScyPwd(String scyPwd) {
		this.scyPwd = scyPwd;
	}

	public boolean isHavalTabViewExpand() {
		return isHavalTabViewExpand;
	}

	public void setHavalTabViewExpand(boolean havalTabViewExpand) {
		isHavalTabViewExpand = havalTabViewExpand;
	}

	public int getRefreshVehicleStatus() {
		return refreshVehicleStatus;
	}

	public void setRefreshVehicleStatus(int refreshVehicleStatus) {
		this.refreshVehicleStatus = refreshVehicleStatus;
	}

	public String getRefreshVehicleTransactionId() {
		return refreshVehicleTransactionId;
	}

	public void setRefreshVehicleTransactionId(String refreshVehicleTransactionId) {
		this.refreshVehicleTransactionId = refreshVehicleTransactionId;
	}

	public String getRefreshVehicleResultMsg() {
		return refreshVehicleResultMsg;
	}

	public void setRefreshVehicleResultMsg(String refreshVehicleResultMsg) {
		this.refreshVehicleResultMsg = refreshVehicleResultMsg;
	}

	/**
	 * Returns the list of the first entry whose name matches, or null when none does; carTypeName
	 * must be non-null because equals is called on it.
	 */
	public List<SSODashBoardBean> getDashBoardBeanCash(String carTypeName){
		List<SSODashBoardBean> list = null;
		for (int i = 0; i < dashBoardBeanCashList.size(); i++) {
			if (carTypeName.equals(dashBoardBeanCashList.get(i).getCarTypeName())) {
				list = dashBoardBeanCashList.get(i).getDashBoardList();
				break;
			}
		}
		return list;
	}

	/**
	 * Adds an entry only for a name not yet cached; when the name is already present the new entry
	 * is discarded, so the first list stored for a name is the one later reads return.
	 */
	public void setDashBoardBeanCash(String carTypeName,List<SSODashBoardBean> list){
		boolean isCached = false;
		for (int i = 0; i < dashBoardBeanCashList.size(); i++) {
			if (carTypeName.equals(dashBoardBeanCashList.get(i).getCarTypeName())) {
				isCached = true;
				break;
			}
		}
		DashBoardBeanCash dashBoardBeanCash = new DashBoardBeanCash();
		dashBoardBeanCash.setCarTypeName(carTypeName);
		dashBoardBeanCash.setDashBoardList(list);
		if (!isCached) {
			dashBoardBeanCashList.add(dashBoardBeanCash);
		}

	}

	/**
	 * Returns only the first element of the cached list, or null when the name is not cached; a
	 * cached list must be non-null and hold at least one element, otherwise get(0) throws.
	 */
	public SSOVehicleDescBean getvehicleDescBeanCash(String carTypeName){
		SSOVehicleDescBean bean = null;
		for (int i = 0; i < vehicleDescBeanCashesBeanList.size(); i++) {
			if (carTypeName.equals(vehicleDescBeanCashesBeanList.get(i).getCarTypeName())) {
				bean = vehicleDescBeanCashesBeanList.get(i).getVehicleDescList().get(0);
				break;
			}
		}
		return bean;
	}

	/**
	 * Same first-write-wins rule as setDashBoardBeanCash: the list given for a name that is
	 * already cached is ignored.
	 */
	public void setVehicleDescBeanCash(String carTypeName, List<SSOVehicleDescBean> vehicleDescList){
		boolean isCached = false;
		for (int i = 0; i < vehicleDescBeanCashesBeanList.size(); i++) {
			if (carTypeName.equals(vehicleDescBeanCashesBeanList.get(i).getCarTypeName())) {
				isCached = true;
				break;
			}
		}
		VehicleDescBeanCash vehicleDescBeanCash = new VehicleDescBeanCash();
		vehicleDescBeanCash.setCarTypeName(carTypeName);
		vehicleDescBeanCash.setVehicleDescList(vehicleDescList);
		if (!isCached) {
			vehicleDescBeanCashesBeanList.add(vehicleDescBeanCash);
		}
	}

	/**
	 * Inner class pairing a car type name with its dashboard list for the cache above.
	 */
	private class DashBoardBeanCash{
		private String carTypeName;
		private List<SSODashBoardBean> dashBoardList;

		public String getCarTypeName() {
			return carTypeName;
		}

		public void setCarTypeName(String carTypeName) {
			this.carTypeName = carTypeName;
		}

		public List<SSODashBoardBean> getDashBoardList() {
			return dashBoardList;
		}

		public void setDashBoardList(List<SSODashBoardBean> dashBoardList) {
			this.dashBoardList = dashBoardList;
		}
	}

	/**
	 * Each brand name is stored beside its list, but the setters are independent, so keeping a
	 * name and its list in step is up to the caller.
	 */
	private String maintenanceGuideBrandName;
	private List<MaintenanceGuideBean> maintenanceGuideBeanList;
	private String reservationBrandName;
	private List<ReservationGetCityListBean> reservationCitys;
	private List<ReservationHistoryListBean> reservationAppointRecorder;
	public String getMaintenanceGuideBrandName() {
		return maintenanceGuideBrandName;
	}

	public void setMaintenanceGuideBrandName(String maintenanceGuideBrandName) {
		this.maintenanceGuideBrandName = maintenanceGuideBrandName;
	}

	public List<MaintenanceGuideBean> getMaintenanceGuideBeanList() {
		return maintenanceGuideBeanList;
	}

	public void setMaintenanceGuideBeanList(
			List<MaintenanceGuideBean> maintenanceGuideBeanList) {
		this.maintenanceGuideBeanList = maintenanceGuideBeanList;
	}

	/**
	 * Inner class pairing a car type name with its vehicle description list for the description
	 * cache.
	 */
	private class VehicleDescBeanCash{
		private String carTypeName;
		private List<SSOVehicleDescBean> vehicleDescList;

		public String getCarTypeName() {
			return carTypeName;
		}

		public void setCarTypeName(String carTypeName) {
			this.carTypeName = carTypeName;
		}

		public List<SSOVehicleDescBean>  getVehicleDescList() {
			return vehicleDescList;
		}

		public void setVehicleDescList(List<SSOVehicleDescBean>  vehicleDescList) {
			this.vehicleDescList = vehicleDescList;
		}
	}

	public String getReservationBrandName() {
		return reservationBrandName;
	}

	public void setReservationBrandName(String reservationBrandName) {
		this.reservationBrandName = reservationBrandName;
	}

	public List<ReservationGetCityListBean> getReservationCitys() {
		return reservationCitys;
	}

	public void setReservationCitys(List<ReservationGetCityListBean> reservationCitys) {
		this.reservationCitys = reservationCitys;
	}

	public List<ReservationHistoryListBean> getReservationAppointRecorder() {
		return reservationAppointRecorder;
	}

	public void setReservationAppointRecorder(List<ReservationHistoryListBean> reservationAppointRecorder) {
		this.reservationAppointRecorder = reservationAppointRecorder;
	}

	public RemoteControlStatusBean getChargeSettingBean() {
		return chargeSettingBean;
	}

	public List<GreenDaoUserKey> getDatabasekeys() {
		return Databasekeys;
	}

	public void setDatabasekeys(List<GreenDaoUserKey> databasekeys) {
		this.Databasekeys = databasekeys;
	}

	private GetAirSettingsResponse getAirSettingsResponse;
	private GetEngineSettingsResponse getEngineSettingsResponse;

	public GetAirSettingsResponse getGetAirSettingsResponse() {
		return getAirSettingsResponse;
	}

	public void setGetAirSettingsResponse(GetAirSettingsResponse getAirSettingsResponse) {
		this.getAirSettingsResponse = getAirSettingsResponse;
	}

	public GetEngineSettingsResponse getGetEngineSettingsResponse() {
		return getEngineSettingsResponse;
	}

	public void setGetEngineSettingsResponse(GetEngineSettingsResponse getEngineSettingsResponse) {
		this.getEngineSettingsResponse = getEngineSettingsResponse;
	}

	/**
	 * Creates the response object on first use and then overwrites its fields; run time and
	 * temperature are stored as ints, while the three levels and the mode are stored as decimal
	 * strings, for example tempLevel 3 becomes "3".
	 */
	public void setAirSetting(int runtime, int temp, int tempLevel, int AirVolumeLevel, int AirVolumeMode){
		if(getAirSettingsResponse == null){
			getAirSettingsResponse = new GetAirSettingsResponse();
		}
		getAirSettingsResponse.setRunTime(runtime);
		getAirSettingsResponse.setTemp(temp);
		getAirSettingsResponse.setAirVolumeLevel(String.valueOf(AirVolumeLevel));
		getAirSettingsResponse.setTemperatureLevel(String.valueOf(tempLevel));
		getAirSettingsResponse.setAirVolumeMode(String.valueOf(AirVolumeMode));
	}
	/**
	 * Creates the engine response on first use; only its run time is written here.
	 */
	public void setEngineRunTime(int runtime){
		if(getEngineSettingsResponse == null){
			getEngineSettingsResponse = new GetEngineSettingsResponse();
		}
		getEngineSettingsResponse.setRunTime(runtime);
	}
	/**
	 * Returns the vehicle type as an int, and 1 when no vehicle is loaded or the type does not
	 * parse; the catch takes any exception, including one from a null type string.
	 */
	public int getVehicleType() {
	    if (curVehicleInfo == null)
	    {
	        return 1;
	    }
	    try
	    {
	        return Integer.parseInt(curVehicleInfo.getType());
	    }
	    catch (Exception e)
	    {
	    }
	    return 1;

	}
	private ManualDiagnoseResponse manualDiagnoseResponse;

	public ManualDiagnoseResponse getManualDiagnoseResponse() {
		return manualDiagnoseResponse;
	}

	public void setManualDiagnoseResponse(ManualDiagnoseResponse manualDiagnoseResponse) {
		this.manualDiagnoseResponse = manualDiagnoseResponse;
	}

	public DiagnoseReportListBean getListBean() {
		return listBean;
	}

	public void setListBean(DiagnoseReportListBean listBean) {
		this.listBean = listBean;
	}
	
	/**
	 * Checks in order the control bean, the charge-setting bean and the refresh status, and
	 * returns true as soon as one is not in its null state; for example a control status of
	 * BLE_CONTROL_ING (0) gives true even if nothing else is active.
	 */
	public boolean hasRemoteControl() {
		boolean flag = false;
		if (null != controlStatusBean && controlStatusBean.getStatus() != BLE_CONTROL_NULL)
		{
			flag = true;
		}
		else if (null != chargeSettingBean && chargeSettingBean.getStatus() != BLE_CONTROL_NULL)
		{
			flag = true;
		}
		else if (this.refreshVehicleStatus != AppCache.REFRESH_VEHICLE_NULL)
		{
			flag = true;
		}
		return flag;
	}

	/**
	 * Plain flag with no effect inside this class; whoever reads it decides what it controls.
	 */
	public boolean isAutoRefreshVehicleStatus() {
		return isAutoRefreshVehicleStatus;
	}

	public void setAutoRefreshVehicleStatus(boolean autoRefreshVehicleStatus)
	{
		isAutoRefreshVehicleStatus = autoRefreshVehicleStatus;
	}

	public GreenDaoUserKey getCurQuatefenKey() {
		return curQuatefenKey;
	}

	public void setCurQuatefenKey(GreenDaoUserKey curQuatefenKey) {
		this.curQuatefenKey = curQuatefenKey;
	}

	public boolean isUseThisKey() {
		return isUseThisKey;
	}

	public void setUseThisKey(boolean useThisKey) {
		isUseThisKey = useThisKey;
	}
}
