/*
 * Write-side DAO for countersign records with three bulk deletes: by a list of instances, by
 * instance and node, or by task.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskSignDaoImpl extends MyBatisDaoImpl<String, BpmTaskSignPo> implements BpmTaskSignDao {
	@Override
	public String getNamespace() {
		return BpmTaskSignPo.class.getName();
	}

	@Override
	public void delByInst(List<String> instList) {
		deleteByKey("delByInst", b().a("instList", instList).p());
	}

	@Override
	public void delByInstNode(String instId, String nodeId) {
		// Instance and node ids are sent as instId and nodeId, the same keys the query DAO uses.
		deleteByKey("delByInstNode", b().a("instId", instId).a("nodeId", nodeId).p());
	}

	@Override
	public void delByTask(String taskId) {
		deleteByKey("delByTask", b().a("taskId", taskId).p());
	}
}
