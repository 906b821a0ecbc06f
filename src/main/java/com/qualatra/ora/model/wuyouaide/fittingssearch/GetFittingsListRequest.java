/*
 * Carries the carType, partCondition and type strings for a parts search. All three are null until
 * set, and this class requires none of them.
 */
package com.qualatra.ora.model.wuyouaide.fittingssearch;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetFittingsListRequest extends JsonBaseRequest {
    private String carType;
    private String partCondition;
    private String type;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPartCondition() {
        return partCondition;
    }

    public void setPartCondition(String partCondition) {
        this.partCondition = partCondition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
