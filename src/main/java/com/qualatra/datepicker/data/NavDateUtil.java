package com.qualatra.datepicker.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 生成日历数据：每月一行月份标题，月初按星期（周一开头）补空格，再逐日排列
 */
public class NavDateUtil<T extends BaseNavDate> {

	public NavDateUtil() {
	}

	public static class NavDateBuilder<T extends BaseNavDate> {
		private Calendar mStart;
		private Calendar mEnd;
		private Class<T> mClass;
		private boolean mShowChineseDate;

		/**
		 * 起始日（不含），之后的日期才列出
		 */
		public NavDateBuilder<T> start(Calendar start) {
			mStart = start;
			return this;
		}

		/**
		 * 结束日（含）
		 */
		public NavDateBuilder<T> end(Calendar end) {
			mEnd = end;
			return this;
		}

		public NavDateBuilder<T> setClass(Class<T> clazz) {
			mClass = clazz;
			return this;
		}

		/**
		 * 显示阴历时日期格的类型为VIEW_TYPE_CHINESE_DATE
		 */
		public NavDateBuilder<T> showChineseDate(boolean show) {
			mShowChineseDate = show;
			return this;
		}

		public List<T> build() {
			List<T> list = new ArrayList<>();
			int dateType = mShowChineseDate ? NavDatePickerConstant.NavDatePickerViewType.VIEW_TYPE_CHINESE_DATE
					: NavDatePickerConstant.NavDatePickerViewType.VIEW_TYPE_DATE;
			Calendar day = dayOf(mStart);
			day.add(Calendar.DATE, 1);
			Calendar last = dayOf(mEnd);
			while (!day.after(last)) {
				if (day.get(Calendar.DATE) == 1 || list.isEmpty()) {
					list.add(create(NavDatePickerConstant.NavDatePickerViewType.VIEW_TYPE_MONTH_TITLE, (Calendar) day.clone()));
					int empty = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
					for (int i = 0; i < empty; i++) {
						list.add(create(NavDatePickerConstant.NavDatePickerViewType.VIEW_TYPE_EMPTY, null));
					}
				}
				list.add(create(dateType, (Calendar) day.clone()));
				day.add(Calendar.DATE, 1);
			}
			return list;
		}

		private static Calendar dayOf(Calendar cal) {
			Calendar day = Calendar.getInstance();
			day.clear();
			day.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
			return day;
		}

		private T create(int type, Calendar date) {
			try {
				T item = mClass.newInstance();
				item.setType(type);
				item.setDate(date);
				return item;
			} catch (Exception e) {
				throw new IllegalArgumentException(mClass + " 需要公共无参构造方法", e);
			}
		}
	}
}
