/*
 * Reads agent records, adding one lookup by agent type, delegator, enabled flag and process
 * definition key.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理查询 DAO实现
 * </pre>
 */
@Repository
public class BpmAgentQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmAgentPo> implements BpmAgentQueryDao {

	@Override
	public String getNamespace() {
		return BpmAgentPo.class.getName();
	}

	@Override
	public List<BpmAgentPo> findByType(String agentType, String delegatorId, String isEnabled, String procDefKey) {
		// A full agent covers every process; the other types only cover their listed processes.
		Map<String, Object> params = b().a("agentType", agentType).a("delegatorId", delegatorId).a("isEnabled", isEnabled)
				.a("procDefKey", procDefKey).a("byDefKey", !BpmAgentPo.AGENT_TYPE_ALL.equals(agentType)).p();
		// For example, an agentType equal to AGENT_TYPE_ALL sets byDefKey to false, while any
		// other type, null included, sets it to true; procDefKey is passed in both cases.
		return findByKey("findByType", params);
	}
}
