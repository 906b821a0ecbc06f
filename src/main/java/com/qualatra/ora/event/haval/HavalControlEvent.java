/*
 * Mutable carrier for one remote-control request: the command code, its parameter and the security
 * password travel together. The setters do no validation, so unset ints stay 0 and the password
 * stays null.
 */
package com.qualatra.ora.event.haval;

/**
 * 首页发起的远程控制指令，由MainActivity执行
 */
public class HavalControlEvent {

    private int cmdCode;// 指令码
    private int flag;// 指令参数
    private String scyPwd;// 安防密码

    public int getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(int cmdCode) {
        this.cmdCode = cmdCode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getScyPwd() {
        return scyPwd;
    }

    public void setScyPwd(String scyPwd) {
        this.scyPwd = scyPwd;
    }

}
