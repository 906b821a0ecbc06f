/*
 * Carries the vehicle details returned for a lookup by engine number, added to the fields
 * inherited from JsonBaseResponse. It has no logic of its own. Each setter stores its argument and
 * each getter returns the field unchanged, so a value read back is the last value set, or the Java
 * default if none was set. The fields are independent, and nothing here checks that the dates, day
 * counts or coordinates agree with one another.
 */
package com.qualatra.ora.model.mine.getvehiclebyengineno;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class GetVehicleByEngineNoResponse extends JsonBaseResponse {
    private String airConditionModel;
    private String brandName;
    private String engineNo;
    /**
     * Held as an int rather than a boolean, so it reads as 0 when unset and can hold any integer;
     * no accessor limits it to 0 or 1.
     */
    private int hasScyPwd;
    /**
     * A long that defaults to 0 when unset; it is passed through with no unit conversion.
     */
    private long lastUpdate;
    /**
     * Latitude and longitude are separate doubles that both default to 0.0. An unset position
     * therefore reads as 0.0, 0.0 rather than as absent, and these fields alone cannot tell a
     * missing position from a real zero.
     */
    private double lat;
    private String licenseNumber;
    private double lon;
    private String modelName;
    private String ownership;
    private String serviceType;
    private String shareId;
    private String styleName;
    private String type;
    private String vin;
    private String vtype;
    /**
     * The eCall and tService groups are all Strings, including the remaining-day counts. A caller
     * who needs arithmetic must parse them, for example Integer.parseInt("30") gives 30, and must
     * handle null or non-numeric text itself.
     */
    private String eCallServiceEndDate;
    private String eCallServiceRemainDays;
    private String eCallServiceStartDate;
    private String eCallServiceStatus;
    private String tServiceEndDate;
    private String tServiceRemainDays;
    private String tServiceStartDate;
    private String tServiceStatus;
    private String vTypeName;

    public String getAirConditionModel() {
        return airConditionModel;
    }

    public void setAirConditionModel(String airConditionModel) {
        this.airConditionModel = airConditionModel;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public int getHasScyPwd() {
        return hasScyPwd;
    }

    public void setHasScyPwd(int hasScyPwd) {
        this.hasScyPwd = hasScyPwd;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    /**
     * The accessor names keep the field's lowercase first letter after get or set. Under JavaBeans
     * naming the property name then equals the field name eCallServiceEndDate, and capitalising
     * that letter would change it.
     */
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

    public String geteCallServiceStartDate() {
        return eCallServiceStartDate;
    }

    public void seteCallServiceStartDate(String eCallServiceStartDate) {
        this.eCallServiceStartDate = eCallServiceStartDate;
    }

    public String geteCallServiceStatus() {
        return eCallServiceStatus;
    }

    public void seteCallServiceStatus(String eCallServiceStatus) {
        this.eCallServiceStatus = eCallServiceStatus;
    }

    /**
     * These follow the same lowercase-after-prefix naming, so the property names are
     * tServiceEndDate and so on.
     */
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

    public String gettServiceStartDate() {
        return tServiceStartDate;
    }

    public void settServiceStartDate(String tServiceStartDate) {
        this.tServiceStartDate = tServiceStartDate;
    }

    public String gettServiceStatus() {
        return tServiceStatus;
    }

    public void settServiceStatus(String tServiceStatus) {
        this.tServiceStatus = tServiceStatus;
    }

    /**
     * vTypeName and vtype are separate fields with separate accessor pairs, so setting one never
     * changes the other.
     */
    public String getvTypeName() {
        return vTypeName;
    }

    public void setvTypeName(String vTypeName) {
        this.vTypeName = vTypeName;
    }
}
