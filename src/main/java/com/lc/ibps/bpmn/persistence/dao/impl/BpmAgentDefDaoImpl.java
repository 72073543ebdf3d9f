/*
 * Writes the process definitions attached to an agent, adding deletion of them by agent id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理的流程定义 DAO实现
 * </pre>
 */
@Repository
public class BpmAgentDefDaoImpl extends MyBatisDaoImpl<String, BpmAgentDefPo> implements BpmAgentDefDao {

	@Override
	public String getNamespace() {
		return BpmAgentDefPo.class.getName();
	}

	@Override
	public void deleteByMainId(String agentId) {
		// Uses the same statement key deleteByMainId as the condition DAO, but it resolves in the
		// BpmAgentDefPo namespace.
		deleteByKey("deleteByMainId", agentId);
	}
}
