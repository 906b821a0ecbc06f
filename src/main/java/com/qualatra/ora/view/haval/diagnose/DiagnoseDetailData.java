/*
 * Serializable pair of a group name and its sub item list; DiagnoseListActivity puts an ArrayList
 * of these into an Intent extra, and a null list marks a group without entries.
 */
package com.qualatra.ora.view.haval.diagnose;

import java.io.Serializable;
import java.util.List;

public class DiagnoseDetailData implements Serializable {
    private String groupItem;//面板名称
    private List<DiagnoseSubData> subItems;//面板内容

    public DiagnoseDetailData(String groupItem, List<DiagnoseSubData> subItems) {
        this.groupItem = groupItem;
        // Stores the caller's list reference as given.
        this.subItems = subItems;
    }

    public String getGroupItem() {
        return groupItem;
    }

    public List<DiagnoseSubData> getSubItems() {
        return subItems;
    }
}
