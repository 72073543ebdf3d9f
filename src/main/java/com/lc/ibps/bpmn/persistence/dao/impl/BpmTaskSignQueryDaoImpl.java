/*
 * Countersign lookups by batch, by instance and node, by task and by multi-instance index. Several
 * statement keys serve more than one overload: getByInstNodeIdx, getMaxByInstNode and
 * getVoteByInstNode are each called with and without a batch key, and getByTaskId with only a task
 * id or with an index or qualifiedId added. A change to one of those statements therefore affects
 * every overload that shares it. isSign turns a count into a boolean.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 会签数据查询。instId是流程实例（bpm_inst）的ID，index是多实例的loopCounter，batch是会签批次。
 */
@Repository
public class BpmTaskSignQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskSignPo> implements BpmTaskSignQueryDao {
	@Override
	public String getNamespace() {
		return BpmTaskSignPo.class.getName();
	}

	@Override
	public List<BpmTaskSignPo> findByBatch(String batch) {
		return findByKey("findByBatch", b().a("batch", batch).p());
	}

	@Override
	public List<BpmTaskSignPo> findByInstNode(String instId, String nodeId) {
		// Newest batch first.
		return findByKey("findByInstNode", b().a("instId", instId).a("nodeId", nodeId).p());
	}

	@Override
	public List<BpmTaskSignPo> findByTaskId(String taskId) {
		return findByKey("findByTaskId", b().a("taskId", taskId).p());
	}

	@Override
	public List<BpmTaskSignPo> findResByInstNode(String instId, String nodeId, String batch) {
		// Rows of the batch that carry a sign result, latest first.
		return findByKey("findResByInstNode", b().a("instId", instId).a("nodeId", nodeId).a("batch", batch).p());
	}

	@Override
	public BpmTaskSignPo getByBatchIdx(String batch, Integer index) {
		// Batch plus index picks a single record, cast from the inherited getByKey result.
		return (BpmTaskSignPo) getByKey("getByBatchIdx", b().a("batch", batch).a("index", index).p());
	}

	@Override
	public List<BpmTaskSignPo> getByInstNodeIdx(String instId, String nodeId, Integer index) {
		return findByKey("getByInstNodeIdx", b().a("instId", instId).a("nodeId", nodeId).a("index", index).p());
	}

	@Override
	public List<BpmTaskSignPo> getByInstNodeIdx(String instId, String nodeId, Integer index, String batch) {
		// Adds batch to the same getByInstNodeIdx statement the three-argument overload uses.
		return findByKey("getByInstNodeIdx", b().a("instId", instId).a("nodeId", nodeId).a("index", index).a("batch", batch).p());
	}

	@Override
	public BpmTaskSignPo getByTaskId(String taskId) {
		return (BpmTaskSignPo) getByKey("getByTaskId", b().a("taskId", taskId).p());
	}

	@Override
	public BpmTaskSignPo getByTaskId(String taskId, Integer index) {
		// Same getByTaskId statement, with index as an extra key.
		return (BpmTaskSignPo) getByKey("getByTaskId", b().a("taskId", taskId).a("index", index).p());
	}

	@Override
	public BpmTaskSignPo getByTaskId(String taskId, String qualifiedId) {
		// Same statement again with qualifiedId; these overloads never send index and qualifiedId
		// together.
		return (BpmTaskSignPo) getByKey("getByTaskId", b().a("taskId", taskId).a("qualifiedId", qualifiedId).p());
	}

	@Override
	public Integer getMaxByInstNode(String instId, String nodeId) {
		// Highest index (loopCounter) recorded for the node, over all batches.
		return (Integer) getOne("getMaxByInstNode", b().a("instId", instId).a("nodeId", nodeId).p());
	}

	@Override
	public Integer getMaxByInstNode(String instId, String nodeId, String batch) {
		// Batch-limited variant of the same getMaxByInstNode statement; the single value is cast
		// to Integer.
		return (Integer) getOne("getMaxByInstNode", b().a("instId", instId).a("nodeId", nodeId).a("batch", batch).p());
	}

	@Override
	public List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId) {
		return findByKey("getVoteByInstNode", b().a("instId", instId).a("nodeId", nodeId).p());
	}

	@Override
	public List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId, String batch) {
		// Batch-limited variant of the same getVoteByInstNode statement.
		return findByKey("getVoteByInstNode", b().a("instId", instId).a("nodeId", nodeId).a("batch", batch).p());
	}

	@Override
	public boolean isSign(String taskId) {
		// The count comes from the countByTaskId statement and is cast to Integer.
		Integer count = (Integer) getOne("countByTaskId", b().a("taskId", taskId).p());
		// A null count is treated like zero, so a task with no matching rows gives false; a count
		// of 2 gives true.
		return count != null && count > 0;
	}
}
