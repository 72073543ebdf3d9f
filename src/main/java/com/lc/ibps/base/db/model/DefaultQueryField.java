/*
 * Represents one validated where condition and converts it into the {column, op, value} map that
 * mappers use. The constructor rejects column names outside the pattern and a null operator.
 * toSqlMap turns IN values into a collection and replaces an empty IN with a condition that is
 * always false.
 */
package com.lc.ibps.base.db.model;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.lc.ibps.api.base.query.QueryOP;

/**
 * <pre>
 * 描述：一个where条件：列 运算符 值。列名会写入SQL文本，只能是字母、数字、下划线和"."。
 * </pre>
 */
public class DefaultQueryField {

	/**
	 * A name must start with a letter or underscore; e.g. "t.name" passes, while "name desc" fails
	 * on the space.
	 */
	static final Pattern COLUMN = Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*");

	private final String column;
	private final QueryOP op;
	private final Object value;

	public DefaultQueryField(String column, QueryOP op, Object value) {
		if (column == null || !COLUMN.matcher(column).matches()) {
			throw new IllegalArgumentException("非法的列名：" + column);
		}
		if (op == null) {
			throw new IllegalArgumentException("运算符不能为空");
		}
		this.column = column;
		this.op = op;
		this.value = value;
	}

	public String getColumn() {
		return column;
	}

	public QueryOP getOp() {
		return op;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * mapper中使用的形式 {column, op, value}：op为SQL运算符；IN的值为集合（数组、单值会被转换），
	 * 空集合的IN转为恒假条件 1 = 0。
	 */
	Map<String, Object> toSqlMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("column", column);
		map.put("op", op.op());
		map.put("value", value);
		if (op == QueryOP.IN) {
			Collection<?> values = toCollection(value);
			if (values.isEmpty()) {
				// SQL cannot express IN (), so an empty IN becomes 1 = 0 and matches no rows.
				map.put("column", "1");
				map.put("op", QueryOP.EQUAL.op());
				map.put("value", 0);
			} else {
				map.put("value", values);
			}
		}
		return map;
	}

	private static Collection<?> toCollection(Object value) {
		if (value == null) {
			// A null IN value counts as an empty collection.
			return Collections.emptyList();
		}
		if (value instanceof Collection) {
			return (Collection<?>) value;
		}
		if (value.getClass().isArray()) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0, len = Array.getLength(value); i < len; i++) {
				list.add(Array.get(value, i));
			}
			return list;
		}
		// A single non-collection value becomes a one-element list; e.g. 5 gives [5].
		return Collections.singletonList(value);
	}
}
