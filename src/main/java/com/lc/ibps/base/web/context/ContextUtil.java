/*
 * Keeps the current user id and the super-admin flag in two per-thread slots.
 */
package com.lc.ibps.base.web.context;

/**
 * <pre>
 * 描述：当前线程的用户上下文：当前用户ID和是否超级管理员。调用方在处理请求前设置，处理后 clear()。
 * </pre>
 */
public class ContextUtil {

	private static final ThreadLocal<String> CURRENT_USER_ID = new ThreadLocal<String>();
	private static final ThreadLocal<Boolean> SUPER = new ThreadLocal<Boolean>();

	private ContextUtil() {
	}

	public static String getCurrentUserId() {
		return CURRENT_USER_ID.get();
	}

	public static void setCurrentUserId(String userId) {
		CURRENT_USER_ID.set(userId);
	}

	public static boolean isSuper() {
		// A flag that was never set reads as false.
		return Boolean.TRUE.equals(SUPER.get());
	}

	public static void setSuper(boolean isSuper) {
		SUPER.set(isSuper);
	}

	/**
	 * Both values are removed, so a pooled thread does not carry the previous request's user into
	 * the next one.
	 */
	public static void clear() {
		CURRENT_USER_ID.remove();
		SUPER.remove();
	}
}
