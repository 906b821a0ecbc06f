/*
 * Registration screen contract: supplies account and password, then receives RegisterSuccess.
 */
package com.qualatra.ora.listener.login;

public interface IRegisterView {

    /**
     * 注册
     */
    String getRegisterAccount();
    /**
     * 注册
     */
    String getRegisterPassword();
    /**
     * 注册成功
     */
    void RegisterSuccess();
}
