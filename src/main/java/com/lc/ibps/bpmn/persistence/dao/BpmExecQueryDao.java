package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import java.util.List;

/**
 * <pre>
 * 描述：流程执行记录查询 DAO接口
 * </pre>
 */
public interface BpmExecQueryDao extends IQueryDao<String, BpmExecPo> {
	/** 流程实例某节点某状态的执行记录，状态为空时不限 */
	List<BpmExecPo> findByInstNodeStatus(String instId, String nodeId, Short execStatusWaitExecute);

	/** 流程实例非待执行状态的执行记录 */
	List<BpmExecPo> findByInstNotZero(String instId);

	/** 流程实例某状态的执行记录，状态为空时不限 */
	List<BpmExecPo> findByInstStatus(String instId, Short execStatusException);

	/** 上一执行记录为 pid 的执行记录 */
	List<BpmExecPo> findByPId(String pid);

	/** 流程实例的第一条执行记录（发起节点）；BpmExecQueryDaoImpl 已实现，供仓储使用 */
	BpmExecPo getInit(String instId);

	/** 任务的执行记录 */
	BpmExecPo getByTaskId(String taskId);

	/** 任务某状态的执行记录，状态为空时不限 */
	BpmExecPo getByTaskId(String taskId, Short waitExecute);
}
