/*
 * Lists the operation types written to the process operation log. Each type has a key and a
 * Chinese display name.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：流程操作日志的操作类型。
 * </pre>
 */
public enum BpmOperTypeEnum {
	ADD_SIGN("addSign", "补签"),
	LOCK("lock", "锁定"),
	MANUAL_END("manualEnd", "人工终止"),
	RECOVER("recover", "恢复"),
	REVOKE("revoke", "撤销"),
	/**
	 * Lookups by key use shift, while code refers to the constant by the name SHFIT.
	 */
	SHFIT("shift", "交办"),
	SUSPEND("suspend", "挂起"),
	UNLOCK("unlock", "解锁");

	private final String key;
	private final String value;

	BpmOperTypeEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
