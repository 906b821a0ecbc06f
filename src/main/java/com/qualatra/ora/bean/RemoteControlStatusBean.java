/*
 * Tracks one remote command: its code, transaction id, status, message, an error count and the
 * isBle flag. Codes 0 to 6 are execution results, -1 is the reset value, and local steps use codes
 * above 100 so they never collide with results. setCmdCode and setStatus have side effects, so the
 * order of calls matters.
 */
package com.qualatra.ora.bean;

/**
 * 车辆执行状态类
 */

public class RemoteControlStatusBean {
    public static final int REMOTE_CONTROL_SUCCESS = 0;// 任务执行成功
    public static final int REMOTE_CONTROL_FAIL = 1;// 任务执行失败
    public static final int REMOTE_CONTROL_ALREADY = 2;// 车辆状态已经为当前状态
    public static final int REMOTE_CONTROL_RUNNING = 3;// 车辆正在执行此指令

    public static final int REMOTE_CONTROL_AIR_SUCCESS_VEHICLE_FAIL = 4;/*空调成功,车辆其他配置失败*/
    public static final int REMOTE_CONTROL_SCYPWD_ERROR = 5;/*二级密码错误*/
    public static final int REMOTE_CONTROL_AIR_SCYPWD_ERROR_OVER_COUNT = 6;/*二级密码错误超过3次*/
    public static final int REMOTE_CONTROL_NULL = -1;

    /**
     * 本地流程（开始）的Code，由自定义，必须大于100的数
     */
    public static final int REMOTE_CONTROL_START = 101;
    public static final int REMOTE_CONTROL_TIME_OUT = 102;

    /**
     * Starts at -1, the same value as REMOTE_CONTROL_NULL. No reset runs at construction, but
     * isBle and resultMsg already default to false and null.
     */
    private int status = -1;// 车辆执行状态
    private int errorCount = 0;// 是否从服务器更新执行状态
    private int cmdCode = 0;// 操作指令

    private String transactionId;// 事务ID
    private String resultMsg;// 车辆执行状态消息

    /**
     * Package-private, so classes in this package can change it without going through setBle.
     */
    boolean isBle = false;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // Only the reset value clears isBle and resultMsg; any other status keeps them.
        if (status == REMOTE_CONTROL_NULL) {
            this.isBle = false;
            this.resultMsg =null;
        }
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public int getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(int cmdCode) {
        this.cmdCode = cmdCode;
        // Setting a command always restarts status at REMOTE_CONTROL_START (101). Call setCmdCode
        // before setStatus: setStatus(0) followed by setCmdCode(5) leaves status at 101.
        status = REMOTE_CONTROL_START;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public boolean isBle() {
        return isBle;
    }

    public void setBle(boolean ble) {
        isBle = ble;
    }
}
