/*
 * Plain bean holding changeItems and checkItems, each as one string, so splitting them into
 * separate items is left to the reader.
 */
package com.qualatra.ora.model.diagnose;

public class MaintainGuideBean {
    private String changeItems;
    private String checkItems;

    public String getChangeItems() {
        return changeItems;
    }

    public void setChangeItems(String changeItems) {
        this.changeItems = changeItems;
    }

    public String getCheckItems() {
        return checkItems;
    }

    public void setCheckItems(String checkItems) {
        this.checkItems = checkItems;
    }
}
