/*
 * Holds a node's reject settings as raw strings; both are null by default and nothing here parses
 * or validates them.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * <pre>
 * 描述：节点本地属性。
 * rejectType 为驳回方式：forbidden 禁止驳回，section 只能驳回到 rejectSection（逗号分隔的节点ID）中的节点，
 * 为空时不限制。
 * </pre>
 */
public class NodeLocalProperties {

	private String rejectType;
	/**
	 * Example: "n1,n2" permits rejection only to n1 or n2 when rejectType is section.
	 */
	private String rejectSection;

	public String getRejectType() {
		return rejectType;
	}

	public void setRejectType(String rejectType) {
		this.rejectType = rejectType;
	}

	public String getRejectSection() {
		return rejectSection;
	}

	public void setRejectSection(String rejectSection) {
		this.rejectSection = rejectSection;
	}
}
