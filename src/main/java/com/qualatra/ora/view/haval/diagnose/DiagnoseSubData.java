package com.qualatra.ora.view.haval.diagnose;

import java.io.Serializable;

/**
 * One finding of a diagnosis group: its name and its content. Serializable because lists of
 * DiagnoseDetailData travel in Intent extras.
 */
public class DiagnoseSubData implements Serializable {
    private String subItemName;
    private String subItemContent;

    public String getSubItemName() {
        return subItemName;
    }

    public void setSubItemName(String subItemName) {
        this.subItemName = subItemName;
    }

    public String getSubItemContent() {
        return subItemContent;
    }

    public void setSubItemContent(String subItemContent) {
        this.subItemContent = subItemContent;
    }
}
