/*
 * Groups the date picker's int constants into nested holders for view types, selection states and
 * selection modes.
 */
package com.qualatra.datepicker.data;

public final class NavDatePickerConstant {
	/**
	 * Each view type has a distinct value, from 1 to 4.
	 */
	public final class NavDatePickerViewType {
		public static final int VIEW_TYPE_DATE = 1;

		public static final int VIEW_TYPE_MONTH_TITLE = 2;

		public static final int VIEW_TYPE_EMPTY = 3;

		public static final int VIEW_TYPE_CHINESE_DATE = 4;

	}

	/**
	 * BaseSelectDate starts at NOT_SELECT (0); the other codes, from 1 to 4, are the selected
	 * variants.
	 */
	public final class NavDatePickerSelectState {
		public static final int NAV_DATE_PICKER_SELECT_STATE_NOT_SELECT = 0;
		public static final int NAV_DATE_PICKER_SELECT_STATE_SELECTED = 1;
		public static final int NAV_DATE_PICKER_SELECT_STATE_SELECTED_START = 2;
		public static final int NAV_DATE_PICKER_SELECT_STATE_SELECTED_END = 3;
		public static final int NAV_DATE_PICKER_SELECT_STATE_SELECTED_STRAT_AND_END = 4;

	}

	/**
	 * The two selection modes are 0 and 1.
	 */
	public final class NavDatePickerSelectMode {
		public static final int NAV_DATE_PICKER_SELECT_MODE_ONE = 0;
		public static final int NAV_DATE_PICKER_SELECT_MODE_TWO = 1;

	}
}
