/*
 * Formats dates as yyyy-MM-dd text in the default time zone, creating a new SimpleDateFormat on
 * each call so no formatter is shared across threads.
 */
package com.lc.ibps.base.core.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * 描述：日期格式化，日期格式为 yyyy-MM-dd。
 * </pre>
 */
public class DateFormatUtil {

	public static final String DATE_PATTERN = "yyyy-MM-dd";

	private DateFormatUtil() {
	}

	/**
	 * 格式化为 yyyy-MM-dd，null得到空串。
	 */
	public static String formatDate(Date date) {
		return date == null ? "" : new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		return formatDate(new Date());
	}
}
