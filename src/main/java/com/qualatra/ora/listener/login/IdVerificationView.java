package com.qualatra.ora.listener.login;

/**
 * Supplies the ID number as a plain string. Only a successful check gets a callback.
 */
public interface IdVerificationView {
    /**
     * 获取用户的身份证
     *
     * @return 身份证 String
     */
    String getId();

    /**
     * 告诉用户身份证通过
     */
    void idVerificationSuccess();
}
