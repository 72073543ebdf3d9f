/*
 * Converts objects to JSON text with json-lib and tests strings or JSON values for being JSON or
 * empty. Validity checks look at the first non-blank character and then try a full parse. isEmpty
 * parses JSON-looking strings and recurses on the result, and hands other types to BeanUtils.
 */
package com.lc.ibps.base.core.util.json;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import com.lc.ibps.base.core.util.BeanUtils;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * <pre>
 * 描述：JSON工具（json-lib）。
 * </pre>
 */
public class JsonUtil {

	private JsonUtil() {
	}

	/**
	 * 对象转JSON文本：集合、数组转为JSON数组，其它转为JSON对象；日期格式为 yyyy-MM-dd HH:mm:ss。
	 */
	public static String getJSONString(Object obj) {
		JsonConfig config = new JsonConfig();
		// Registered on each call so Date values, whether bean properties or array elements,
		// become yyyy-MM-dd HH:mm:ss text.
		config.registerJsonValueProcessor(Date.class, new JsonValueProcessor() {
			private Object format(Object value) {
				return value == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
			}

			@Override
			public Object processArrayValue(Object value, JsonConfig jsonConfig) {
				return format(value);
			}

			@Override
			public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
				return format(value);
			}
		});
		// Collections and arrays become a JSON array; everything else, including maps and beans,
		// becomes a JSON object.
		if (obj instanceof Collection || (obj != null && obj.getClass().isArray())) {
			return JSONArray.fromObject(obj, config).toString();
		}
		return JSONObject.fromObject(obj, config).toString();
	}

	/**
	 * 是否为JSON对象或JSON数组文本。
	 */
	public static boolean isJson(String str) {
		return isJsonObject(str) || isJsonArray(str);
	}

	public static boolean isJsonArray(String str) {
		// Only text that starts with "[" after trimming is ever parsed; e.g. "  [1,2]" passes,
		// while "x[1]" fails without a parse.
		if (str == null || !str.trim().startsWith("[")) {
			return false;
		}
		try {
			JSONArray.fromObject(str);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	private static boolean isJsonObject(String str) {
		if (str == null || !str.trim().startsWith("{")) {
			return false;
		}
		try {
			JSONObject.fromObject(str);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * null、JSON null、空JSON对象、空JSON数组为空；字符串为空白、"null"、"{}"、"[]"（含空白）时为空。
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null || obj instanceof JSONNull) {
			return true;
		}
		if (obj instanceof JSONObject) {
			JSONObject json = (JSONObject) obj;
			return json.isNullObject() || json.isEmpty();
		}
		if (obj instanceof JSONArray) {
			return ((JSONArray) obj).isEmpty();
		}
		if (obj instanceof String) {
			String str = ((String) obj).trim();
			// The literal text "null" is treated as no value.
			if (str.isEmpty() || "null".equals(str)) {
				return true;
			}
			// JSON-looking strings are parsed and tested again, so "{ }" and "[ ]" are empty while
			// "{\"a\":1}" is not.
			if (isJsonObject(str)) {
				return isEmpty(JSONObject.fromObject(str));
			}
			if (isJsonArray(str)) {
				return isEmpty(JSONArray.fromObject(str));
			}
			return false;
		}
		// Other values, such as collections, maps or arrays, follow BeanUtils' rules.
		return BeanUtils.isEmpty(obj);
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}
}
