/*
 * Holds the login-info reply: the vehicle list plus the account and profile fields that fastjson
 * binds from the reply body by setter name, on top of what JsonBaseResponse carries. Beyond the
 * plain accessors, get141EVehicleList derives a filtered view of the vehicles by CAN signal type.
 */
package com.qualatra.ora.model.getlogin;

import com.qualatra.ora.bean.TSPVehicleInfoBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取 DueInfo、卡退等信息、个人信息返回
 */

public class GetLoginResponse extends JsonBaseResponse {
    /**
     * Null when the body has no vehicleList key; get141EVehicleList keeps that null distinct from
     * an empty result.
     */
    private List<TSPVehicleInfoBean> vehicleList;
    private String iconId;
    private String idCardNo;
    private String emergencyName;
    private String emergencyPhone;
    private String name;
    private String userId;
    private String nickName;
    private String securityQuestionFlag;
    private String idNoConflict;
    private String idNoConflictMsg;
    private String yearReport;
    private String havalActivity;

    /**
     * Returns null when vehicleList is null. Otherwise it returns the entries whose canSignalType
     * equals CH141E, in their original order. Putting the constant first means entries with a null
     * type simply do not match. For example, entries typed CH141E, another type and null yield a
     * one-element list holding the first entry. With no match, the result is empty, not null.
     */
    public List<TSPVehicleInfoBean> get141EVehicleList() {

        if (this.vehicleList == null) {
            return null;
        } else {
            // A fresh list is built on each call, so callers can change it without touching
            // vehicleList.
            List<TSPVehicleInfoBean> list = new ArrayList<>();
            for (int i = 0; i < vehicleList.size(); i++) {
                TSPVehicleInfoBean tspVehicleInfoBean = vehicleList.get(i);
                if ( "CH141E".equals(tspVehicleInfoBean.getCanSignalType())) {
                    list.add(tspVehicleInfoBean);
                }
            }
            return list;
        }
    }

    /**
     * Returns the stored list itself, so changes a caller makes are also seen by
     * get141EVehicleList.
     */
    public List<TSPVehicleInfoBean> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<TSPVehicleInfoBean> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getEmergencyName() {
        return emergencyName;
    }

    public void setEmergencyName(String emergencyName) {
        this.emergencyName = emergencyName;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSecurityQuestionFlag() {
        return securityQuestionFlag;
    }

    public void setSecurityQuestionFlag(String securityQuestionFlag) {
        this.securityQuestionFlag = securityQuestionFlag;
    }

    public String getIdNoConflict() {
        return idNoConflict;
    }

    public void setIdNoConflict(String idNoConflict) {
        this.idNoConflict = idNoConflict;
    }

    public String getIdNoConflictMsg() {
        return idNoConflictMsg;
    }

    public void setIdNoConflictMsg(String idNoConflictMsg) {
        this.idNoConflictMsg = idNoConflictMsg;
    }

    public String getYearReport() {
        return yearReport;
    }

    public void setYearReport(String yearReport) {
        this.yearReport = yearReport;
    }

    public String getHavalActivity() {
        return havalActivity;
    }

    public void setHavalActivity(String havalActivity) {
        this.havalActivity = havalActivity;
    }
}
