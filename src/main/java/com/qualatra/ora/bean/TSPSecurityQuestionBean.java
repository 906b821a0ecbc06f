/*
 * Holds one security question. SaxSecurityQuestionHandler fills in the id, type and content; that
 * parser does not set answer.
 */
package com.qualatra.ora.bean;

import java.io.Serializable;

/**
 * 安全问题
 */
public class TSPSecurityQuestionBean implements Serializable {

    private String questionId;
    private String content;// 问题内容
    private String answer;
    private String type;// 类型

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
