/*
 * Reads agent condition records, adding a list lookup by the owning agent's id through the
 * findByMainId statement.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理条件查询 DAO实现
 * </pre>
 */
@Repository
public class BpmAgentConditionQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmAgentConditionPo> implements BpmAgentConditionQueryDao {

	@Override
	public String getNamespace() {
		return BpmAgentConditionPo.class.getName();
	}

	@Override
	public List<BpmAgentConditionPo> findByMainId(String agentId) {
		// Passes the agent id directly as the parameter; the findByMainId key must exist in the
		// BpmAgentConditionPo namespace.
		return findByKey("findByMainId", agentId);
	}
}
