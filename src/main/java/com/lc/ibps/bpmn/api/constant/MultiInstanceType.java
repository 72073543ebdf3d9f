/*
 * Names the two multi-instance modes by their lower-case engine values. There is no lookup method,
 * so callers compare getKey().
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：多实例类型：串行（循环）或并行。取值同引擎活动属性 multiInstance 的值。
 * </pre>
 */
public enum MultiInstanceType {
	SEQUENTIAL("sequential"),
	PARALLEL("parallel");

	private final String key;

	MultiInstanceType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
