/*
 * Request holding account, dealType and idCard as strings, each with a plain getter and setter.
 */
package com.qualatra.ora.model.login.update;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class UpdatePhoneAutRequest extends JsonBaseRequest {
    private String account;
    /**
     * A String here, while ResetPasswordRequest and ChangeSSOLoginPasswordRequest hold dealType as
     * an int.
     */
    private String dealType;
    private String idCard;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
