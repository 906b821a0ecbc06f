/*
 * Data-free event; the base constructor tags it EVENT_REMOTE_CONTROL via setEventType.
 */
package com.qualatra.ora.event.service;

/**
 * @description 远控指令执行后更新当前量化状态
 */
public class ControlStatusUpdateEvent extends BaseEvent {

    @Override
    protected void setEventType() {
        this.eventType = EVENT_REMOTE_CONTROL;
    }
}
