/*
 * Maps the followMode value from a countersign setting to an enum; fromKey parses the raw string.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：会签后续处理模式：决策后立即结束（complete）或等待所有人投票（wait）。取值同流程定义 XML 中的 followMode。
 * </pre>
 */
public enum FollowMode {
	WAIT("wait"),
	COMPLETE("complete");

	private final String key;

	FollowMode(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * 按键取值，未知的键（含null）返回null。
	 */
	public static FollowMode fromKey(String key) {
		for (FollowMode item : values()) {
			// Case-sensitive, exact match: Wait or a null argument both end at null.
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
}
