/*
 * Names the message template types. BPM_ADD_SIGN_TASK, with key bpmAddSignTask, is the only one.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：消息模板类型。
 * </pre>
 */
public enum TemplateType {
	BPM_ADD_SIGN_TASK("bpmAddSignTask");

	private final String key;

	TemplateType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
