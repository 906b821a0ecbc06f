/*
 * Holds one diagnosis item: its category code and name, fault id, name, description and creation
 * time, with plain getters and setters. Unlike the vehicle beans, it does not implement
 * Serializable.
 */
package com.qualatra.ora.bean;

public class TSPDiagnoseItemsBean {
    private int checkItemType; // 诊断类别
    private String checkItemTypeName; // 诊断类别名
    /**
     * The fault id is text while the category is an int, so the two are compared differently.
     */
    private String faultItemId; // 诊断故障序号
    private String faultItemName; // 诊断项名称
    private String faultItemDesc; // 诊断项描述

    /**
     * faultCreateTime 0为当前故障，返回故障的时间，在TBOX上有可能是毫秒，这里时间戳是精确到秒的
     */
    // 服务器上传是时间戳（毫秒数 Int64）
    private long faultCreateTime;

    public int getCheckItemType() {
        return checkItemType;
    }

    public void setCheckItemType(int checkItemType) {
        this.checkItemType = checkItemType;
    }

    public String getCheckItemTypeName() {
        return checkItemTypeName;
    }

    public void setCheckItemTypeName(String checkItemTypeName) {
        this.checkItemTypeName = checkItemTypeName;
    }

    public String getFaultItemId() {
        return faultItemId;
    }

    public void setFaultItemId(String faultItemId) {
        this.faultItemId = faultItemId;
    }

    public String getFaultItemName() {
        return faultItemName;
    }

    public void setFaultItemName(String faultItemName) {
        this.faultItemName = faultItemName;
    }

    public String getFaultItemDesc() {
        return faultItemDesc;
    }

    public void setFaultItemDesc(String faultItemDesc) {
        this.faultItemDesc = faultItemDesc;
    }

    public long getFaultCreateTime() {
        return faultCreateTime;
    }

    public void setFaultCreateTime(long faultCreateTime) {
        this.faultCreateTime = faultCreateTime;
    }
}
