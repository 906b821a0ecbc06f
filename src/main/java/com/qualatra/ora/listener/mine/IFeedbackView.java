/*
 * Feedback screen contract: supplies the feedback text, receives a phone number, and is told on
 * success.
 */
package com.qualatra.ora.listener.mine;

public interface IFeedbackView {
    /**
     * 获取反馈内容
     */
    String getFeedbackContent();

    /**
     *
     * @param phoneNum 电话号码
     */
    void setPhoneNum(String phoneNum);

    /**
     *  反馈成功
     */
    void feedbackSuccess();
}
