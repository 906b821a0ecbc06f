/*
 * Holds one vehicle's record: identity and model names, power type, location, subscription and
 * emergency service periods, sharing and permission fields, the supported remote commands, and a
 * nested TSPVehicleStatusBean with battery, car and charge data. Every accessor only stores or
 * returns its field, with no checks, defaults or conversions. Fields are declared in several
 * groups, some after accessors, so the full field list is spread over the class body.
 */
package com.qualatra.ora.bean;

import java.io.Serializable;

/**
 * Java serialization of this bean includes the vehicleSts and command fields, which are not
 * transient. TSPVehicleStatusBean and the beans it holds implement Serializable.
 */
public class TSPVehicleInfoBean implements Serializable {

    private String vin; // 是，车架号
    private String licenseNumber; // 车牌号
    private String vtype; // 车辆类型
    private String brandName; // 车厂品牌名称
    private String modelName; // 车型名称
    private String styleName; // 车型款式名称
    /**
     * An int with no range check in the class; callers map it to a power type using the ranges in
     * the comment.
     */
    private int etype; // 动力类型,0-50:表示车型：传统车型为0、纯电车型为51、
    // 油电混动车型 1-50 、增程式车型 52-55 、其他车型55 以上。其他：具体值由厂商定义
    private double lon; // 经度
    private double lat; // 纬度
    /**
     * Separate from the lastUpdate inside vehicleSts; the two are set independently and may
     * differ.
     */
    private long lastUpdate;// 最后更新时间的时间戳(本地获取，非TSP推送)
    private String engineNo; // 发动机号
    /**
     * Exists alongside vtype and modelName. Its accessors are getvTypeName and setvTypeName, with
     * a lowercase v.
     */
    private String vTypeName;// 车型名称'String必须选项
    private String serviceType; // 服务类型:续航一成续航二
    /**
     * Held as text like the other status codes below, so compare it with "0" or "1" rather than
     * with an int.
     */
    private String selected;// 是否订阅T服务：0未订阅； 1已订阅
    private String tServiceStatus;// T BOX 服务 状态：0未生效1生效2停机
    /**
     * Service dates are plain strings; nothing here parses them or checks them against the stated
     * yyyy-MM-dd format.
     */
    private String tServiceStartDate;// T BOX 起始日期（格式yyyy-MM-dd）
    private String tServiceEndDate;// T BOX 终止日期（格式yyyy-MM-dd）
    /**
     * Remaining days are text too and are not computed from the start and end dates.
     */
    private String tServiceRemainDays;// T BOX 服务剩余天数：
    private String eCallServiceStatus;// 急救 服务状态：0未生效1生效2停机3拔卡下线
    private String eCallServiceStartDate;// 急救 起始日期（格式yyyy-MM-dd）
    private String eCallServiceEndDate;// 急救 终止日期（格式yyyy-MM-dd）
    private String eCallServiceRemainDays;// 急救 剩余天数
    /**
     * Null until set, so callers reading command must check for null before use.
     */
    private TSPVehicleCommandBean command;// 车辆支持的远程控制指令

    /**
     * Chained reads such as getVehicleSts().getBattSts() need a null check at each level, since
     * every reference here and in TSPVehicleStatusBean starts as null.
     */
    private TSPVehicleStatusBean vehicleSts;//车辆状态信息
    private String type; //车型类别
    private String ownership; //权限（1,2）
    private String shareId; //分享车辆记录ID
    private String shareCount;//是否被分享（0，1）
    private String airConditionModel;//空调机型
    private String bluetoothBind;//车辆是否绑定 0 未绑定 1绑定
    /**
     * Defaults to 0, which is earlier than any current time, so a record without this value reads
     * as not authorized under the rule above.
     */
    private long shareStopTime;//授权可操作时间 大于当前时间表示授权有效
    /**
     * A "0" or "1" string; no accessor here turns it into a boolean.
     */
    private String shareAuthSwitch;//车辆分享开关 0 关闭（不可分享）  1 开启（可分享）
    public long getShareStopTime() {
        return shareStopTime;
    }

    public void setShareStopTime(long shareStopTime) {
        this.shareStopTime = shareStopTime;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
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

    public TSPVehicleStatusBean getVehicleSts() {
        return vehicleSts;
    }

    public void setVehicleSts(TSPVehicleStatusBean vehicleSts) {
        this.vehicleSts = vehicleSts;
    }

    public TSPVehicleCommandBean getCommand() {
        return command;
    }

    public void setCommand(TSPVehicleCommandBean command) {
        this.command = command;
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


    /**
     * Accessors keep the field's lowercase prefix, as in gettServiceStatus and
     * geteCallServiceStatus, so searches using the usual capitalisation miss them.
     */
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

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getvTypeName() {
        return vTypeName;
    }

    public void setvTypeName(String vTypeName) {
        this.vTypeName = vTypeName;
    }

    public String gettServiceRemainDays() {
        return tServiceRemainDays;
    }

    public void settServiceRemainDays(String tServiceRemainDays) {
        this.tServiceRemainDays = tServiceRemainDays;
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

    public String getAirConditionModel() {
        return airConditionModel;
    }

    public void setAirConditionModel(String airConditionModel) {
        this.airConditionModel = airConditionModel;
    }

    /**
     * These fields are declared after the accessors above and hold text whose values aren't
     * described in this class.
     */
    private String ownerModel;
    private String canSignalType;
    private String config;
    private String shareModel;
    /**
     * conflict and conflictMsg are stored independently, and nothing ties the message to the flag.
     */
    private String conflict;
    private String conflictMsg;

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

    public String getShareModel() {
        return shareModel;
    }

    public void setShareModel(String shareModel) {
        this.shareModel = shareModel;
    }

    /**
     * An int, unlike the other flags in this class, which are strings; it defaults to 0, the
     * invalid value.
     */
    private int hasScyPwd;//是否有二级密码 0:invalid 1:valid
    public int getHasScyPwd() {
        return hasScyPwd;
    }

    public void setHasScyPwd(int hasScyPwd) {
        this.hasScyPwd = hasScyPwd;
    }

    /**
     * Stored as "0" or "1" text, as the field's comment says, not as a boolean.
     */
    public String getBluetoothBind() {
        return bluetoothBind;
    }

    public void setBluetoothBind(String bluetoothBind) {
        this.bluetoothBind = bluetoothBind;
    }

    public String getShareAuthSwitch() {
        return shareAuthSwitch;
    }

    public void setShareAuthSwitch(String shareAuthSwitch) {
        this.shareAuthSwitch = shareAuthSwitch;
    }
}
