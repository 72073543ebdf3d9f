/*
 * Tells listeners of a task-handling event whether it fires before (prev) or after (post) the
 * handling. DoNextModel carries this value.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：任务办理前后事件的切面类型。
 * </pre>
 */
public enum AopType {
	/** 办理之前 */
	PREV("prev"),
	/** 办理之后 */
	POST("post");

	private final String key;

	AopType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
