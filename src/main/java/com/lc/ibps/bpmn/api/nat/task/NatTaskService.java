package com.lc.ibps.bpmn.api.nat.task;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

import java.util.Map;

/**
 * <pre>
 * 描述：引擎任务服务。
 * </pre>
 */
public interface NatTaskService {

	/**
	 * 引擎任务，没有时返回null。
	 */
	BpmDelegateTask getByTaskId(String taskId);

	/**
	 * 任务可见的变量，没有时返回null。
	 */
	Object getVariable(String taskId, String name);

	/**
	 * 任务可见的全部变量（可修改的副本）。
	 */
	Map<String, Object> getVariables(String taskId);

	/**
	 * 设置任务的处理人。
	 */
	void setAssignee(String taskId, String userId);
}
