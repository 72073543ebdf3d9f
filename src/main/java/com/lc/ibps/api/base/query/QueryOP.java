/*
 * Comparison operators for query conditions, each holding the SQL text it renders as.
 */
package com.lc.ibps.api.base.query;

/**
 * <pre>
 * 描述：查询条件的比较运算符，op()为SQL中的写法。
 * </pre>
 */
public enum QueryOP {
	EQUAL("="), NOT_EQUAL("!="), IN("IN");

	private final String op;

	QueryOP(String op) {
		this.op = op;
	}

	public String op() {
		return op;
	}
}
