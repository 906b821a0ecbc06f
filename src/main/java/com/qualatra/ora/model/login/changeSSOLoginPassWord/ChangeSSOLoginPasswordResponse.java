/*
 * Result of a login password find or change: the SSO base response's error code and message, plus
 * an error count read from the reply.
 */
package com.qualatra.ora.model.login.changeSSOLoginPassWord;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

/**
*  @功能:修改登录密码Response
*/
public class ChangeSSOLoginPasswordResponse extends JsonSSOBaseResponse {

    private int errorCount;//错误的次数

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }


}
