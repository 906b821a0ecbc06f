/*
 * Carries the index of the tab to show; it is zero until setCurrentTab is called.
 */
package com.qualatra.ora.event.haval;

public class HavalSwitchTabEvent {
    private int currentTab;

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }
}
