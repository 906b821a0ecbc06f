/*
 * Groups the bookable time slots of one date: a date string plus the list of
 * ReservationServiceTimeBean slots for it.
 */
package com.qualatra.ora.bean.wuyouaide;

import java.util.List;

/**
 * 可预约日期
 */
public class ReservationServiceDateBean {

    private String date;
    private List<ReservationServiceTimeBean> timeList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, which is null until it is set.
     */
    public List<ReservationServiceTimeBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<ReservationServiceTimeBean> timeList) {
        this.timeList = timeList;
    }

}
