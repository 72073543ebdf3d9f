/*
 * Lists triggered flows for a definition, optionally narrowed to one node, and fetches a single
 * one by definition, node and trigger key. Every call wraps its arguments in a named parameter map
 * rather than passing bare values.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTrigerFlowQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTrigerFlowPo> implements BpmTrigerFlowQueryDao {
	@Override
	public String getNamespace() {
		return BpmTrigerFlowPo.class.getName();
	}

	@Override
	public List<BpmTrigerFlowPo> findByDefId(String defId) {
		// Even the lone defId goes in a map, so the statement reads it by the name defId.
		return findByKey("findByDefId", b().a("defId", defId).p());
	}

	@Override
	public List<BpmTrigerFlowPo> findByDefIdAndNodeId(String defId, String nodeId) {
		return findByKey("findByDefIdAndNodeId", b().a("defId", defId).a("nodeId", nodeId).p());
	}

	@Override
	public BpmTrigerFlowPo getByDefIdNodeIdKey(String defId, String nodeId, String trigerFlowKey) {
		// The key is the definition key of the process to trigger.
		return (BpmTrigerFlowPo) getByKey("getByDefIdNodeIdKey", b().a("defId", defId).a("nodeId", nodeId).a("trigerFlowKey", trigerFlowKey).p());
	}
}
