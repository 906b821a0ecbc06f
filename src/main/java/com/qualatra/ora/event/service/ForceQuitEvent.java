/*
 * Force-quit event whose quit type is copied into the AppConfig singleton on construction and
 * again on every setType call.
 */
package com.qualatra.ora.event.service;

import com.qualatra.ora.base.app.AppConfig;

public class ForceQuitEvent extends BaseEvent{

    public ForceQuitEvent() {
        super();
        // Field initializers have already run after super(), so this stores -101 until setType
        // replaces it.
        AppConfig.getInstance().setQuitType(type);
    }

    private int type = -101; //browser=1;showdialog=2;force_clear=3

    @Override
    protected void setEventType() {
        this.eventType = EVENT_FORCE_QUIT;

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        AppConfig.getInstance().setQuitType(type);
    }
}
