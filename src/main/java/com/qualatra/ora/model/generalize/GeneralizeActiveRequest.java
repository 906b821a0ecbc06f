/*
 * Request body extending JsonBaseRequest carrying height and weight as strings, so the caller
 * chooses any unit and number formatting.
 */
package com.qualatra.ora.model.generalize;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GeneralizeActiveRequest extends JsonBaseRequest {
    private String height;
    private String weight;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
