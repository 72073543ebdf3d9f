/*
 * Lists the approval record statuses, each with a stored key and a Chinese display name.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：节点审批状态（审批记录 bpm_approve 的状态）。
 * 审批动作的状态键与动作名称相同（agree、oppose、abandon、reject、rejectToStart）。
 * </pre>
 */
public enum NodeStatus {
	PENDING("pending", "待审批"),
	AGREE("agree", "同意"),
	OPPOSE("oppose", "反对"),
	ABANDON("abandon", "弃权"),
	REJECT("reject", "驳回"),
	REJECT_TO_START("rejectToStart", "驳回到发起人"),
	COMPLETE("complete", "完成"),
	/**
	 * This key is all lower case (manualend), unlike the camel-case keys of the other constants,
	 * so key comparisons must use exactly that spelling.
	 */
	MANUAL_END("manualend", "人工终止"),
	CALL_SUB_PROC("callSubProc", "调用子流程");

	private final String key;
	private final String value;

	NodeStatus(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	/**
	 * 显示名称。
	 */
	public String getValue() {
		return value;
	}
}
