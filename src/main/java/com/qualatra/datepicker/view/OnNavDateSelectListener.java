/*
 * Callback for a date picker: one method gets the selected dates, the other gets a Calendar when
 * selection is cancelled.
 */
package com.qualatra.datepicker.view;

import com.qualatra.datepicker.data.BaseSelectDate;

import java.util.Calendar;
import java.util.List;

public interface OnNavDateSelectListener {
	public void onDataSelected(List<? extends BaseSelectDate> datas);

	public void onDateSelectCancel(Calendar date);

}
