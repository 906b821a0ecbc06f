/*
 * Holds one vehicle's record as a mutable bean: identity, plate, position, service states, sharing
 * details and binding type. Most members only store and return what was set. A few derived methods
 * compute values from the stored strings. getCurVehicleNum picks the plate or a masked VIN,
 * getTserviceStatus narrows the status text to fixed codes, and getVehicleType and isBleCar parse
 * the type flag. isAboutToExpire and getAlwaysNotificationStr both read shareStopTime, and the
 * notification text embeds getCurVehicleNum. The derived methods read whatever fields were last
 * set, so they need no particular call order.
 */
package com.qualatra.ora.database.vehicle;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;

public class VehicleBo {
	/**
	 * 车辆identification.
	 */
	private String vin;
	private String vType;

	/**
	 * 车辆名称（车系名称），车型identification.
	 */
	private String name;
	/**
	 * 车牌号.
	 */
	private String carNumber;
	// 经度
	private double lon;
	// 纬度
	private double lat;
	// GPS定位时间
	private String lastRpTime;

	/**
	 * 车系助手服务伴行服务，1:T服务，2:eCall服务；多个服务用逗号分隔-1：无
	 */
	private String serviceType;
	// 车辆所属用户identification
	private String userId;

	// 车身样式
	private String carStyle;
	/**
	 * 是否已设置密码.
	 */
	private String hasScyPwd;

	// （主、被人）
	private String hostGuest;
	// 品牌名称
	private String brandName;

	// T服务服务状态
	private String tServiceStatus;
	// T服务服务开始时间 yyyyMMdd
	private String tServiceStart;
	// T服务服务结束时间 yyyyMMdd
	private String tServiceEnd;
	// ecall服务状态
	private String eCallServiceStatus;
	// ecall服务开始时间 yyyyMMdd
	private String eCallServiceStart;
	// ecall服务结束时间 yyyyMMdd
	private String eCallServiceEnd;

	// 车型名称 vTypeName
	private String vTypeName;
	private String engineNo;// 发动机号码

	// E_call剩余可用天数
	private String eCallRemainDays;
	// T_call剩余可用天数
	private String tRemainDays;

	/**
	 * 车辆分享模式（1-需要前方提醒，0-无需提醒）.
	 */
	private String shareModel;

	/**
	 * Car owner model.
	 */
	private String ownerModel;
	/**
	 * 车辆类型标志位:0：CAN无线车机，1：普通蓝牙Ble车机，2：混合，兼容蓝牙OBDII和CAN.
	 */
	private String type;

	// 0自己的车1共享的车
	private String ownership;
	private String shareId;
	// 车机端是否显示开空调按键的标志位

	private String airConditionModel;

	// 创建时间
	private String createTime;

	// 分享数
	private String shareCount;
	// 车辆冲突标识 "1": partner_add, 2: vin_add
	private String conflict;
	// 车辆冲突原因标识,返回相应的描述，否则为空
	private String conflictMsg;

	// eg.%22pm2_5%22:0,%22relativeHumidity%22:0,%22temperature%22:0
	private String canSignalType;
	
	private String config;
	
	/**
	 * Primitive int, so getEtype returns 0 until setEtype is called.
	 */
	private int etype;
	/**
	 * Starts as "0", so getBluetoothBind returns "0" rather than null on a fresh object.
	 */
	private String bluetoothBind = "0";//默认先为没绑定蓝牙
	
	/**
	 * Share stop time, only meaningful when {@link #ownership} is 1.
	 */
	private String shareStopTime;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getvType() {
		return vType;
	}

