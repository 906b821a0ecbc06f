/*
 * Holds one part used in a maintenance record: name, quantity and unit.
 */
package com.qualatra.ora.bean.wuyouaide;

/**
 * 维修保养记录中的配件
 */
public class MaintainRecordPartBean {

    private String partName;
    /**
     * The quantity is a string; StringUtils.toInt gives 0 for null or unparsable text.
     */
    private String countNum;
    private String unit;

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
