/*
 * Maps the privilege mode value from a countersign setting to an enum; fromKey parses the raw
 * string.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：会签特权模式。取值同流程定义 XML 中的特权 mode。
 * </pre>
 */
public enum PrivilegeMode {
	ALL("all"),
	ONETICKET("oneticket"),
	DIRECT("direct"),
	ALLOW_ADD_SIGN("allowAddSign");

	private final String key;

	PrivilegeMode(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * 按键取值，未知的键（含null）返回null。
	 */
	public static PrivilegeMode fromKey(String key) {
		for (PrivilegeMode item : values()) {
			// Case-sensitive, exact match: ALL or a null argument gives null, while all gives ALL.
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
}
