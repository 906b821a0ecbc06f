/*
 * Holds the vehicle-bind reply. fastjson fills it from the response body in BindBleCarModel, and
 * the header is attached afterwards. On failure it is left empty except for the error code and
 * message inherited from JsonBaseResponse. Every property is a private field with a plain getter
 * and setter and no checks. Most values are Strings, including several that look like counts,
 * flags or dates; etype and hasScyPwd are int, lon and lat double, lastUpdate long.
 */
package com.qualatra.ora.model.bluetooth.bindblecar;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class BindBleCarResponse extends JsonBaseResponse {
    /**
     * Filled only when a body is present; otherwise null, as on both error paths.
     */
    private String vin;
    private String engineNo;
    private String licenseNumber;
    private String vtype;
    private String vTypeName;
    private String brandName;
    private String modelName;
    private String styleName;
    /**
     * int, so a missing key leaves 0, which cannot be told apart from a sent 0.
     */
    private int etype;
    /**
     * Doubles default to 0.0 when absent, as on the error path, so lon and lat both at 0 can also
     * mean no position was sent.
     */
    private double lon;
    private double lat;
    /**
     * A number, unlike the String date fields below; it is 0 when the key is absent.
     */
    private long lastUpdate;
    /**
     * Kept as String, like the dates and remaining days, so callers must parse them; a remain-days
     * value of "30" stays text.
     */
    private String tServiceStatus;
    private String tServiceStartDate;
    private String tServiceEndDate;
    private String tServiceRemainDays;

    /**
     * The eCall group mirrors the tService group field for field: status, start date, end date and
     * remaining days, all String.
     */
    private String eCallServiceStatus;
    private String eCallServiceStartDate;
    private String eCallServiceEndDate;
    private String eCallServiceRemainDays;
    private String type;
    private String ownership;
    private String shareId;
    /**
     * int, unlike the other yes/no-looking fields, which are String; an absent key gives 0.
     */
    private int hasScyPwd;
    private String serviceType;
    private String selected;
    private String airConditionModel;
    private String shareCount;
    /**
     * String, paired with conflictMsg below.
     */
    private String conflict;
    private String conflictMsg; //冲突提示信息
    private String ownerModel;
    private String shareModel;

    /**
     * Null whenever the body lacks these keys or the bind failed.
     */
    private String canSignalType;
    private String config;

    private String bluetoothBind;//是否绑定蓝牙


    /**
     * Getters return the stored values unchanged; nothing in this class is computed.
     */
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    /**
     * These accessor names keep the lowercase letter after get or set (getvTypeName,
     * gettServiceStatus, geteCallServiceStatus). Any code that binds them by name must use that
     * exact spelling.
     */
    public String getvTypeName() {
        return vTypeName;
    }

    public void setvTypeName(String vTypeName) {
        this.vTypeName = vTypeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public int getEtype() {
        return etype;
    }

    public void setEtype(int etype) {
        this.etype = etype;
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

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String gettServiceStatus() {
        return tServiceStatus;
    }

    public void settServiceStatus(String tServiceStatus) {
        this.tServiceStatus = tServiceStatus;
    }

    public String gettServiceStartDate() {
        return tServiceStartDate;
    }

    public void settServiceStartDate(String tServiceStartDate) {
        this.tServiceStartDate = tServiceStartDate;
    }

    public String gettServiceEndDate() {
        return tServiceEndDate;
    }

    public void settServiceEndDate(String tServiceEndDate) {
        this.tServiceEndDate = tServiceEndDate;
    }

    public String gettServiceRemainDays() {
        return tServiceRemainDays;
    }

    public void settServiceRemainDays(String tServiceRemainDays) {
        this.tServiceRemainDays = tServiceRemainDays;
    }

    public String geteCallServiceStatus() {
        return eCallServiceStatus;
    }

    public void seteCallServiceStatus(String eCallServiceStatus) {
        this.eCallServiceStatus = eCallServiceStatus;
    }

    public String geteCallServiceStartDate() {
        return eCallServiceStartDate;
    }

    public void seteCallServiceStartDate(String eCallServiceStartDate) {
        this.eCallServiceStartDate = eCallServiceStartDate;
    }

    public String geteCallServiceEndDate() {
        return eCallServiceEndDate;
    }

    public void seteCallServiceEndDate(String eCallServiceEndDate) {
        this.eCallServiceEndDate = eCallServiceEndDate;
    }

    public String geteCallServiceRemainDays() {
        return eCallServiceRemainDays;
    }

    public void seteCallServiceRemainDays(String eCallServiceRemainDays) {
        this.eCallServiceRemainDays = eCallServiceRemainDays;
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

    public int getHasScyPwd() {
        return hasScyPwd;
    }

    public void setHasScyPwd(int hasScyPwd) {
        this.hasScyPwd = hasScyPwd;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getAirConditionModel() {
        return airConditionModel;
    }

    public void setAirConditionModel(String airConditionModel) {
        this.airConditionModel = airConditionModel;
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

    /**
     * Null after a failed bind, because the error path builds a fresh response.
     */
    public String getBluetoothBind() {
        return bluetoothBind;
    }

    public void setBluetoothBind(String bluetoothBind) {
        this.bluetoothBind = bluetoothBind;
    }
}