	public void setvType(String vType) {
		this.vType = vType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns carNumber when it is non-empty, otherwise the VIN, masked when it is long. When
	 * carNumber is empty, vin must be non-null, or vin.length() throws a NullPointerException.
	 */
	public String getCurVehicleNum() {
		// 车牌号
		if (StringUtils.isEmpty(carNumber)) {
			// Works on a local copy so that the masking below never changes the stored vin field.
			String vin = this.vin;
			// vin码
			if (vin.length() > 7) {
				// Keeps the first three and last four characters around "***". A 17-character VIN
				// such as ABC1234567890WXYZ becomes ABC***WXYZ. A VIN of seven characters or fewer
				// is returned unchanged.
				vin = vin.substring(0, 3) + "***"
						+ vin.substring(vin.length() - 4, vin.length());
			}
			return vin;
		} else {
			return carNumber;
		}
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getLastRpTime() {
		return lastRpTime;
	}

	public void setLastRpTime(String lastRpTime) {
		this.lastRpTime = lastRpTime;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCarStyle() {
		return carStyle;
	}

	public void setCarStyle(String carStyle) {
		this.carStyle = carStyle;
	}


	/**
	 * 是否已设置密码.
	 * 
	 * @return yes if setting password, other if no
	 */
	public String getHasScyPwd() {
		return hasScyPwd;
	}

	public void setHasScyPwd(String hasScyPwd) {
		this.hasScyPwd = hasScyPwd;
	}

	public String getHostGuest() {
		return hostGuest;
	}

	public void setHostGuest(String hostGuest) {
		this.hostGuest = hostGuest;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String gettServiceStatus() {
		return tServiceStatus;
	}

	public void settServiceStatus(String tServiceStatus) {
		this.tServiceStatus = tServiceStatus;
	}

	public String gettServiceStart() {
		return tServiceStart;
	}

	public void settServiceStart(String tServiceStart) {
		this.tServiceStart = tServiceStart;
	}

	public String gettServiceEnd() {
		return tServiceEnd;
	}

	public void settServiceEnd(String tServiceEnd) {
		this.tServiceEnd = tServiceEnd;
	}

	public String geteCallServiceStatus() {
		return eCallServiceStatus;
	}

	public void seteCallServiceStatus(String eCallServiceStatus) {
		this.eCallServiceStatus = eCallServiceStatus;
	}

	public String geteCallServiceStart() {
		return eCallServiceStart;
	}

	public void seteCallServiceStart(String eCallServiceStart) {
		this.eCallServiceStart = eCallServiceStart;
	}

	public String geteCallServiceEnd() {
		return eCallServiceEnd;
	}

	public void seteCallServiceEnd(String eCallServiceEnd) {
		this.eCallServiceEnd = eCallServiceEnd;
	}

	/**
	 * 远程服务服务状态 默认未开通
	 */
	public int getTserviceStatus() {
		// Narrows tServiceStatus to a fixed set of codes. Only the exact strings "1", "2", "4" and
		// "6" map to their own numbers. Null, empty and any other text, for example "3", "02" or "
		// 2", fall through to 5.
		if (StringUtils.isEmpty(tServiceStatus)) {
			return 5;
		}
		// t服务失败
		if ("4".equals(tServiceStatus)) {
			return 4;
			// t服务关闭
		} else if ("6".equals(tServiceStatus)) {
			return 6;
		} else if ("2".equals(tServiceStatus)) {// t服务开通
			return 2;
		} else if ("1".equals(tServiceStatus)) {// T服务办理中
			return 1;
		}

		// Unrecognised status values share the same result as an empty one.
		return 5;
	}

	public String getvTypeName() {
		return vTypeName;
	}

	public void setvTypeName(String vTypeName) {
		this.vTypeName = vTypeName;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String geteCallRemainDays() {
		return eCallRemainDays;
	}

	public void seteCallRemainDays(String eCallRemainDays) {
		this.eCallRemainDays = eCallRemainDays;
	}

	public String gettRemainDays() {
		return tRemainDays;
	}

	public void settRemainDays(String tRemainDays) {
		this.tRemainDays = tRemainDays;
	}

	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOwnership() {
		return ownership;
	}

	public void setOwnership(String ownership) {
		this.ownership = ownership;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public String getAirConditionModel() {
		return airConditionModel;
	}

	public void setAirConditionModel(String airConditionModel) {
		this.airConditionModel = airConditionModel;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public String getConflict() {
		return conflict;
	}

	public void setConflict(String conflict) {
		this.conflict = conflict;
	}

	public String getConflictMsg() {
		return conflictMsg;
	}

	public void setConflictMsg(String conflictMsg) {
		this.conflictMsg = conflictMsg;
	}

	public String getOwnerModel() {
		return ownerModel;
	}

	public void setOwnerModel(String ownerModel) {
		this.ownerModel = ownerModel;
	}

	public String getShareModel() {
		return shareModel;
	}

	public void setShareModel(String shareModel) {
		this.shareModel = shareModel;
	}
	
	/**
	 * @return vehicle type of how it is bound, 1 if the type can't be parsed.
	 */
	public int getVehicleType() {
		// Starts at 1 and keeps it when parsing fails, because the exception is swallowed. So "2"
		// gives 2, while null, "" or "abc" all give 1.
		int type = 1;
		try {
			type = Integer.parseInt(getType());
		} catch (Exception e) {}
		return type;
	}
	
	/**
	 * @return if it's a Bluetooth related(by itself or having functions of it) car
	 */
	public boolean isBleCar() {
		// True only for parsed types 0 and 2. Type 1, including the fallback for an unparseable
		// flag, counts as non-Bluetooth.
		return getVehicleType() == 0 || getVehicleType() == 2;
	}

	public String getCanSignalType() {
		return canSignalType;
	}

	public void setCanSignalType(String canSignalType) {
		this.canSignalType = canSignalType;
	}
	
	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public int getEtype() {
		return etype;
	}

	public void setEtype(int etype) {
		this.etype = etype;
	}
	
	public String getBluetoothBind() {
		return bluetoothBind;
	}

	public void setBluetoothBind(String bluetoothBind) {
		this.bluetoothBind = bluetoothBind;
	}

	/**
	 * Shared by other people.
	 * 
	 * @see #ownership
	 */
	public String getShareStopTime() {
		return shareStopTime;
	}

	/**
	 * The argument is stored as shareStopTime despite its parameter name.
	 */
	public void setShareStopTime(String vehicleEndTime) {
		this.shareStopTime = vehicleEndTime;
	}
	
	/**
	 * @return true if a shared vehicle expires within the next three days.
	 */
	public boolean isAboutToExpire() {
		// Returns false unless ownership is exactly "1" and a stop time is present. For any other
		// ownership, the stop time is ignored.
		if (StringUtils.isEmpty(ownership)) {
			return false;
		}
		if (!"1".equals(ownership)) {
			return false;
		}
		if (StringUtils.isEmpty(shareStopTime)) {
			return false;
		}
		// shareStopTime must be a plain decimal long. Otherwise parseLong throws a
		// NumberFormatException, which this method does not catch.
		long expire = Long.parseLong(shareStopTime);
		long now = TimeUtils.getCurrentTimestamp();
		long diff = expire - now;
		// A stop time already in the past is not reported as about to expire.
		if (diff < 0) {
			return false;
		}
		// The window is 3*24*60*60*1000 = 259,200,000, which fits in int without overflow, and the
		// bound is inclusive. A diff of exactly 259,200,000 gives true, while 259,200,001 gives
		// false.
		return diff <= 3 * 24 * 60 * 60 * 1000;
	}
	
	public String getAlwaysNotificationStr() {
		// Checks only that a stop time exists, not ownership or the three-day window. Callers
		// wanting the expiry rule must check isAboutToExpire themselves. With no stop time, the
		// result is an empty string, not null.
		if (StringUtils.isEmpty(shareStopTime)) {
			return "";
		}
		String timeStr = TimeUtils.format(shareStopTime, "yyyy-MM-dd");
		// Uses getCurVehicleNum, so the message shows the plate or the masked VIN, and it ends
		// with a newline.
		return "车辆" + getCurVehicleNum() + "的分享将在" + timeStr + "过期，如需继续使用，请让车主修改分享有效期。\n";
	}
}
