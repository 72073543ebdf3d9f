/*
 * Date helpers that compare two date strings parsed by Hutool and format the current time with a
 * given or default pattern.
 */
package com.lc.ibps.base.core.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * 描述：日期工具。
 * </pre>
 */
public class DateUtil {

	public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private DateUtil() {
	}

	/**
	 * 比较两个日期文本（yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss 等常见格式）：
	 * startTime 早于 endTime 时为true；任一为空时为false（没有该界限）。
	 */
	public static boolean compare(String startTime, String endTime) {
		if (startTime == null || startTime.trim().isEmpty() || endTime == null || endTime.trim().isEmpty()) {
			return false;
		}
		// Hutool's parse infers the format from the text, so a date-only string can be compared
		// with a date-time string.
		Date start = cn.hutool.core.date.DateUtil.parse(startTime.trim());
		Date end = cn.hutool.core.date.DateUtil.parse(endTime.trim());
		// Equal instants give false, because before is strict.
		return start.before(end);
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		return getCurrentTime(DATETIME_PATTERN);
	}

	/**
	 * 按给定格式返回当前时间
	 */
	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
