/*
 * Extends the generic approval record repository with lookups keyed by instance id, node id,
 * parent instance and definition id, task id and status, plus a QueryFilter query; most of them
 * return lists of BpmApprovePo.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;

/**
 * <pre>
 * 描述：审批记录 仓储接口
 * </pre>
 */
public interface BpmApproveRepository extends IRepository<String, BpmApprovePo, BpmApprove> {

	List<BpmApprovePo> findByInstNodeId(String instId, String nodeId, boolean isAuditorNull);

	List<BpmApprovePo> findByPinstDefId(String pinstId, String defId);

	/**
	 * The His variants take the same arguments as findByInstNodeId and findByPinstDefId.
	 */
	List<BpmApprovePo> findHisByInstNodeId(String instId, String nodeId, boolean isAuditorNull);

	List<BpmApprovePo> findHisByPinstDefId(String pinstId, String defId);

	List<BpmApprovePo> getByInstId(String instId);

	List<BpmApprovePo> getByInstId(String instId, String sort);

	List<BpmApprovePo> getByInstIdsAndWait(List<String> list);

	List<BpmApprovePo> getByInstNodeId(String instId, String nodeId);

	BpmApprovePo getByTaskId(String taskId, String status);

	List<BpmApprovePo> getFormOpinionByInstId(String instId);

	/**
	 * Returns strings rather than records, like getTopInstId, which returns a single string.
	 */
	List<String> getListByInstId(String supInstId);

	List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId);

	String getTopInstId(String instId);

	List<BpmApprovePo> queryHandled(QueryFilter queryFilter);

	List<BpmApprovePo> queryHistorys(String procInstId);

	List<BpmApprovePo> queryHistorys(String procInstId, String sort);

}
