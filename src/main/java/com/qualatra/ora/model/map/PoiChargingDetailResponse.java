/*
 * Holds the charging-standard text that ChargingDetailSearchModel fills from the body data, next
 * to the inherited header and error fields.
 */
package com.qualatra.ora.model.map;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 充电站详情收费标准
 */

public class PoiChargingDetailResponse extends JsonBaseResponse {

    private String chargeStandard;

    public String getChargeStandard() {
        return chargeStandard;
    }

    public void setChargeStandard(String chargeStandard) {
        this.chargeStandard = chargeStandard;
    }
}
