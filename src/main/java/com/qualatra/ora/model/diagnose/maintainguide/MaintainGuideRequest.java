/*
 * Request body extending JsonBaseRequest with the vehicle fields of MaintainCorrectMileagelRequest
 * (carStyle, carType, engineNo and vin) but no mileage. All four are strings left null until set,
 * and nothing here checks that they describe the same vehicle.
 */
package com.qualatra.ora.model.diagnose.maintainguide;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class MaintainGuideRequest extends JsonBaseRequest {
    private String carStyle;
    private String carType;
    private String engineNo;
    private String vin;

    public String getCarStyle() {
        return carStyle;
    }

    public void setCarStyle(String carStyle) {
        this.carStyle = carStyle;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
