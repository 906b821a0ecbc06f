/*
 * Carries the tokens and profile data from a third-party sign-in for logging in. These are access
 * and refresh tokens, an app id, open and union ids, and a name, nickname, gender and avatar. All
 * nine fields are Strings, null until set, and are stored and returned unchanged. The field set
 * matches BindOtherAccountRequest exactly, so the same values can fill either request.
 */
package com.qualatra.ora.model.otherlogin.otherlogin;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class OtherLoginRequest extends JsonBaseRequest {
    private String accessToken;
    private String appId;
    private String avatar;
    private String gender;
    private String name;
    private String nick;
    /**
     * openId and unionId are independent; neither is derived from the other or required by this
     * class.
     */
    private String openId;
    private String refreshToken;
    private String unionId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
