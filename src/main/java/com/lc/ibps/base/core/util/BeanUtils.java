/*
 * Null-or-empty check for arbitrary values, shared by JsonUtil and the DAO base class.
 */
package com.lc.ibps.base.core.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

/**
 * <pre>
 * 描述：对象判空工具。
 * </pre>
 */
public class BeanUtils {

	private BeanUtils() {
	}

	/**
	 * null、JSON null、空白字符串、空集合、空Map、长度为0的数组为空，其它对象不为空。
	 */
	public static boolean isEmpty(Object o) {
		// json-lib's null JSONObject counts as empty here, while an ordinary JSONObject with no
		// keys falls through to the Map branch, because JSONObject implements Map.
		if (o == null || o instanceof JSONNull || o instanceof JSONObject && ((JSONObject) o).isNullObject()) {
			return true;
		}
		if (o instanceof CharSequence) {
			// Whitespace-only text such as "  " is empty.
			return o.toString().trim().isEmpty();
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		if (o.getClass().isArray()) {
			return Array.getLength(o) == 0;
		}
		return false;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
