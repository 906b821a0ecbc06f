/*
 * Date cell for the share calendar that adds two flags, enabled and weekend, which
 * CalendarActivity sets on every built date before handing the list to its adapter.
 */
package com.qualatra.ora.view.mine.vehicle.share.calendar;

import com.qualatra.datepicker.data.BaseSelectDate;

public class CalenderDate extends BaseSelectDate {

    private boolean isEnable;
    private boolean isWeekend;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isWeekend() {
        return isWeekend;
    }

    public void setWeekend(boolean weekend) {
        isWeekend = weekend;
    }

}
