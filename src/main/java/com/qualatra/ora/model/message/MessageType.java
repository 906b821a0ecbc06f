/*
 * Holds the integer codes that identify message kinds, in three groups: server pushes,
 * notification center entries and app-defined messages. No two constants share a value, so each
 * code maps to exactly one name. A new constant must avoid every value already listed here.
 */
package com.qualatra.ora.model.message;

public class MessageType {

    /***********************************
     * 服务端 ***********************************
     */

    //获取车辆状态
    public final static int MESSAGE_TYPE_VEHICLE_STATUS_CHANGE = 101;
    public final static int MESSAGE_TYPE_BATT_CHANGE = 104;
    /**
     * Server code 11 and the custom TYPE_ELECFENCE_ALARM code 15 have similar names but are
     * separate values and are not interchangeable.
     */
    public final static int MESSAGE_NEW_ELECFENCE_ALARM = 11;
    // 新车辅助
    public final static int MESSAGE_NEW_VEHICLE_CONTROL = 204;
    // 车辆保养异常推送
    public final static int MESSAGE_TYPE_MAINTAIN_ABNORMAL = 205;
    // 纳新意见反馈
    public final static int MESSAGE_TYPE_NEW_FEEDBACK_REMIND = 206;

    /***********************************
     * 通知中心 ***********************************
     */
    public final static int MESSAGE_TYPE_MASS = 10;//群发通知
    /**
     * The conflict codes are not contiguous: vehicle is 36, its verify step is 40 and account is
     * 37.
     */
    public final static int MESSAGE_TYPE_CONFLICT_VEHICLE = 36;
    public final static int MESSAGE_TYPE_CONFLICT_VEHICLE_VERIFY = 40;
    public final static int MESSAGE_TYPE_CONFLICT_ACCOUNT = 37;
    public final static int MESSAGE_TYPE_EVALUATE_CCC = 22;                //ccc评价动态图标
    public final static int MESSAGE_TYPE_E_SERVICE = 24;                    //移动e家管家服务
    public final static int MESSAGE_TYPE_T_SERVICE = 23;                    //移动T家管家服务
    /**
     * Each numbered constant's suffix equals its value, from 28 through 35 and then 38 and 39; 36,
     * 37 and 40 are taken by the conflict codes above.
     */
    public final static int MESSAGE_TYPE_VEHICLE_28 = 28;
    public final static int MESSAGE_TYPE_VEHICLE_29 = 29;
    public final static int MESSAGE_TYPE_VEHICLE_30 = 30;
    public final static int MESSAGE_TYPE_VEHICLE_31 = 31;
    public final static int MESSAGE_TYPE_VEHICLE_32 = 32;
    public final static int MESSAGE_TYPE_VEHICLE_33 = 33;
    public final static int MESSAGE_TYPE_VEHICLE_34 = 34;
    public final static int MESSAGE_TYPE_VEHICLE_35 = 35;//远程控制执行中的提醒

    public final static int MESSAGE_TYPE_VEHICLE_38 = 38;
    public final static int MESSAGE_TYPE_VEHICLE_39 = 39;//充电异常

    /***********************************
     * 自定义消息 ***********************************
     */
    public final static int TYPE_VEHICLE_CHARGING_NOTIFY = 13;//车辆充电通知
    public final static int TYPE_VEHICLE_CONTROL_RESULT = 14;//车辆远程控制结果
    public final static int TYPE_ELECFENCE_ALARM = 15;//电子围栏通知
    public final static int TYPE_VEHICLE_EXCEPTION = 17;//车辆异常状态通知
    public final static int TYPE_MAINTAIN_REMIND = 18;//车辆保养提醒
    public final static int TYPE_QUIT_OTHER_DEVICE_LOGIN = 19;        // 其他设备登录，被迫退出
    public final static int TYPE_QUIT_VEHICLE_CHANGE = 20;    //    变更车辆,退出登录
    public final static int TYPE_HINT_VEHICLE_CHANGE = 21;    //    变更车辆提示

    /**
     * 103 sits in the custom group even though the server group's codes 101 and 104 lie on either
     * side of it.
     */
    public final static int TYPE_SCYPWD_OR_LICENSE_CHANGE = 103;//scyPwd Or License 改变

    /**
     * 201 and 202 are custom codes that sit next to server codes 204 to 206; no constant here uses
     * 203.
     */
    public final static int TYPE_CHARGING_SETTING_RESULT = 201;//充电设置结果通知
    public final static int TYPE_REFRESH_VEHICLE_RESULT = 202;//刷新车辆结果通知
    public final static int TYPE_GET_LOGIN_INFO = 301;//获取登录信息
}
