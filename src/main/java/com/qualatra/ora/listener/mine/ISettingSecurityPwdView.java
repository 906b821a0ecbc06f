/*
 * Security password screen: supplies the new password, then receives either
 * settingSecurityPwdSuccess or settingSecurityPwdFailed.
 */
package com.qualatra.ora.listener.mine;

public interface ISettingSecurityPwdView {
    /**
     * 重设密码
     * @return 新密码
     */
    String getSecurityPassword();

    /**
     * 修改成功
     */
    void settingSecurityPwdSuccess();

    /**
     * 修改失败
     */
    void settingSecurityPwdFailed();

}
