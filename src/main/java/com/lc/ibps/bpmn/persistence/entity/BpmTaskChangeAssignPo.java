/*
 * Holds one assignee of a task change, linking a task change id to an executor and a type string,
 * with plain accessors only.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：任务变更的受理人，表 bpm_task_change_assign
 * </pre>
 */
public class BpmTaskChangeAssignPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** TASK_CHANGE_ID_ */
	private String taskChangeId;
	/** TYPE_ */
	private String type;
	/** EXECUTOR_ */
	private String executor;

	/**
	 * Nothing here checks that this id matches a BpmTaskChangePo; that class carries rows of this
	 * type in its bpmTaskChangeAssignPoList.
	 */
	public String getTaskChangeId() {
		return taskChangeId;
	}

	public void setTaskChangeId(String taskChangeId) {
		this.taskChangeId = taskChangeId;
	}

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
