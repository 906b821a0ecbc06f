/*
 * Holds one inspection item: its name, a result code, detail text and the standard it is checked
 * against, all as strings.
 */
package com.qualatra.ora.bean.wuyouaide;

/**
 * 维修检测报告项
 */
public class DetectionReportBean {

    private String itemName;
    /**
     * The result code is a string, so compare it with "0", not with an int.
     */
    private String itemResult;// 0:正常
    private String content;
    private String criteria;// 检测标准

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemResult() {
        return itemResult;
    }

    public void setItemResult(String itemResult) {
        this.itemResult = itemResult;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

}
