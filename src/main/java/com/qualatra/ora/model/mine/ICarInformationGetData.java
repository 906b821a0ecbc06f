/*
 * Declares the five string getters for vehicle details that CarInformationModel implements from
 * its stored vehicle record.
 */
package com.qualatra.ora.model.mine;

public interface ICarInformationGetData {
    /**
     * 获取车型
     */
    public String getCar();
    /**
     * 获取车架号
     */
    public String getChassis();
    /**
     * 获取车牌号
     */
    public String getCarNumber();
    /**
     * 获取e服务状态
     */
    public String getEServiceStatus();
    /**
     * 获取车联网服务状态
     */
    public String getTServiceStatus();
}
