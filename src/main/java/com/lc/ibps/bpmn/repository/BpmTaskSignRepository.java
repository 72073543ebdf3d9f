/*
 * Declares the repository for BpmTaskSign over BpmTaskSignPo rows. Most lookups come in pairs,
 * where the second overload adds a batch string to narrow the instance-node scope. The three
 * getByTaskId overloads add either an index or a qualified id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

/**
 * <pre>
 * 描述：会签数据 仓储接口
 * </pre>
 */
public interface BpmTaskSignRepository extends IRepository<String, BpmTaskSignPo, BpmTaskSign> {

	List<BpmTaskSignPo> findByBatch(String batch);

	List<BpmTaskSignPo> findByTaskId(String taskId);

	/**
	 * The batch variant follows this one; the same pairing repeats for getLastResult,
	 * getMaxByInstNode and getVoteByInstNode.
	 */
	BpmTaskSignPo getByInstNodeIdx(String instId, String nodeId, Integer index);

	BpmTaskSignPo getByInstNodeIdx(String instId, String nodeId, Integer index, String batch);

	BpmTaskSignPo getByTaskId(String taskId);

	BpmTaskSignPo getByTaskId(String taskId, Integer index);

	BpmTaskSignPo getByTaskId(String taskId, String qualifiedId);

	BpmTaskSignPo getLastResult(String instId, String nodeId);

	BpmTaskSignPo getLastResult(String instId, String nodeId, String batch);

	/**
	 * Returns a boxed Integer rather than an int.
	 */
	Integer getMaxByInstNode(String instId, String nodeId);

	Integer getMaxByInstNode(String instId, String nodeId, String batch);

	/**
	 * Takes a task and an identity instead of plain ids.
	 */
	BpmTaskSignPo getSignData(IBpmTask bpmTask, BpmIdentity bpmIdentity);

	List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId);

	List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId, String batch);

}
