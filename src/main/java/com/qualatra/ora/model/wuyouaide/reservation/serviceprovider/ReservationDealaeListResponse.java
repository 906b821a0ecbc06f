/*
 * Reply with ret and msg strings, a dealersInfo list of ReservationDealaeListBean and a
 * selectedCity string. Unlike the other replies here, its list lives under dealersInfo rather than
 * data.
 */
package com.qualatra.ora.model.wuyouaide.reservation.serviceprovider;

import com.qualatra.ora.bean.wuyouaide.ReservationDealaeListBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class ReservationDealaeListResponse extends JsonBaseResponse {
    private List<ReservationDealaeListBean> dealersInfo;
    private String msg;
    private String ret;
    /**
     * A separate string from the city sent in the request. Nothing here ties the two together, so
     * any match between them is left to the caller.
     */
    private String selectedCity;

    public List<ReservationDealaeListBean> getDealersInfo() {
        return dealersInfo;
    }

    public void setDealersInfo(List<ReservationDealaeListBean> dealersInfo) {
        this.dealersInfo = dealersInfo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }
}
