/*
 * Callback that hands a list of TSPSecurityQuestionBean items to the screen showing security
 * questions.
 */
package com.qualatra.ora.listener.login;

import com.qualatra.ora.bean.TSPSecurityQuestionBean;

import java.util.List;

public interface IGetSecurityQuestionView {

    /**
     * 获取安全问题
     */
    void getSecurityQuestion(List<TSPSecurityQuestionBean> queryBeans);
}
