package com.lc.ibps.api.base.query;

/**
 * <pre>
 * 描述：查询条件之间的连接关系。
 * </pre>
 */
public enum FieldRelation {
	/**
	 * DefaultFieldLogic uses AND when it is given null.
	 */
	AND, OR
}
