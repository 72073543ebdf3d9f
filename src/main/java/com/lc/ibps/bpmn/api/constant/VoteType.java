/*
 * Maps the voteType value from a countersign setting to an enum; fromKey parses the raw string.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：会签投票计数类型：按票数（amount）或百分比（percent）。取值同流程定义 XML 中的 voteType。
 * </pre>
 */
public enum VoteType {
	AMOUNT("amount"),
	PERCENT("percent");

	private final String key;

	VoteType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * 按键取值，未知的键（含null）返回null。
	 */
	public static VoteType fromKey(String key) {
		for (VoteType item : values()) {
			// Case-sensitive, exact match: Amount or a null argument gives null.
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
}
