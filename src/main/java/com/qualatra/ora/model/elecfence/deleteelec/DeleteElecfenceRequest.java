/*
 * Request body extending JsonBaseRequest carrying a list of ids plus a VIN. The list is stored by
 * reference, and a null or empty list is passed on unchecked.
 */
package com.qualatra.ora.model.elecfence.deleteelec;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

import java.util.List;

public class DeleteElecfenceRequest extends JsonBaseRequest {
    private List<String> idList;
    private String vin;

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
