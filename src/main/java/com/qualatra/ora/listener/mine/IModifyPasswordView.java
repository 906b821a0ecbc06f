package com.qualatra.ora.listener.mine;

/**
 * Supplies the old and new passwords. Only success is reported.
 */
public interface IModifyPasswordView {

    /**
     * 获取到原始密码VIEW
     * @return 原始密码
     */
    String getOldPassword();
    /**
     * 获取到新密码
     * @return 新密码
     */
    String getNewPassword();

    /**
     * 修改成功
     */
    void modifyPasswordSuccess();
}
