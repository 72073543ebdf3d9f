/*
 * String tests that tell empty (no characters) apart from blank (only whitespace), plus a split on
 * a literal separator that trims the pieces and drops empty ones.
 */
package com.lc.ibps.base.core.util.string;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：字符串工具。
 * </pre>
 */
public class StringUtil {

	private StringUtil() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 按分隔符（普通文本，不是正则）拆分，各段去掉首尾空白，空段丢弃；null或空串得到空数组。
	 * 例如 split(" a,,b ", ",") 得到 ["a", "b"]。
	 */
	public static String[] split(String str, String separator) {
		List<String> list = new ArrayList<String>();
		if (isEmpty(str)) {
			return new String[0];
		}
		if (isEmpty(separator)) {
			// With no separator, the whole trimmed string is the only piece, unless it is blank
			// and then gets dropped.
			list.add(str.trim());
		} else {
			int start = 0;
			int idx;
			while ((idx = str.indexOf(separator, start)) >= 0) {
				list.add(str.substring(start, idx).trim());
				// Skipping the full separator length makes multi-character separators work; e.g.
				// "a||b" split on "||" gives ["a","b"].
				start = idx + separator.length();
			}
			list.add(str.substring(start).trim());
		}
		list.removeIf(String::isEmpty);
		return list.toArray(new String[0]);
	}
}
