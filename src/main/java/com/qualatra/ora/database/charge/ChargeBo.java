/*
 * Mirrors one battery and charging settings row and converts it for sending to the vehicle.
 * Primitive fields hold modes, levels, flags and times, and string fields hold readings and the
 * time for each day. fillNullData fills only the null string fields from a saved row, while
 * setCopyData overwrites every field from another row. getBatterySettingsBeanDate builds the
 * BatterySettingsBean according to each day's flag and the off-peak flag, and isCorrert and
 * isObcConnected check the current values. Primitive fields start at 0, so a new object reads as
 * booked mode with no days chosen, marked valid.
 */
package com.qualatra.ora.database.charge;

import com.qualatra.ora.bean.BatterySettingsBean;

import java.io.Serializable;

/**
 * BATT_STATUS 电池与充电设置表的一行
 */
public class ChargeBo implements Serializable {

	/**
	 * Sent as String.valueOf(model), so 0 goes out as "0"; any value other than 0 makes isCorrert
	 * skip the day check.
	 */
	private int model;// 充电模式 0:预约 1:立即
	/**
	 * socLimit and current are sent as their decimal text, so 3 becomes "3".
	 */
	private int socLimit;// 充电上限档位
	private int current;// 充电电流档位
	private int obcSts;// OBC状态 0:关闭 1:充电 2:放电
	private int chgSts;// 充电状态
	private String battSoc;// 剩余电量百分比
	private int socSts;
	/**
	 * fillNullData never fills this field, since a long cannot be null; only setCopyData or the
	 * setter changes it.
	 */
	private long finishTime;// 预计充电完成时间 -1:未知
	private String chgTime;// 剩余充电时间
	private String monTime;
	/**
	 * Only the value 1 counts as booked, because getBatterySettingsBeanDate and isCorrert both
	 * compare with 1, so 2 acts like 0; the same holds for the other six day flags.
	 */
	private int monFlag;// 1:该日预约
	private String tueTime;
	private int tueFlag;
	private String wedTime;
	private int wedFlag;
	private String thuTime;
	private int thuFlag;
	private String friTime;
	private int friFlag;
	private String satTime;
	private int satFlag;
	private String sunTime;
	private int sunFlag;
	/**
	 * Start and end share the one touFlag, so getBatterySettingsBeanDate always sends both or
	 * blanks both, never one alone.
	 */
	private String touStartTime;// 低谷电价开始时间
	private String touEndTime;
	private int touFlag;// 1:设置了低谷时段
	private int isValid;// 0:有效 1:无效
	private int stopOrRevert;// 0:用户关闭 1:还原默认设置
	private String hcuEVContnsDistance;// 纯电续驶里程
	/**
	 * lastUpdate is copied by setCopyData, but fillNullData leaves it untouched.
	 */
	private long lastUpdate;
	private String vin;
	private String userId;
	/**
	 * chargingStatus is passed unchanged into the bean by getBatterySettingsBeanDate, including
	 * when it is null.
	 */
	private String chargingStatus;// 0:录单 1:充电 2:即将完成
	private String chrgnMode;// 1:单枪 2:双枪
	private String connectMode;// 1:快充 其他:慢充
	/**
	 * Because this is a String, isObcConnected tests it with "1".equals, which returns false for
	 * null rather than throwing.
	 */
	private String bmsDCChrgConnect;// 快充枪连接 0:断开 1:连接 2:故障
	private String bmsChrgsts;
	private String startTime;

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public int getSocLimit() {
		return socLimit;
	}

	public void setSocLimit(int socLimit) {
		this.socLimit = socLimit;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getObcSts() {
		return obcSts;
	}

	public void setObcSts(int obcSts) {
		this.obcSts = obcSts;
	}

	public int getChgSts() {
		return chgSts;
	}

	public void setChgSts(int chgSts) {
		this.chgSts = chgSts;
	}

	public String getBattSoc() {
		return battSoc;
	}

	public void setBattSoc(String battSoc) {
		this.battSoc = battSoc;
	}

	public int getSocSts() {
		return socSts;
	}

	public void setSocSts(int socSts) {
		this.socSts = socSts;
	}

	public long getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}

	public String getChgTime() {
		return chgTime;
	}

	public void setChgTime(String chgTime) {
		this.chgTime = chgTime;
	}

	public String getMonTime() {
		return monTime;
	}

	public void setMonTime(String monTime) {
		this.monTime = monTime;
	}

	public int getMonFlag() {
		return monFlag;
	}

	public void setMonFlag(int monFlag) {
		this.monFlag = monFlag;
	}

	public String getTueTime() {
		return tueTime;
	}

	public void setTueTime(String tueTime) {
		this.tueTime = tueTime;
	}

	public int getTueFlag() {
		return tueFlag;
	}

	public void setTueFlag(int tueFlag) {
		this.tueFlag = tueFlag;
	}

	public String getWedTime() {
		return wedTime;
	}

