/*
 * Base for service events identified by an integer code: each subclass assigns eventType in
 * setEventType, which the base constructor calls, so the code is fixed as soon as the object
 * exists and receivers can switch on getEventType.
 */
package com.qualatra.ora.event.service;

public abstract class BaseEvent {
    /**
     * Codes are not in declaration order and leave gaps, e.g. 265 to 271 and 282 to 287 are not
     * defined here; a new code must not collide with any listed one.
     */
    public static final int EVENT_VERSION_CHECK = 257;// 检查版本成功事件
    public static final int EVENT_UPDATE_APP = 258;// 应用更新
    public static final int EVENT_GET_MESSAGE_TIMEOUT = 259;// 获取消息超时
    public static final int EVENT_REMOTE_CONTROL = 260;// 远控指令执行后更新当前量化状态
    public static final int EVENT_MESSAGE_NOTIFY =261;// 消息通知
    public static final int EVENT_GET_VEHICLE_STATUS_SUCCESS = 262;// 获取车辆状态成功
    public static final int EVENT_FORCE_QUIT = 263;// 强制退出
    public static final int EVENT_NETWORK_CHANGE = 264;// 网络变化
    public static final int EVENT_CHARGE_SETTING_CONTROL=274;//充电设置
    public static final int EVENT_UPLOAD_ICON = 273;//upload icon
    public static final int EVENT_T_SERVICE_CHANGED = 272;//T服务类型变化
    public static final int EVENT_SHARE_VEHICLE_PAST_DUE = 275;//车辆分享过期主动推送
    public static final int EVENT_YMAINTAIN_ABNORMAL = 276;//数据异常
    public static final int EVENT_BIND_SERVICE = 277;//绑定服务
    public static final int EVENT_UPDATE_VEHICLE_POINT =278;//刷新当前车示车位置
    public static final int EVENT_ICALL_REPORT =279;
    public static final int EVENT_SWITCH_VEHICLE = 280;//车辆切换通知
    public static final int EVENT_CURRENT_VEHICLE_QUIT = 281;//若当前车被所有者取消分享、解绑、等待比中
    public static final int EVENT_CONFLICT_ACCOUNT = 288;//账号冲突
    public static final int EVENT_BLUE_STATE_CHANGE = 289;// 蓝牙连接状态变化
    public static final int EVENT_BLUE_SHARE_PAST = 290;// 蓝牙分享数过期

    /**
     * Zero until setEventType runs; subclasses assign it only in that override.
     */
    protected int eventType;
    public BaseEvent() {
        // This runs before subclass field initializers, so an override must only assign eventType
        // and must not read subclass fields, which still hold their defaults at this point.
        setEventType();
    }

    protected abstract void setEventType();

    public int getEventType() {
        return eventType;
    }

}
