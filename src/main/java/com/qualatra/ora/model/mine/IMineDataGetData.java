/*
 * Declares the user profile getters that MineDataModel fills from stored user records.
 */
package com.qualatra.ora.model.mine;

public interface IMineDataGetData {
    /**
     * 获取昵称
     */
    public String getHavalName();

    /**
     * 获取电话号码
     */
    public String getPhoneNumber();

    /**
     * 紧急联系人名字
     */
    public String getEmergencyName();
}