	public void setWedTime(String wedTime) {
		this.wedTime = wedTime;
	}

	public int getWedFlag() {
		return wedFlag;
	}

	public void setWedFlag(int wedFlag) {
		this.wedFlag = wedFlag;
	}

	public String getThuTime() {
		return thuTime;
	}

	public void setThuTime(String thuTime) {
		this.thuTime = thuTime;
	}

	public int getThuFlag() {
		return thuFlag;
	}

	public void setThuFlag(int thuFlag) {
		this.thuFlag = thuFlag;
	}

	public String getFriTime() {
		return friTime;
	}

	public void setFriTime(String friTime) {
		this.friTime = friTime;
	}

	public int getFriFlag() {
		return friFlag;
	}

	public void setFriFlag(int friFlag) {
		this.friFlag = friFlag;
	}

	public String getSatTime() {
		return satTime;
	}

	public void setSatTime(String satTime) {
		this.satTime = satTime;
	}

	public int getSatFlag() {
		return satFlag;
	}

	public void setSatFlag(int satFlag) {
		this.satFlag = satFlag;
	}

	public String getSunTime() {
		return sunTime;
	}

	public void setSunTime(String sunTime) {
		this.sunTime = sunTime;
	}

	public int getSunFlag() {
		return sunFlag;
	}

	public void setSunFlag(int sunFlag) {
		this.sunFlag = sunFlag;
	}

	public String getTouStartTime() {
		return touStartTime;
	}

	public void setTouStartTime(String touStartTime) {
		this.touStartTime = touStartTime;
	}

	public String getTouEndTime() {
		return touEndTime;
	}

	public void setTouEndTime(String touEndTime) {
		this.touEndTime = touEndTime;
	}

	public int getTouFlag() {
		return touFlag;
	}

	public void setTouFlag(int touFlag) {
		this.touFlag = touFlag;
	}

	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public int getStopOrRevert() {
		return stopOrRevert;
	}

	public void setStopOrRevert(int stopOrRevert) {
		this.stopOrRevert = stopOrRevert;
	}

	public String getHcuEVContnsDistance() {
		return hcuEVContnsDistance;
	}

