/*
 * Names the variables a message template may use, each by the key the template refers to.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：消息模板中可用的变量名。
 * </pre>
 */
public enum TemplateVar {
	TASK_SUBJECT("taskSubject"),
	CAUSE("cause"),
	CURRENT_USER("currentUser");

	private final String key;

	TemplateVar(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
