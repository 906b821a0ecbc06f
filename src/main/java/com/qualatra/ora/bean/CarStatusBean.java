/*
 * Holds one vehicle status report: upload time, position, total distance with a validity flag,
 * remaining fuel with its status, four tire pressures each paired with a state, four door states,
 * the driver door lock state and the trunk state. It only stores and returns values; no field is
 * checked, converted or derived from another. It is Serializable and is nested in
 * TSPVehicleStatusBean as the car status.
 */
package com.qualatra.ora.bean;

import java.io.Serializable;

public class CarStatusBean implements Serializable {
    /**
     * A long that stays 0 until set, so a 0 can mean no upload time was set.
     */
    private long uploadTime;//车辆状态报文上送时间
    /**
     * Both coordinates default to 0.0, and 0.0, 0.0 is itself a valid position, so an unset
     * location can't be told from a real one by value alone.
     */
    private double lon;
    private double lat;
    /**
     * Distance arrives as text; read vehTotDistanceSts before trusting it.
     */
    private String vehTotDistance;
    /**
     * Defaults to 0, so a bean without this value reads as invalid and its distance should not be
     * shown.
     */
    private int vehTotDistanceSts;//vehTotDistanceSts: 0- invalid 1-valid
    private String remainFuel;
    /**
     * Unlike vehTotDistanceSts, this status is a String, so it is compared as text rather than as
     * an int.
     */
    private String remainFuelSts;
    /**
     * Each pressure value has a matching state field, and the four pairs share the same shape,
     * with both values and states held as text.
     */
    private String drvTirePress;
    private String drvTirePressState;
    private String rlTirePress;
    private String rlTirePressState;
    private String passTirePress;
    private String passTirePressState;
    private String rrTirePress;
    private String rrTirePressState;
    /**
     * Door, lock and trunk states are ints whose codes aren't defined in this class, and each is 0
     * until set.
     */
    private int drvDoorSts;
    private int rlDoorSts;
    private int passDoorSts;
    private int rrDoorSts;
    /**
     * Only one lock state is kept, paired with drvDoorSts; there is no lock state for the other
     * doors.
     */
    private int drvDoorLockSts;
    private int trunkSts;

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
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

    public String getVehTotDistance() {
        return vehTotDistance;
    }

    public void setVehTotDistance(String vehTotDistance) {
        this.vehTotDistance = vehTotDistance;
    }

    public int getVehTotDistanceSts() {
        return vehTotDistanceSts;
    }

    public void setVehTotDistanceSts(int vehTotDistanceSts) {
        this.vehTotDistanceSts = vehTotDistanceSts;
    }

    public String getRemainFuel() {
        return remainFuel;
    }

    public void setRemainFuel(String remainFuel) {
        this.remainFuel = remainFuel;
    }

    public String getRemainFuelSts() {
        return remainFuelSts;
    }

    public void setRemainFuelSts(String remainFuelSts) {
        this.remainFuelSts = remainFuelSts;
    }

    public String getDrvTirePress() {
        return drvTirePress;
    }

    public void setDrvTirePress(String drvTirePress) {
        this.drvTirePress = drvTirePress;
    }

    public String getDrvTirePressState() {
        return drvTirePressState;
    }

    public void setDrvTirePressState(String drvTirePressState) {
        this.drvTirePressState = drvTirePressState;
    }

    public String getRlTirePress() {
        return rlTirePress;
    }

    public void setRlTirePress(String rlTirePress) {
        this.rlTirePress = rlTirePress;
    }

    public String getRlTirePressState() {
        return rlTirePressState;
    }

    public void setRlTirePressState(String rlTirePressState) {
        this.rlTirePressState = rlTirePressState;
    }

    public String getPassTirePress() {
        return passTirePress;
    }

    public void setPassTirePress(String passTirePress) {
        this.passTirePress = passTirePress;
    }

    public String getPassTirePressState() {
        return passTirePressState;
    }

    public void setPassTirePressState(String passTirePressState) {
        this.passTirePressState = passTirePressState;
    }

    public String getRrTirePress() {
        return rrTirePress;
    }

    public void setRrTirePress(String rrTirePress) {
        this.rrTirePress = rrTirePress;
    }

    public String getRrTirePressState() {
        return rrTirePressState;
    }

    public void setRrTirePressState(String rrTirePressState) {
        this.rrTirePressState = rrTirePressState;
    }

    public int getDrvDoorSts() {
        return drvDoorSts;
    }

    public void setDrvDoorSts(int drvDoorSts) {
        this.drvDoorSts = drvDoorSts;
    }

    public int getRlDoorSts() {
        return rlDoorSts;
    }

    public void setRlDoorSts(int rlDoorSts) {
        this.rlDoorSts = rlDoorSts;
    }

    public int getPassDoorSts() {
        return passDoorSts;
    }

    public void setPassDoorSts(int passDoorSts) {
        this.passDoorSts = passDoorSts;
    }

    public int getRrDoorSts() {
        return rrDoorSts;
    }

    public void setRrDoorSts(int rrDoorSts) {
        this.rrDoorSts = rrDoorSts;
    }

    public int getDrvDoorLockSts() {
        return drvDoorLockSts;
    }

    public void setDrvDoorLockSts(int drvDoorLockSts) {
        this.drvDoorLockSts = drvDoorLockSts;
    }

    public int getTrunkSts() {
        return trunkSts;
    }

    public void setTrunkSts(int trunkSts) {
        this.trunkSts = trunkSts;
    }
}
