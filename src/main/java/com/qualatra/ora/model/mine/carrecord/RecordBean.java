/*
 * Holds one car-usage record entry as a plain bean that fastjson fills through its setters by
 * matching JSON keys to property names. It implements Serializable, so it can be written with Java
 * serialization. All values are Strings except operatetime and createtime, which are longs;
 * nothing is validated or derived here.
 */
package com.qualatra.ora.model.mine.carrecord;

import java.io.Serializable;

public class RecordBean implements Serializable{

    /**
     * Each String field stays null when its key is missing from the JSON.
     */
    private String keyid;
    private String vin;
    private String owneruserid;
    private String shareduserid;
    private String shareid;
    private String operate;
    private String operateresult;
    /**
     * A primitive long, so the JSON value must be numeric and the field stays 0 when the key is
     * absent.
     */
    private long operatetime;
    /**
     * Same rules as operatetime: numeric value required, 0 when absent.
     */
    private long createtime;
    /**
     * Kept as a String rather than a boolean, so whatever the server sends is stored unchanged.
     */
    private String isdeleted;
    private String serviceType;
    private String cmdSequence;
    private String type;
    private String iconImageId;
    private String showName;
    private String resultMsg;
    private String userType;

    /**
     * The accessors below only read or write their field; fastjson matches JSON keys through the
     * setter names, so renaming one changes which key fills it.
     */
    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getOwneruserid() {
        return owneruserid;
    }

    public void setOwneruserid(String owneruserid) {
        this.owneruserid = owneruserid;
    }

    public String getShareduserid() {
        return shareduserid;
    }

    public void setShareduserid(String shareduserid) {
        this.shareduserid = shareduserid;
    }

    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getOperateresult() {
        return operateresult;
    }

    public void setOperateresult(String operateresult) {
        this.operateresult = operateresult;
    }

    public long getOperatetime() {
        return operatetime;
    }

    public void setOperatetime(long operatetime) {
        this.operatetime = operatetime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(String isdeleted) {
        this.isdeleted = isdeleted;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCmdSequence() {
        return cmdSequence;
    }

    public void setCmdSequence(String cmdSequence) {
        this.cmdSequence = cmdSequence;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIconImageId() {
        return iconImageId;
    }

    public void setIconImageId(String iconImageId) {
        this.iconImageId = iconImageId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
