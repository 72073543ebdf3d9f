/*
 * Writes agent condition records through the inherited MyBatis DAO, adding a delete of the
 * conditions that belong to one agent.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理条件 DAO实现
 * </pre>
 */
@Repository
public class BpmAgentConditionDaoImpl extends MyBatisDaoImpl<String, BpmAgentConditionPo> implements BpmAgentConditionDao {

	@Override
	public String getNamespace() {
		return BpmAgentConditionPo.class.getName();
	}

	@Override
	public void deleteByMainId(String agentId) {
		// The agent id is passed as the bare statement parameter, not wrapped in a map.
		deleteByKey("deleteByMainId", agentId);
	}
}