	public void setHcuEVContnsDistance(String hcuEVContnsDistance) {
		this.hcuEVContnsDistance = hcuEVContnsDistance;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChargingStatus() {
		return chargingStatus;
	}

	public void setChargingStatus(String chargingStatus) {
		this.chargingStatus = chargingStatus;
	}

	public String getChrgnMode() {
		return chrgnMode;
	}

	public void setChrgnMode(String chrgnMode) {
		this.chrgnMode = chrgnMode;
	}

	public String getConnectMode() {
		return connectMode;
	}

	public void setConnectMode(String connectMode) {
		this.connectMode = connectMode;
	}

	public String getBmsDCChrgConnect() {
		return bmsDCChrgConnect;
	}

	public void setBmsDCChrgConnect(String bmsDCChrgConnect) {
		this.bmsDCChrgConnect = bmsDCChrgConnect;
	}

	public String getBmsChrgsts() {
		return bmsChrgsts;
	}

	public void setBmsChrgsts(String bmsChrgsts) {
		this.bmsChrgsts = bmsChrgsts;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 用已保存的记录补齐本对象中为空的文字字段（数值字段总有值）
	 */
	public void fillNullData(ChargeBo bo) {
		// Each null string field takes bo's value, and a field already set, even to an empty
		// string, is kept. For example, a null battSoc with bo's "80" becomes "80", but "" stays
		// "". If bo's field is also null, the field stays null. Primitive fields are skipped, so a
		// 0 here stays 0 even when bo holds 1. A null bo leaves the object unchanged.
		if (bo == null) {
			return;
		}
		if (battSoc == null) {
			battSoc = bo.getBattSoc();
		}
		if (chgTime == null) {
			chgTime = bo.getChgTime();
		}
		if (monTime == null) {
			monTime = bo.getMonTime();
		}
		if (tueTime == null) {
			tueTime = bo.getTueTime();
		}
		if (wedTime == null) {
			wedTime = bo.getWedTime();
		}
		if (thuTime == null) {
			thuTime = bo.getThuTime();
		}
		if (friTime == null) {
			friTime = bo.getFriTime();
		}
		if (satTime == null) {
			satTime = bo.getSatTime();
		}
		if (sunTime == null) {
			sunTime = bo.getSunTime();
		}
		if (touStartTime == null) {
			touStartTime = bo.getTouStartTime();
		}
		if (touEndTime == null) {
			touEndTime = bo.getTouEndTime();
		}
		if (hcuEVContnsDistance == null) {
			hcuEVContnsDistance = bo.getHcuEVContnsDistance();
		}
		if (vin == null) {
			vin = bo.getVin();
		}
		if (userId == null) {
			userId = bo.getUserId();
		}
		if (chargingStatus == null) {
			chargingStatus = bo.getChargingStatus();
		}
		if (chrgnMode == null) {
			chrgnMode = bo.getChrgnMode();
		}
		if (connectMode == null) {
			connectMode = bo.getConnectMode();
		}
		if (bmsDCChrgConnect == null) {
			bmsDCChrgConnect = bo.getBmsDCChrgConnect();
		}
		if (bmsChrgsts == null) {
			bmsChrgsts = bo.getBmsChrgsts();
		}
		if (startTime == null) {
			startTime = bo.getStartTime();
		}
	}

	/**
	 * 复制另一条充电信息的全部字段
	 */
	public void setCopyData(ChargeBo bo) {
		// A null bo returns early and keeps every field as it was; otherwise all fields,
		// primitives included, are overwritten, so nulls in bo replace values here, unlike
		// fillNullData.
		if (bo == null) {
			return;
		}
		model = bo.getModel();
		socLimit = bo.getSocLimit();
		current = bo.getCurrent();
		obcSts = bo.getObcSts();
		chgSts = bo.getChgSts();
		// String fields share bo's String objects; since Java strings are immutable, later setter
		// calls on bo replace its references and do not alter these.
		battSoc = bo.getBattSoc();
		socSts = bo.getSocSts();
		finishTime = bo.getFinishTime();
		chgTime = bo.getChgTime();
		monTime = bo.getMonTime();
		monFlag = bo.getMonFlag();
		tueTime = bo.getTueTime();
		tueFlag = bo.getTueFlag();
		wedTime = bo.getWedTime();
		wedFlag = bo.getWedFlag();
		thuTime = bo.getThuTime();
		thuFlag = bo.getThuFlag();
		friTime = bo.getFriTime();
		friFlag = bo.getFriFlag();
		satTime = bo.getSatTime();
		satFlag = bo.getSatFlag();
		sunTime = bo.getSunTime();
		sunFlag = bo.getSunFlag();
		touStartTime = bo.getTouStartTime();
		touEndTime = bo.getTouEndTime();
		touFlag = bo.getTouFlag();
		isValid = bo.getIsValid();
		stopOrRevert = bo.getStopOrRevert();
		hcuEVContnsDistance = bo.getHcuEVContnsDistance();
		lastUpdate = bo.getLastUpdate();
		vin = bo.getVin();
		userId = bo.getUserId();
		chargingStatus = bo.getChargingStatus();
		chrgnMode = bo.getChrgnMode();
		connectMode = bo.getConnectMode();
		bmsDCChrgConnect = bo.getBmsDCChrgConnect();
		bmsChrgsts = bo.getBmsChrgsts();
		startTime = bo.getStartTime();
	}

	/**
	 * 转为下发给车辆的充电设置：未预约的日期与未设置的低谷时段为空串
	 */
	public BatterySettingsBean getBatterySettingsBeanDate() {
		// Example: model 1, monFlag 1 with monTime T, and tueFlag 0 with tueTime U give mode "1",
		// Monday T and Tuesday "". A booked day whose time is null passes null through.
		// finishTime, isValid and the status fields other than chargingStatus are not set here.
		BatterySettingsBean bean = new BatterySettingsBean();
		bean.setMode(String.valueOf(model));
		bean.setSocLimit(String.valueOf(socLimit));
		bean.setCurrent(String.valueOf(current));
		bean.setMondayUseTime(monFlag == 1 ? monTime : "");
		bean.setTuesdayUseTime(tueFlag == 1 ? tueTime : "");
		bean.setWednesdayUseTime(wedFlag == 1 ? wedTime : "");
		bean.setThurdayUseTime(thuFlag == 1 ? thuTime : "");
		bean.setFridayUseTime(friFlag == 1 ? friTime : "");
		bean.setSaturdayUseTime(satFlag == 1 ? satTime : "");
		bean.setSundayUseTime(sunFlag == 1 ? sunTime : "");
		bean.setDiscountStartTime(touFlag == 1 ? touStartTime : "");
		bean.setDiscountEndTime(touFlag == 1 ? touEndTime : "");
		bean.setChargingStatus(chargingStatus);
		return bean;
	}

	/**
	 * 预约充电（model为0）时至少要选一天，否则设置不完整
	 */
	public boolean isCorrert() {
		// Immediate or any other non-zero mode needs no days and is accepted at once.
		if (model != 0) {
			return true;
		}
		// Example: model 0 with all seven flags at 0 gives false, and setting only satFlag to 1
		// gives true.
		return monFlag == 1 || tueFlag == 1 || wedFlag == 1 || thuFlag == 1 || friFlag == 1 || satFlag == 1 || sunFlag == 1;
	}

	/**
	 * 是否已连接充电枪（慢充看OBC状态，快充看快充枪连接状态）
	 */
	public boolean isObcConnected() {
		// Example: obcSts 2 with bmsDCChrgConnect "2" gives false, while obcSts 0 with "1" gives
		// true; either condition alone is enough.
		return obcSts == 1 || "1".equals(bmsDCChrgConnect);
	}

}
