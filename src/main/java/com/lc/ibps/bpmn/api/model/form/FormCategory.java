package com.lc.ibps.bpmn.api.model.form;

/**
 * <pre>
 * 描述：表单类型。取值同流程定义 XML 中表单的 type。
 * </pre>
 */
public enum FormCategory {
	/** 在线表单 */
	INNER("inner"),
	/** URL表单 */
	URL_LOAD("urlLoad"),
	/** 框架页面 */
	FRAME("frame");

	private final String key;

	FormCategory(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * 按键取值，未知的键（含null）返回null。
	 */
	public static FormCategory fromKey(String key) {
		for (FormCategory item : values()) {
			// Compared as item.key.equals(key), so a null argument matches nothing and returns
			// null without throwing.
			if (item.key.equals(key)) {
				return item;
			}
		}
		// Callers must handle null for unknown keys.
		return null;
	}
}
