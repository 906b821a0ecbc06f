/*
 * Request body extending JsonBaseRequest with three strings: article, callId and content. None is
 * validated here, so the caller decides which of them may be empty when sending.
 */
package com.qualatra.ora.model.evaluate;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class EvaluateRequest extends JsonBaseRequest {
    private String article;
    private String callId;
    private String content;

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
