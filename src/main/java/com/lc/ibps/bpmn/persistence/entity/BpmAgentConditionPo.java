/*
 * Holds one condition of a conditional delegation. agentId ties it back to its BpmAgentPo,
 * condition keeps the JSON text exactly as given, and agenterId names the agent picked when that
 * condition holds. None of the three strings is checked or parsed here.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：流程代理条件
 * </pre>
 */
public class BpmAgentConditionPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 代理ID */
	private String agentId;
	/** 条件（JSON） */
	private String condition;
	/** 满足条件时的代理人ID */
	private String agenterId;

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	/**
	 * Returned as raw JSON text, so any parsing and matching happens in the caller.
	 */
	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getAgenterId() {
		return agenterId;
	}

	public void setAgenterId(String agenterId) {
		this.agenterId = agenterId;
	}
}
