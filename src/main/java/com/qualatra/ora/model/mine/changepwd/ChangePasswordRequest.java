/*
 * Request holding dealType, oldPwd and pwd, all as strings, through plain getters and setters.
 */
package com.qualatra.ora.model.mine.changepwd;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ChangePasswordRequest extends JsonBaseRequest {
    /**
     * A String here, though ResetPasswordRequest keeps its dealType as an int.
     */
    private String dealType;
    private String oldPwd;
    private String pwd;

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
