/*
 * Ties a delegation setting, through agentId, to one process definition key. A delegation that
 * covers several processes needs one row per key, because each row holds only one key.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：流程代理的流程定义
 * </pre>
 */
public class BpmAgentDefPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 代理ID */
	private String agentId;
	/** 流程定义KEY */
	private String procDefKey;

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}
}
