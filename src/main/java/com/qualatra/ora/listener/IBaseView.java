package com.qualatra.ora.listener;

public interface IBaseView {

    /**
     * 重新登录
     *
     * @param isSuccess 是否登录成功
     */
    void againLogin(boolean isSuccess);


    /**
     * Reports whether the SSO token refresh succeeded.
     */
    void refreshSSOToken(boolean isSuccess);
}
