package com.lc.ibps.bpmn.api.model.node;

/**
 * <pre>
 * 描述：跳转规则：条件（Groovy 脚本，返回 boolean）成立时流向目标节点。
 * </pre>
 */
public interface IJumpRule {

	String getName();

	String getCondition();

	/**
	 * The target node ID, taken when the condition evaluates to true.
	 */
	String getTargetNode();
}
