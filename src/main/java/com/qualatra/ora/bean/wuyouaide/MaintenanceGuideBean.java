/*
 * Serializable holder for one maintenance schedule entry: its name, the mileage at which it falls
 * due, and the items to check and to replace, all as strings.
 */
package com.qualatra.ora.bean.wuyouaide;

import java.io.Serializable;

/**
 * 保养手册项
 */
public class MaintenanceGuideBean implements Serializable {

    private String name;
    /**
     * StringUtils.toInt turns the mileage "5000" into 5000 and bad input into 0.
     */
    private String mile;// 保养里程（km）
    private String checkItems;// 检查项目
    private String changeItems;// 更换项目

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getCheckItems() {
        return checkItems;
    }

    public void setCheckItems(String checkItems) {
        this.checkItems = checkItems;
    }

    public String getChangeItems() {
        return changeItems;
    }

    public void setChangeItems(String changeItems) {
        this.changeItems = changeItems;
    }

}
