/*
 * Declares read queries for task change records, either by task and change status or by a list of
 * instance ids.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.List;

/**
 * <pre>
 * 描述：任务变更 查询DAO接口
 * </pre>
 */
public interface BpmTaskChangeQueryDao extends IQueryDao<String, BpmTaskChangePo> {
	/**
	 * Returns a bare Object, so callers must cast whatever the statement yields.
	 */
	Object getStatus(String taskId, String currentUserId, String changeStatus);
	List<BpmTaskChangePo> findByTask(String taskId, String changeStatus);
	List<BpmTaskChangePo> findByInst(List<String> instList);
}
