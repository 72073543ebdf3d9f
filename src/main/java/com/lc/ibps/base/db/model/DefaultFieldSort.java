/*
 * One validated ORDER BY entry: the column must match DefaultQueryField's name pattern, and the
 * direction is normalized to upper-case ASC or DESC.
 */
package com.lc.ibps.base.db.model;

/**
 * <pre>
 * 描述：一个排序字段：列和方向（ASC/DESC，不区分大小写，默认ASC）。
 * </pre>
 */
public class DefaultFieldSort {

	private final String column;
	private final String direction;

	public DefaultFieldSort(String column, String direction) {
		if (column == null || !DefaultQueryField.COLUMN.matcher(column).matches()) {
			throw new IllegalArgumentException("非法的列名：" + column);
		}
		// Null or blank means ASC; e.g. " desc " becomes "DESC", while "down" is rejected.
		String dir = direction == null || direction.trim().isEmpty() ? "ASC" : direction.trim().toUpperCase();
		if (!"ASC".equals(dir) && !"DESC".equals(dir)) {
			throw new IllegalArgumentException("非法的排序方向：" + direction);
		}
		this.column = column;
		this.direction = dir;
	}

	public String getColumn() {
		return column;
	}

	public String getDirection() {
		return direction;
	}
}
