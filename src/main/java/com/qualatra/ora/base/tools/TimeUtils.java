/*
 * Converts between millisecond timestamps, Date objects and formatted strings, creating a new
 * SimpleDateFormat on each call, in the default locale and time zone. Most helpers turn a parse
 * failure into 0, null or the input string unchanged; stringToLong throws ParseException instead.
 */
package com.qualatra.ora.base.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类。SimpleDateFormat非线程安全，每次调用各自新建。
 */
public class TimeUtils {

	/** 默认完整时间格式 */
	private static final String FULL_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static long getCurrentTimestamp() {
		return System.currentTimeMillis();
	}

	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String longToString(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	public static long dateToLong(Date date) {
		return date == null ? 0 : date.getTime();
	}

	/** 解析失败返回null */
	public static Date stringToDate(String time, String pattern) {
		try {
			// The default format is lenient, so month 13 rolls over into the next year instead of
			// failing, and text after a parsable prefix is ignored.
			return new SimpleDateFormat(pattern).parse(time);
		} catch (Exception e) {
			return null;
		}
	}

	public static long stringToLong(String time, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(time).getTime();
	}

	/** "yyyy-MM-dd HH:mm:ss"格式的时间转毫秒，失败返回0 */
	public static long getStringToDate(String time) {
		return getStringToDate(time, FULL_FORMAT);
	}

	public static long getStringToDate(String time, String pattern) {
		Date date = stringToDate(time, pattern);
		// 0 stands both for the epoch and for a failed parse.
		return date == null ? 0 : date.getTime();
	}

	/** 是否为"yyyy-MM-dd HH:mm:ss"格式的时间 */
	public static boolean isValidDate(String time) {
		if (time == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(FULL_FORMAT);
		// Strict mode rejects out-of-range fields such as month 13, but parse still accepts
		// trailing text after a valid prefix.
		format.setLenient(false);
		try {
			format.parse(time);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 把时间串转换为指定格式：已是该格式（或以其开头）的时间原样规整，
	 * 毫秒数按格式输出，其他无法识别的值原样返回
	 */
	public static String format(String time, String pattern) {
		if (StringUtils.isEmpty(time)) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			// Normalises by parsing and re-formatting with the same pattern; with yyyy-MM-dd, an
			// input made of such a date followed by a time comes back as the date alone.
			return format.format(format.parse(time));
		} catch (ParseException e) {
			// 不是该格式，按毫秒数处理
		}
		try {
			// A pure digit string is read as epoch milliseconds; anything else is returned
			// unchanged.
			return format.format(new Date(Long.parseLong(time.trim())));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	/** 毫秒字符串转为指定格式 */
	public static String msStringToString(String ms, String pattern) {
		try {
			// Null or non-numeric input is returned as it came, so null stays null.
			return longToString(Long.parseLong(ms.trim()), pattern);
		} catch (Exception e) {
			return ms;
		}
	}

	/** 消息时间：yyyy-MM-dd HH:mm */
	public static String getTimeFormat(long time) {
		return longToString(time, "yyyy-MM-dd HH:mm");
	}

	public static String getTimeFullFormat(long time) {
		return longToString(time, FULL_FORMAT);
	}

	/** 毫秒字符串转为"yyyy-MM-dd HH:mm:ss" */
	public static String timeDate(String ms) {
		return msStringToString(ms, FULL_FORMAT);
	}
}
