/*
 * Screen contract for answering security questions: it returns the user's answers as
 * TSPSecurityQuestionBean items and is told when they are accepted.
 */
package com.qualatra.ora.listener.login;

import com.qualatra.ora.bean.TSPSecurityQuestionBean;

import java.util.List;

public interface ISecurityQuestionView {
    /**
     * 获取用户得到安全问题 VIEW
     *
     * @return 答案们
     */
    List<TSPSecurityQuestionBean> getSecurityQuestionAnswer();

    /**
     * 告诉用户回答安全问题成功
     */
    void securityQuestionSuccess();
}
