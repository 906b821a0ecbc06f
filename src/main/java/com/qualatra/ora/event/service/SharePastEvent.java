/*
 * Event tagged EVENT_BLUE_SHARE_PAST with a content string, null until setContent is called.
 */
package com.qualatra.ora.event.service;

public class SharePastEvent extends BaseEvent {
    private String content;


    @Override
    protected void setEventType() {
        this.eventType = EVENT_BLUE_SHARE_PAST;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
