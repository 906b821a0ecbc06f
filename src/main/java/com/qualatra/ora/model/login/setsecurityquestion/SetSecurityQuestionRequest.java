/*
 * Request pairing an account string with a list of TSPSecurityQuestionBean entries.
 */
package com.qualatra.ora.model.login.setsecurityquestion;

import com.qualatra.ora.bean.TSPSecurityQuestionBean;
import com.qualatra.ora.model.base.http.JsonBaseRequest;

import java.util.List;

public class SetSecurityQuestionRequest extends JsonBaseRequest {
    private String account;
    /**
     * Null until set. setQuestions stores the caller's list itself, so changes made to that list
     * afterwards are visible through getQuestions.
     */
    private List<TSPSecurityQuestionBean> questions;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<TSPSecurityQuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<TSPSecurityQuestionBean> questions) {
        this.questions = questions;
    }
}
