package com.qualatra.datepicker.data;

import java.util.Calendar;

/**
 * 日历中的一格：日期与视图类型（NavDatePickerViewType）
 */
public class BaseNavDate {
	private Calendar mDate;
	private int mType;

	public BaseNavDate() {
	}

	public Calendar getDate() {
		return mDate;
	}

	public void setDate(Calendar date) {
		this.mDate = date;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

}
