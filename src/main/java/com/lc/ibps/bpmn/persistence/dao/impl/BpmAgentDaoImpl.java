/*
 * Binds the inherited MyBatis write methods for agent records to the namespace named after
 * BpmAgentPo, with no extra operations.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理 DAO实现
 * </pre>
 */
@Repository
public class BpmAgentDaoImpl extends MyBatisDaoImpl<String, BpmAgentPo> implements BpmAgentDao {

	@Override
	public String getNamespace() {
		return BpmAgentPo.class.getName();
	}
}
