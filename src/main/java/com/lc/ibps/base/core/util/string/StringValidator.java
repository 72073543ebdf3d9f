/*
 * Tests whether an identifier is absent, counting null, whitespace and "0" after trimming, such as
 * " 0 ", as absent.
 */
package com.lc.ibps.base.core.util.string;

/**
 * <pre>
 * 描述：字符串校验。
 * </pre>
 */
public class StringValidator {

	private StringValidator() {
	}

	/**
	 * null、空白或"0"（表示没有，如顶级实例的父实例ID）时为true。
	 */
	public static boolean isZeroEmpty(String str) {
		return str == null || str.trim().isEmpty() || "0".equals(str.trim());
	}
}
