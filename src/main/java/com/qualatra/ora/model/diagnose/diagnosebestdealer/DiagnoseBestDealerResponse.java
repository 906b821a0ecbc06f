/*
 * Reply extending JsonBaseResponse with cityName, code, dealerName and type as strings. Its own
 * code field is separate from the inherited error code, and only the inherited error code decides
 * success.
 */
package com.qualatra.ora.model.diagnose.diagnosebestdealer;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class DiagnoseBestDealerResponse extends JsonBaseResponse {
    private String cityName;
    private String code;
    private String dealerName;
    private String type;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
