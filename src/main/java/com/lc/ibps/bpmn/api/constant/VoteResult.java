/*
 * Lists the recorded outcomes of a countersign vote. NO, with key no, marks a voter who has not
 * voted yet.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：会签投票结果。投票结果记录为动作名称（agree、oppose、abandon），未投票为 no。
 * </pre>
 */
public enum VoteResult {
	AGREE("agree"),
	OPPOSE("oppose"),
	ABANDON("abandon"),
	NO("no");

	private final String key;

	VoteResult(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
