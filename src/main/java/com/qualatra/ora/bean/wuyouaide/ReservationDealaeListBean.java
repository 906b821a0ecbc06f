/*
 * Serializable holder for one bookable service site: dealer number, full and short names, address,
 * phone, a position as lon/lat strings, a dealer flag and a numeric distance.
 */
package com.qualatra.ora.bean.wuyouaide;

import java.io.Serializable;

/**
 * 可预约的服务站
 */
public class ReservationDealaeListBean implements Serializable {

    private String dealerNo;
    private String dealerName;
    private String dealerShortName;
    private String address;
    private String telephone;
    private String lon;
    private String lat;
    private String isDealer;// 1:经销商
    /**
     * The distance is a primitive double, so it reads 0 until set and can be compared directly
     * when sorting.
     */
    private double distance;// 距当前位置（米）

    public String getDealerNo() {
        return dealerNo;
    }

    public void setDealerNo(String dealerNo) {
        this.dealerNo = dealerNo;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerShortName() {
        return dealerShortName;
    }

    public void setDealerShortName(String dealerShortName) {
        this.dealerShortName = dealerShortName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getIsDealer() {
        return isDealer;
    }

    public void setIsDealer(String isDealer) {
        this.isDealer = isDealer;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

}
