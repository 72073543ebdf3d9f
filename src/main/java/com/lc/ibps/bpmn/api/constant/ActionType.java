package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：任务动作的处理类型。
 * 一种处理类型可对应多个动作名称，例如 agree、oppose、abandon 都由 APPROVE 类型的处理器办理。
 * </pre>
 */
public enum ActionType {
	/** 审批（同意、反对、弃权） */
	APPROVE("approve"),
	/** 沟通 */
	ASSIST("assist"),
	/** 自定义 */
	CUSTOM("custom"),
	/** 终止流程 */
	END_PROCESS("endProcess"),
	/** 驳回上一步 */
	REJECT("reject"),
	/** 驳回到发起人 */
	REJECT_TO_START("rejectToStart"),
	/** 撤销 */
	REVOKE("revoke"),
	/** 触发流程流转 */
	TRIGGER("trigger");

	/**
	 * Keys are camelCase and compared exactly, for example rejectToStart and endProcess.
	 */
	private final String key;

	ActionType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
