/*
 * Holds one part-lookup result: code, name, unit and a price kept as a string.
 */
package com.qualatra.ora.bean.wuyouaide;

/**
 * 配件查询结果
 */
public class FittingsBean {

    private String partCode;
    private String partName;
    private String price;
    private String unit;

    public String getPartCode() {
        return partCode;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
