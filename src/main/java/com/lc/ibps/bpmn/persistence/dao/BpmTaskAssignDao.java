/*
 * Declares the write side for task candidate records, adding deletion by a single task id or by a
 * list of instance ids.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程任务候选人 DAO接口
 * </pre>
 */
public interface BpmTaskAssignDao extends IDao<String, BpmTaskAssignPo> {
	void delByTask(String taskId);
	void delByInst(List<String> instList);
}
