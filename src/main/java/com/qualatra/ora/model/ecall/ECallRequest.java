/*
 * Holds the fields of one evaluation submission; sendECallEvaluate passes it to the inherited URL
 * builders, which turn it into the request.
 */
package com.qualatra.ora.model.ecall;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ECallRequest extends JsonBaseRequest {

    private String ecallId;
    /**
     * star is kept as a String, so the caller must convert any numeric value before setting it.
     */
    private String star;
    private String subComment;
    private String comment;

    public String getEcallId() {
        return ecallId;
    }

    public void setEcallId(String ecallId) {
        this.ecallId = ecallId;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getSubComment() {
        return subComment;
    }

    public void setSubComment(String subComment) {
        this.subComment = subComment;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
