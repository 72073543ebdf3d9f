/*
 * Mutable bean describing one qualified executor: its ID, display name and type.
 */
package com.lc.ibps.bpmn.api.model.vo;

/**
 * <pre>
 * 描述：有资格的执行人：ID、名称与类型（人员为 employee，组为组的类型）。
 * </pre>
 */
public class QualifiedExecutor {

	private String executId;
	private String executor;
	/**
	 * Example: "employee" for a person, or a group type such as "org" for a group.
	 */
	private String type;

	public String getExecutId() {
		return executId;
	}

	public void setExecutId(String executId) {
		this.executId = executId;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
