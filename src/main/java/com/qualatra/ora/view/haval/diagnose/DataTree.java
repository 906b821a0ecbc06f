package com.qualatra.ora.view.haval.diagnose;

import java.util.List;

/**
 * One group of an expandable list: the group item and its sub items (may be null).
 */
public class DataTree<K, V> {
    private K groupItem;
    private List<V> subItems;

    public DataTree(K groupItem, List<V> subItems) {
        this.groupItem = groupItem;
        this.subItems = subItems;
    }

    public K getGroupItem() {
        return groupItem;
    }

    public List<V> getSubItems() {
        return subItems;
    }
}
