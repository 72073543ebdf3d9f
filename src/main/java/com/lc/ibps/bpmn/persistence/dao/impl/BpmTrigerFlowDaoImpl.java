/*
 * Write-side DAO for flows triggered from a process node, adding a delete matched on definition id
 * and node id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTrigerFlowDaoImpl extends MyBatisDaoImpl<String, BpmTrigerFlowPo> implements BpmTrigerFlowDao {
	@Override
	public String getNamespace() {
		return BpmTrigerFlowPo.class.getName();
	}

	/**
	 * Both ids are wrapped in a map under defId and nodeId, the same keys the query DAO's
	 * findByDefIdAndNodeId sends.
	 */
	@Override
	public void deleteByProcNodeId(String defId, String nodeId) {
		// Only the flow rows; their params are removed by the caller through BpmTrigerParamDao.
		deleteByKey("deleteByProcNodeId", b().a("defId", defId).a("nodeId", nodeId).p());
	}
}
