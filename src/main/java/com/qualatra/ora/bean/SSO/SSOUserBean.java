/*
 * Serializable holder for the user data returned by an SSO login, with plain getters and setters.
 * The two boolean flags keep getIs and setIs accessor names that mirror their field names.
 */
package com.qualatra.ora.bean.SSO;

import java.io.Serializable;

/**
 * SSO登录返回的用户信息
 */
public class SSOUserBean implements Serializable {

    private String suserId;// SSO用户ID
    private String ptToken;// SSO令牌
    /**
     * Stored as a long; it is 0 until set.
     */
    private long ptExpireTime;// 令牌过期时间
    private String nick;
    private String avatar;// 头像
    private String birth;
    private String gender;// MALE/FEMALE/NONE
    private String phone;
    /**
     * Both flags are primitives, so they read false until set.
     */
    private boolean isExists;// 账号是否已存在
    private boolean isHavPwd;// 是否已设置密码

    public String getSuserId() {
        return suserId;
    }

    public void setSuserId(String suserId) {
        this.suserId = suserId;
    }

    public String getPtToken() {
        return ptToken;
    }

    public void setPtToken(String ptToken) {
        this.ptToken = ptToken;
    }

    public long getPtExpireTime() {
        return ptExpireTime;
    }

    public void setPtExpireTime(long ptExpireTime) {
        this.ptExpireTime = ptExpireTime;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean getIsExists() {
        return isExists;
    }

    public void setIsExists(boolean isExists) {
        this.isExists = isExists;
    }

    public boolean getIsHavPwd() {
        return isHavPwd;
    }

    public void setIsHavPwd(boolean isHavPwd) {
        this.isHavPwd = isHavPwd;
    }

}
