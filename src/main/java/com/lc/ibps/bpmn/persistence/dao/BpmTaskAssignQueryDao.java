/*
 * Declares read queries for task candidate records. The getBy lookups for a task and for an
 * instance list both return lists; a single record needs task, executor and type together.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程任务候选人 查询DAO接口
 * </pre>
 */
public interface BpmTaskAssignQueryDao extends IQueryDao<String, BpmTaskAssignPo> {
	List<BpmTaskAssignPo> getByTask(String taskId);
	List<BpmTaskAssignPo> getByInst(List<String> instList);
	BpmTaskAssignPo getByTaskExeType(String taskId, String executorId, String type);
	/**
	 * Returns executor ids as Strings, while countGroup returns an Integer count for one group id.
	 */
	List<String> queryALLExecutor(QueryFilter queryFilter);
	Integer countGroup(String groupId);
}
