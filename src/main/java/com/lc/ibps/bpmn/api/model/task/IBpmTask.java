package com.lc.ibps.bpmn.api.model.task;

/**
 * <pre>
 * 描述：流程任务。
 * </pre>
 */
public interface IBpmTask {

	/**
	 * 任务ID。
	 */
	String getId();

	/**
	 * 引擎任务ID。
	 */
	String getTaskId();

	/**
	 * getId is this module's task ID and getTaskId is the engine's. They are different
	 * identifiers.
	 */
	String getName();

	String getSubject();

	/**
	 * 节点ID。
	 */
	String getNodeId();

	/**
	 * 流程实例ID。
	 */
	String getProcInstId();

	/**
	 * 流程定义ID。
	 */
	String getProcDefId();

	/**
	 * 引擎流程实例ID。
	 */
	String getBpmnInstId();

	/**
	 * 引擎流程定义ID。
	 */
	String getBpmnDefId();

	/**
	 * 引擎执行ID。
	 */
	String getExecId();
}
