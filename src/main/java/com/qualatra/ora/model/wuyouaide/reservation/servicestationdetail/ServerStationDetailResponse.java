/*
 * Reply describing one station: ret and msg strings; code, name, shortName, address and tel
 * strings; lat and lon as doubles; a score string; and a serviceEvaluate list of
 * ServerEvaluteBean.
 */
package com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail;

import com.qualatra.ora.bean.wuyouaide.ServerEvaluteBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class ServerStationDetailResponse extends JsonBaseResponse {
    private String address;
    private String code;
    /**
     * Primitive doubles. If setLat or setLon is never called they read 0.0, not null, so an unset
     * coordinate and a real 0.0 look the same.
     */
    private double lat;
    private double lon;
    private String msg;
    private String name;
    private String ret;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller, which must handle null or
     * non-numeric text.
     */
    private String score;
    /**
     * Stored by reference and null until setServiceEvaluate runs, so readers should check it
     * before looping.
     */
    private List<ServerEvaluteBean> serviceEvaluate;
    private String shortName;
    private String tel;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<ServerEvaluteBean> getServiceEvaluate() {
        return serviceEvaluate;
    }

    public void setServiceEvaluate(List<ServerEvaluteBean> serviceEvaluate) {
        this.serviceEvaluate = serviceEvaluate;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
