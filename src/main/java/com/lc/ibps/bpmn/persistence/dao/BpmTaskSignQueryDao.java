/*
 * Declares read queries for countersign data keyed by instance and node, task id, batch and an
 * Integer index. Several lookups are overloaded with and without a batch argument.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

/**
 * <pre>
 * 描述：会签数据 查询DAO接口
 * </pre>
 */
public interface BpmTaskSignQueryDao extends IQueryDao<String, BpmTaskSignPo> {
	List<BpmTaskSignPo> findByBatch(String batch);
	List<BpmTaskSignPo> findByInstNode(String instId, String nodeId);
	List<BpmTaskSignPo> findByTaskId(String taskId);
	List<BpmTaskSignPo> findResByInstNode(String instId, String nodeId, String batch);
	BpmTaskSignPo getByBatchIdx(String batch, Integer index);
	/**
	 * Unlike getByBatchIdx, which returns one record, this returns a list for the given index.
	 */
	List<BpmTaskSignPo> getByInstNodeIdx(String instId, String nodeId, Integer index);
	List<BpmTaskSignPo> getByInstNodeIdx(String instId, String nodeId, Integer index, String batch);
	/**
	 * The three getByTaskId overloads differ only in their extra argument: none, an Integer index,
	 * or a String qualifiedId.
	 */
	BpmTaskSignPo getByTaskId(String taskId);
	BpmTaskSignPo getByTaskId(String taskId, Integer index);
	BpmTaskSignPo getByTaskId(String taskId, String qualifiedId);
	/**
	 * Returns an Integer maximum for the instance and node, optionally narrowed by batch.
	 */
	Integer getMaxByInstNode(String instId, String nodeId);
	Integer getMaxByInstNode(String instId, String nodeId, String batch);
	List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId);
	List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId, String batch);
	boolean isSign(String taskId);
}
