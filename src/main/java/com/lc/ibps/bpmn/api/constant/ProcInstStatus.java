/*
 * Lists the process instance statuses, each with a stored key and a Chinese display name.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：流程实例状态（bpm_inst 的状态）。
 * </pre>
 */
public enum ProcInstStatus {
	STATUS_DRAFT("draft", "草稿"),
	STATUS_RUNNING("running", "运行中"),
	STATUS_SUSPEND("suspend", "挂起"),
	STATUS_REJECT("reject", "驳回"),
	STATUS_REJECT_TOSTART("rejectToStart", "驳回到发起人"),
	STATUS_REVOKE("revoke", "撤销"),
	STATUS_REVOKE_TOSTART("revokeToStart", "撤销到发起人"),
	STATUS_END("end", "结束"),
	/**
	 * The key is all lower case (manualend), the same spelling as NodeStatus.MANUAL_END, so
	 * comparisons must match it exactly.
	 */
	STATUS_MANUAL_END("manualend", "人工结束");

	private final String key;
	private final String value;

	ProcInstStatus(String key, String value) {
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
