/*
 * A BaseEvent subclass carrying the conflicting account and a message text as plain strings. Its
 * setEventType override tags it with EVENT_CONFLICT_ACCOUNT.
 */
package com.qualatra.ora.event.service;

/**
 * 账号冲突（账号在其他设备登录等）
 */
public class ConflictAccountEvent extends BaseEvent {

    private String account;
    private String content;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stamps the BaseEvent type constant so that receivers can tell this event apart from the
     * other BaseEvent kinds.
     */
    @Override
    protected void setEventType() {
        this.eventType = EVENT_CONFLICT_ACCOUNT;
    }

}
