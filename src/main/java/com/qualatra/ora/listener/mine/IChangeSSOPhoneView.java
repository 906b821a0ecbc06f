/*
 * Screen contract for changing the account phone: it supplies the old phone, the new phone and the
 * SMS code, and is told on success.
 */
package com.qualatra.ora.listener.mine;

import com.qualatra.ora.listener.IBaseView;

public interface IChangeSSOPhoneView extends IBaseView {
    /**
     * 获取原始手机
     */
    String getOldPhone();

    /**
     * 获取新手机
     */
    String getNewPhone();

    /**
     * 获取短信验证码
     */
    String getSms();


    /**
     * 修改成功
     */
    void changePhoneSuccess();

}
