/*
 * Writes approval records. It archives an instance's records, deletes them by one instance id or
 * by a list of ids, and sets the status of pending records at a node. The four-argument status
 * update delegates to the five-argument one with a null reason. Both status updates pass
 * NodeStatus.PENDING's key as pendingStatus.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程审批记录 DAO实现
 * </pre>
 */
@Repository
public class BpmApproveDaoImpl extends MyBatisDaoImpl<String, BpmApprovePo> implements BpmApproveDao {

	@Override
	public String getNamespace() {
		return BpmApprovePo.class.getName();
	}

	@Override
	public void archiveHistory(String instId) {
		// Copies only; the caller removes the live rows with delByInstId.
		updateByKey("archiveHistory", instId);
	}

	@Override
	public void delByInstId(String instId) {
		deleteByKey("delByInstId", instId);
	}

	@Override
	public void delByInstList(List<String> instList) {
		// A null or empty list returns early instead of running the delete.
		if (instList == null || instList.isEmpty()) {
			return;
		}
		deleteByKey("delByInstList", b().a("instList", instList).p());
	}

	@Override
	public void updStatusByWait(String procInstId, String nodeId, String status, String auditor) {
		updStatusByWait(procInstId, nodeId, status, auditor, null);
	}

	@Override
	public void updStatusByWait(String procInstId, String nodeId, String status, String auditor, String reason) {
		// Only records still pending are changed; a null reason keeps the existing opinion.
		Map<String, Object> params = b().a("procInstId", procInstId).a("nodeId", nodeId).a("status", status)
				.a("auditor", auditor).a("opinion", reason).a("pendingStatus", NodeStatus.PENDING.getKey()).p();
		// For example, the four-argument form arrives here with opinion set to null, so only
		// status and auditor are meant to change.
		updateByKey("updStatusByWait", params);
	}
}
