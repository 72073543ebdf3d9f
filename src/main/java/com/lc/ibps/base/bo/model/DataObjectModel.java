/*
 * Wraps one business data row as a JSON object and reads, writes and removes its fields by
 * dot-separated paths into nested objects. Every path method first calls segments, which splits
 * the path and drops a leading segment that names this object. It then calls parent, which walks
 * all but the last segment and can create missing objects; the last segment is the key inside that
 * parent. Written values pass through toJsonValue, and child tables are stored as JSON arrays of
 * row objects.
 */
package com.lc.ibps.base.bo.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

/**
 * <pre>
 * 描述：业务对象数据模型。一条业务数据（主表或子表的一行）以JSON对象保存，子表为其中的JSON数组。
 * 字段以路径访问：以"."分隔，第一段为本对象的名称（boName、定义编码或名称）时忽略该段，
 * 例如名称为 t_test 的对象中 "t_test.amount"、"amount" 指同一字段，"t_test.sub" 指子表 sub。
 * key 为当前选中的路径（如子表路径），由业务对象服务读取子表行时使用。
 * </pre>
 */
public class DataObjectModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private BoDef boDef;
	private String boName;
	private String key;
	private JSONObject data;

	public DataObjectModel(BoDef boDef, JSONObject data) {
		// A null definition becomes one with null code and name so isSelf can call its getters;
		// null or JSON-null data becomes an empty object, giving every path a root to walk.
		this.boDef = boDef == null ? new BoDef(null, null) : boDef;
		this.data = data == null || data.isNullObject() ? new JSONObject() : data;
	}

	public DataObjectModel(BoDef boDef, String data) {
		// Blank text is treated as no data instead of being parsed.
		this(boDef, data == null || data.trim().isEmpty() ? null : JSONObject.fromObject(data));
	}

	public BoDef getBoDef() {
		return boDef;
	}

	public String getBoName() {
		return boName;
	}

	public void setBoName(String boName) {
		this.boName = boName;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * 业务数据的JSON文本；没有数据时为空串（调用方据此判断实例有无业务数据）
	 */
	public String getData() {
		return data.isEmpty() ? "" : data.toString();
	}

	/**
	 * 取字段值，路径不存在时返回null；子表返回JSONArray。
	 */
	public Object get(String path) {
		List<String> segs = segments(path);
		JSONObject parent = parent(segs, false);
		if (parent == null || !parent.containsKey(last(segs))) {
			return null;
		}
		Object val = parent.get(last(segs));
		// A stored JSON null reads back as null, the same as a missing key.
		return val instanceof JSONNull ? null : val;
	}

	/**
	 * 设置字段值，缺少的中间对象会被创建。
	 */
	public void set(String path, Object value) {
		List<String> segs = segments(path);
		// With create set, parent never returns null; e.g. set("a.b", 1) on {} gives
		// {"a":{"b":1}}.
		parent(segs, true).element(last(segs), toJsonValue(value));
	}

	/**
	 * 删除路径对应的字段（如子表）及其值。
	 */
	public void removeKeyAndValue(String path) {
		List<String> segs = segments(path);
		JSONObject parent = parent(segs, false);
		if (parent != null) {
			parent.remove(last(segs));
		}
	}

	/**
	 * 以子表行模型替换路径对应的子表数据。
	 */
	public void setDataObjects(String path, List<DataObjectModel> dataObjects) {
		JSONArray rows = new JSONArray();
		// A null list stores an empty array rather than removing the key.
		if (dataObjects != null) {
			for (DataObjectModel row : dataObjects) {
				rows.add(row.data);
			}
		}
		List<String> segs = segments(path);
		parent(segs, true).element(last(segs), rows);
	}

	private List<String> segments(String path) {
		if (path == null || path.trim().isEmpty()) {
			throw new IllegalArgumentException("路径不能为空");
		}
		List<String> segs = new ArrayList<String>();
		for (String s : path.split("\\.")) {
			segs.add(s.trim());
		}
		// The self segment is dropped only when more segments follow, so for object t_test,
		// "t_test.amount" becomes [amount] but "t_test" alone stays a field name.
		if (segs.size() > 1 && isSelf(segs.get(0))) {
			segs.remove(0);
		}
		return segs;
	}

	private boolean isSelf(String name) {
		return name.equals(boName) || name.equals(boDef.getCode()) || name.equals(boDef.getName());
	}

	private JSONObject parent(List<String> segs, boolean create) {
		JSONObject cur = data;
		for (int i = 0; i < segs.size() - 1; i++) {
			Object next = cur.containsKey(segs.get(i)) ? cur.get(segs.get(i)) : null;
			// A missing key, a JSON null or a non-object value ends a read-only walk; when
			// creating, it is replaced by a new empty object, discarding any number or array
			// stored there.
			if (!(next instanceof JSONObject) || ((JSONObject) next).isNullObject()) {
				if (!create) {
					return null;
				}
				cur.element(segs.get(i), new JSONObject());
				// Reading the value back makes cur the instance that the parent actually holds
				// under that key.
				next = cur.getJSONObject(segs.get(i));
			}
			cur = (JSONObject) next;
		}
		return cur;
	}

	private static String last(List<String> segs) {
		return segs.get(segs.size() - 1);
	}

	private static Object toJsonValue(Object value) {
		if (value == null) {
			// Null is stored as JSON null, so the key stays present.
			return JSONNull.getInstance();
		}
		if (value instanceof Date) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return value;
	}

	@Override
	public String toString() {
		return getData();
	}

	/**
	 * 业务对象定义的引用：编码与名称。
	 */
	public static class BoDef implements Serializable {

		private static final long serialVersionUID = 1L;

		private String code;
		private String name;

		public BoDef(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}
}
