/*
 * Read-only view of an engine task with its timing, owning execution and visible variables.
 */
package com.lc.ibps.bpmn.api.model.delegate;

import java.util.Date;
import java.util.Map;

/**
 * <pre>
 * 描述：引擎任务的视图。
 * </pre>
 */
public interface BpmDelegateTask {

	/**
	 * 引擎任务ID。
	 */
	String getId();

	String getName();

	Date getCreateTime();

	/**
	 * 引擎执行ID。
	 */
	String getExecutionId();

	/**
	 * 引擎流程定义ID。
	 */
	String getBpmnDefId();

	/**
	 * 任务节点ID。
	 */
	String getTaskDefinitionKey();

	/**
	 * Reads one variable visible to the task.
	 */
	Object getVariable(String name);

	Map<String, Object> getVariables();

	/**
	 * 调用本流程的父流程执行上的变量；本流程不是子流程时返回null。
	 */
	Object getSupperVariable(String name);
}
