/*
 * Reply with ret and msg strings and a list of ReservationGetCityListBean named citys, reached
 * through getCitys and setCitys. The list is stored by reference and starts null.
 */
package com.qualatra.ora.model.wuyouaide.reservation.serviceprovider;

import com.qualatra.ora.bean.wuyouaide.ReservationGetCityListBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class ReservationGetCityListResponse extends JsonBaseResponse {
    private List<ReservationGetCityListBean> citys;
    private String msg;
    private String ret;

    public List<ReservationGetCityListBean> getCitys() {
        return citys;
    }

    public void setCitys(List<ReservationGetCityListBean> citys) {
        this.citys = citys;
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
}
