/*
 * Mutable implementation of IJumpRule, holding a rule name, a target node ID and a condition
 * string.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * <pre>
 * 描述：跳转规则（名称、目标节点、条件）。
 * </pre>
 */
public class DefaultJumpRule implements IJumpRule {

	private String name;
	private String targetNode;
	private String condition;

	/**
	 * Leaves all three fields null, for setter-based population.
	 */
	public DefaultJumpRule() {
	}

	/**
	 * Stores the values as given, without checks, so an empty condition or target is accepted.
	 */
	public DefaultJumpRule(String name, String targetNode, String condition) {
		this.name = name;
		this.targetNode = targetNode;
		this.condition = condition;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(String targetNode) {
		this.targetNode = targetNode;
	}

	@Override
	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
