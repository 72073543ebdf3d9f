/*
 * Reads the process definitions attached to an agent, adding a list lookup by agent id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理的流程定义查询 DAO实现
 * </pre>
 */
@Repository
public class BpmAgentDefQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmAgentDefPo> implements BpmAgentDefQueryDao {

	/**
	 * Returning the entity's class name ties every inherited query to the BpmAgentDefPo mapper
	 * namespace.
	 */
	@Override
	public String getNamespace() {
		return BpmAgentDefPo.class.getName();
	}

	@Override
	public List<BpmAgentDefPo> findByMainId(String agentId) {
		return findByKey("findByMainId", agentId);
	}
}
