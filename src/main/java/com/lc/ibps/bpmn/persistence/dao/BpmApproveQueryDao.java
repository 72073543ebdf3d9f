package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import java.util.List;

/**
 * <pre>
 * 描述：流程审批记录查询 DAO接口
 * </pre>
 */
public interface BpmApproveQueryDao extends IQueryDao<String, BpmApprovePo> {
	/** 流程实例节点的审批记录；isAuditorNull 为 true 时只取未审批的（审批人为空），否则只取已审批的 */
	List<BpmApprovePo> findByInstNodeId(String instId, String nodeId, boolean isAuditorNull);

	/** 历史表中流程实例节点的审批记录，isAuditorNull 同上 */
	List<BpmApprovePo> findHisByInstNodeId(String instId, String nodeId, boolean isAuditorNull);

	/** 父流程实例下某流程定义（子流程）的审批记录 */
	List<BpmApprovePo> findByPinstDefId(String pinstId, String defId);

	/** 历史表中父流程实例下某流程定义（子流程）的审批记录 */
	List<BpmApprovePo> findHisByPinstDefId(String pinstId, String defId);

	/** 多个流程实例的审批记录，按创建时间升序 */
	List<BpmApprovePo> getByInstIds(List<String> instList);

	/** 多个流程实例的审批记录，按创建时间排序（sort 为 desc 时降序，否则升序） */
	List<BpmApprovePo> getByInstIds(List<String> instList, String sort);

	/** 多个流程实例待审批的记录 */
	List<BpmApprovePo> getByInstIdsAndWait(List<String> instList);

	/** 流程实例节点的审批记录，按创建时间升序 */
	List<BpmApprovePo> getByInstNodeId(String instId, String nodeId);

	/** 流程实例节点某任务的审批记录 */
	BpmApprovePo getByInstNodeId(String instId, String nodeId, String taskId);

	/** 父流程实例为 supInstId 的流程实例ID */
	List<String> getBySupInstId(String supInstId);

	/** 任务的审批记录，status 为空时不限状态 */
	BpmApprovePo getByTaskId(String taskId, String status);

	/** 流程实例节点的审批记录，按创建时间升序（最后一条为最新） */
	List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId);

	/** 流程实例的父流程实例ID，无父实例时为null */
	String getSupInstByInstId(String instId);

	/** 已办审批记录（含历史表），状态在参数 list 中 */
	List<BpmApprovePo> queryHandled(QueryFilter queryFilter);

	/** 流程实例的审批历史（运行表及历史表），按创建时间升序 */
	List<BpmApprovePo> queryHistorys(String procInstId);

	/** 流程实例的审批历史（运行表及历史表），按创建时间排序（sort 为 desc 时降序，否则升序） */
	List<BpmApprovePo> queryHistorys(String procInstId, String sort);
}
