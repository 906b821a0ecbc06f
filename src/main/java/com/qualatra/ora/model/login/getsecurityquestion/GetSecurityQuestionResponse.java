/*
 * Carries the security question list parsed from the reply's data object, on top of the base
 * response's header, code and message. The list stays null when data is absent or an error occurs.
 */
package com.qualatra.ora.model.login.getsecurityquestion;

import com.qualatra.ora.bean.TSPSecurityQuestionBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

/**
*  @功能:获取安保问题Response
*/
public class GetSecurityQuestionResponse extends JsonBaseResponse {
    private List<TSPSecurityQuestionBean> securityQuestionList;

    public List<TSPSecurityQuestionBean> getSecurityQuestionList() {
        return securityQuestionList;
    }

    public void setSecurityQuestionList(
            List<TSPSecurityQuestionBean> securityQuestionList) {
        this.securityQuestionList = securityQuestionList;
    }

}
