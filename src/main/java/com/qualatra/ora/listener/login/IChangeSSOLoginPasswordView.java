/*
 * Screen contract for changing the login password: the getters supply phone, security code, old
 * and new password, and changeLoginPasswordSuccess reports completion.
 */
package com.qualatra.ora.listener.login;

import com.qualatra.ora.listener.IBaseView;

public interface IChangeSSOLoginPasswordView extends IBaseView {
    /**
     * 获取手机
     */
    String getPhone();

    /**
     * 获取安全码
     */
    String getCode();

    /**
     * 获取新密码
     */
    String getNewPassword();


    /**
     * 获取原始密码
     */
    String getOldPassword();


    /**
     * 修改密码成功
     */
    void changeLoginPasswordSuccess();

}
