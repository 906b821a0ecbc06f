/*
 * Request body extending JsonBaseRequest that pairs one TSPElecfenceBean with the VIN it belongs
 * to. The setter stores the reference, so later changes to the bean show in the request.
 */
package com.qualatra.ora.model.elecfence.addelec;

import com.qualatra.ora.bean.TSPElecfenceBean;
import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class AddElecfenceRequest extends JsonBaseRequest {
    private TSPElecfenceBean elecFence;
    private String vin;

    public TSPElecfenceBean getElecFence() {
        return elecFence;
    }

    public void setElecFence(TSPElecfenceBean elecFence) {
        this.elecFence = elecFence;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
