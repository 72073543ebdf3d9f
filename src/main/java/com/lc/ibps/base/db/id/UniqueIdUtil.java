/*
 * Generates rising numeric IDs as strings.
 */
package com.lc.ibps.base.db.id;

import java.util.concurrent.atomic.AtomicLong;

/**
 * <pre>
 * 描述：唯一ID生成：按时间递增的long（当前毫秒数×10000起，同一毫秒内递增），以字符串返回。
 * 在同一JVM内各线程间唯一。
 * </pre>
 */
public class UniqueIdUtil {

	private static final AtomicLong LAST = new AtomicLong();

	private UniqueIdUtil() {
	}

	public static String getId() {
		// Takes the larger of last+1 and now×10000, so IDs keep rising even if the clock steps
		// back.
		long id = LAST.updateAndGet(prev -> Math.max(prev + 1, System.currentTimeMillis() * 10000L));
		return String.valueOf(id);
	}
}
