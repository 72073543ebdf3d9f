/*
 * Declares the write side for process task records: deletion by task, instance list or parent,
 * owner and lock updates, suspension state, type reassignment, and an adjustment keyed by the
 * execution id left after a multi-instance reject.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程任务 DAO接口
 * </pre>
 */
public interface BpmTaskDao extends IDao<String, BpmTaskPo> {
	void delByTask(String taskId);
	void delByInst(List<String> instList);
	void delByParent(String parentId);
	void updOwnerById(String taskId, String userId);
	/**
	 * Both lockState and the suspend state are passed as primitive int values.
	 */
	void lock(String taskId, String lockUser, int lockState);
	void multipleInstancesRejectAdjust(String rejectAfterExecutionId);
	void updateSuspendState(String processInstId, int state);
	void updateTypeIdByDefId(String typeId, List<String> defIds);
}
