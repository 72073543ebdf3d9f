package com.lc.ibps.bpmn.api.model.inst;

/**
 * <pre>
 * 描述：流程实例。
 * </pre>
 */
public interface IBpmProcInst {

	/**
	 * 流程实例ID。
	 */
	String getId();

	/**
	 * 引擎流程实例ID。
	 */
	String getBpmnInstId();

	/**
	 * 父流程实例ID，没有父流程时为空或"0"。
	 */
	String getParentInstId();

	/**
	 * 流程定义ID。
	 */
	String getProcDefId();

	/**
	 * 流程定义key。
	 */
	String getProcDefKey();

	/**
	 * Display text only. getId identifies the instance.
	 */
	String getSubject();

	/**
	 * 状态，取 ProcInstStatus 的键。
	 */
	String getStatus();

	/**
	 * 业务主键。
	 */
	String getBizKey();

	/**
	 * 发起人ID。
	 */
	String getCreateBy();
}
