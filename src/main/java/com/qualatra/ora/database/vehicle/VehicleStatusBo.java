/*
 * Plain holder for one vehicle status snapshot: VIN, user id, upload time, mileage, fuel level and
 * the four tire pressures with their states kept as strings, and the four door states and the
 * trunk state kept as ints. It has only a toString plus a getter and setter per field, with no
 * parsing or range checks, so values such as fuelLevel are stored and returned as the caller gave
 * them.
 */
package com.qualatra.ora.database.vehicle;

public class VehicleStatusBo {
	private String vin;
	/**数据上传时间*/
	private String uploadTime;
	/**里程*/
	private String mileage;
	/**燃油剩余量：0~100,100是最大值*/
	private String fuelLevel;
	/**燃油量状态：1-正常 2-过低*/
	private String fuelLevelState;
	/**左前轮气压*/
	private String flTirePressure;
	/**左前轮气压状态：1-正常 2-过低 3-过高*/
	private String flTirePressureState;
	/**右前轮气压*/
	private String frTirePressure;
	/**右前轮气压状态：1-正常 2-过低 3-过高*/
	private String frTirePressureState;
	/**左后轮气压*/
	private String rlTirePressure;
	/**左后轮气压状态：1-正常 2-过低 3-过高*/
	private String rlTirePressureState;
	/**右后轮气压*/
	private String rrTirePressure;
	/**右后轮气压状态：1-正常 2-过低 3-过高*/
	private String rrTirePressureState;
	
	/**前左车门：0:未定义 1:开  2:关*/
	private int driverDoorSts;	
	/**前右车门：0:未定义 1:开 2:关*/	
	private int passengerDoorSts;
	/**后左车门：0:未定义 1:开 2:关*/
	private int rlDoorSts;
	/**后右车门：0:未定义 1:开 2:关*/
	private int rrDoorSts;
	/**
	 * The owning user's id, declared between the door and trunk fields but unrelated to them.
	 */
	private String userId;
	/**后备箱状态：0:未定义 1:开 2:关*/
	private int trunkSts;
	
	/**
	 * Puts each name=value pair on its own line and ends with a blank line. trunkSts is the only
	 * field not printed. The int door states go through String.valueOf, so an unset door prints as
	 * 0.
	 */
	@Override
	public String toString() {
		return "vin=" + vin
			+ "\nuploadTime=" + uploadTime
			+ "\nmileage=" + mileage
			+ "\nfuelLevel=" + fuelLevel
			+ "\nfuelLevelState=" + fuelLevelState
			+ "\nflTirePressure=" + flTirePressure
			+ "\nflTirePressureState=" + flTirePressureState
			+ "\nfrTirePressure=" + frTirePressure
			+ "\nfrTirePressureState=" + frTirePressureState
			+ "\nrlTirePressure=" + rlTirePressure
			+ "\nrlTirePressureState=" + rlTirePressureState
			+ "\nrrTirePressure=" + rrTirePressure
			+ "\nrrTirePressureState=" + rrTirePressureState
			+ "\ndriverDoorSts=" + String.valueOf(driverDoorSts)
			+ "\npassengerDoorSts=" + String.valueOf(passengerDoorSts)
			+ "\nrlDoorSts=" + String.valueOf(rlDoorSts)
			+ "\nrrDoorSts=" + String.valueOf(rrDoorSts)
			+ "\nuserId=" + userId + "\n\n";
	}
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getUploadTime() {
		return uploadTime;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	/**
	 * Kept as text; by the field comment it runs from 0 to 100, but nothing here converts or
	 * bounds it.
	 */
	public String getFuelLevel() {
		return fuelLevel;
	}
	public void setFuelLevel(String fuelLevel) {
		this.fuelLevel = fuelLevel;
	}
	/**
	 * Returned exactly as set; nothing here checks it against the 1 or 2 codes in the field
	 * comment.
	 */
	public String getFuelLevelState() {
		return fuelLevelState;
	}
	public void setFuelLevelState(String fuelLevelState) {
		this.fuelLevelState = fuelLevelState;
	}
	public String getFlTirePressure() {
		return flTirePressure;
	}
	public void setFlTirePressure(String flTirePressure) {
		this.flTirePressure = flTirePressure;
	}
	public String getFlTirePressureState() {
		return flTirePressureState;
	}
	public void setFlTirePressureState(String flTirePressureState) {
		this.flTirePressureState = flTirePressureState;
	}
	public String getFrTirePressure() {
		return frTirePressure;
	}
	public void setFrTirePressure(String frTirePressure) {
		this.frTirePressure = frTirePressure;
	}
	public String getFrTirePressureState() {
		return frTirePressureState;
	}
	public void setFrTirePressureState(String frTirePressureState) {
		this.frTirePressureState = frTirePressureState;
	}
	public String getRlTirePressure() {
		return rlTirePressure;
	}
	public void setRlTirePressure(String rlTirePressure) {
		this.rlTirePressure = rlTirePressure;
	}
	public String getRlTirePressureState() {
		return rlTirePressureState;
	}
	public void setRlTirePressureState(String rlTirePressureState) {
		this.rlTirePressureState = rlTirePressureState;
	}
	public String getRrTirePressure() {
		return rrTirePressure;
	}
	public void setRrTirePressure(String rrTirePressure) {
		this.rrTirePressure = rrTirePressure;
	}
	public String getRrTirePressureState() {
		return rrTirePressureState;
	}
	public void setRrTirePressureState(String rrTirePressureState) {
		this.rrTirePressureState = rrTirePressureState;
	}
	/**
	 * Int fields start at 0, which the field comments list as undefined, so a new object reports 0
	 * for every door until a setter is called.
	 */
	public int getDriverDoorSts() {
		return driverDoorSts;
	}
	public void setDriverDoorSts(int driverDoorSts) {
		this.driverDoorSts = driverDoorSts;
	}
	public int getPassengerDoorSts() {
		return passengerDoorSts;
	}
	public void setPassengerDoorSts(int passengerDoorSts) {
		this.passengerDoorSts = passengerDoorSts;
	}
	public int getRlDoorSts() {
		return rlDoorSts;
	}
	public void setRlDoorSts(int rlDoorSts) {
		this.rlDoorSts = rlDoorSts;
	}
	public int getRrDoorSts() {
		return rrDoorSts;
	}
	public void setRrDoorSts(int rrDoorSts) {
		this.rrDoorSts = rrDoorSts;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Like the doors, starts at 0 (undefined) and is set only through setTrunkSts.
	 */
	public int getTrunkSts() {
		return trunkSts;
	}
	public void setTrunkSts(int trunkSts) {
		this.trunkSts = trunkSts;
	}
}
