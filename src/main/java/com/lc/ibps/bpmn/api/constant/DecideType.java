/*
 * Maps the decideType value from a countersign setting to an enum; fromKey parses the raw string.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：会签决策类型（同意票或反对票达到设定数量时决定结果）。取值同流程定义 XML 中的 decideType。
 * </pre>
 */
public enum DecideType {
	AGREE("agree"),
	REFUSE("refuse");

	private final String key;

	DecideType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * 按键取值，未知的键（含null）返回null。
	 */
	public static DecideType fromKey(String key) {
		for (DecideType item : values()) {
			// Calling equals on the item's key lets a null argument fall through to null. Matching
			// is case-sensitive, so Agree gives null.
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
}
