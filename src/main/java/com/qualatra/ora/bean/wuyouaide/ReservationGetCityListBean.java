/*
 * Holds one entry of the list of cities where a service station can be booked: a city name and its
 * sortLetters value, set and read through plain accessors with no checks.
 */
package com.qualatra.ora.bean.wuyouaide;

import java.io.Serializable;

/**
 * 可预约服务站的城市
 */
public class ReservationGetCityListBean implements Serializable {

    private String cityName;
    private String sortLetters;// 拼音首字母

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}
