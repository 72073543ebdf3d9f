/*
 * Holds one candidate of a process task, pairing a task id and its process instance id with an
 * executor and a type string; all values are stored as given through plain accessors.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：流程任务候选人，表 bpm_task_assign
 * </pre>
 */
public class BpmTaskAssignPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** TASK_ID_ */
	private String taskId;
	/** PROC_INST_ID_ */
	private String procInstId;
	/** TYPE_ */
	private String type;
	/** EXECUTOR_ */
	private String executor;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	/**
	 * Type is an unchecked String, so any value set here is kept exactly as it is.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}
}
