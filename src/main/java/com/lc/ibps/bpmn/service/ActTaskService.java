package com.lc.ibps.bpmn.service;

import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

/**
 * <pre>
 * 描述：引擎任务服务。
 * </pre>
 */
public interface ActTaskService {

	/**
	 * 在（并行会签）任务所在的多实例节点上新建一个执行和一个任务，交给指定用户，用于会签补签。
	 *
	 * @param taskId 现有会签任务的ID
	 * @param userId 新任务的执行人
	 * @return 新建的引擎任务
	 */
	ActTaskPo createTask(String taskId, String userId);
}
