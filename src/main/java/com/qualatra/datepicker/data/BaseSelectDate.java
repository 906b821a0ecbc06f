/*
 * Adds a selection state to BaseNavDate, which starts as not selected and holds a
 * NavDatePickerSelectState code.
 */
package com.qualatra.datepicker.data;

public class BaseSelectDate extends BaseNavDate {
	private int mSelectState;

	public BaseSelectDate() {
		super();
		mSelectState = NavDatePickerConstant.NavDatePickerSelectState.NAV_DATE_PICKER_SELECT_STATE_NOT_SELECT;
	}

	public int getSelectState() {
		return mSelectState;
	}

	public void setSelectState(int selectState) {
		this.mSelectState = selectState;
	}

}
