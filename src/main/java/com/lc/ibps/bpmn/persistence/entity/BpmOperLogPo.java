/*
 * Holds one row of a process operation log: the definition, instance, task and node an operation
 * touched, its type and content, and who recorded it and when. It extends AbstractPo keyed by a
 * String id and has only plain accessors, so every value is stored exactly as set, with no
 * validation or defaults.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流程操作日志，表 bpm_oper_log
 * </pre>
 */
public class BpmOperLogPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** PROC_DEF_ID_ */
	private String procDefId;
	/** PROC_DEF_KEY_ */
	private String procDefKey;
	/** PROC_INST_ID_ */
	private String procInstId;
	/** SUBJECT_ */
	private String subject;
	/** TASK_ID_ */
	private String taskId;
	/** NODE_ID_ */
	private String nodeId;
	/** TASK_NAME_ */
	private String taskName;
	/** OPER_TYPE_ */
	private String operType;
	/** CONTENT_ */
	private String content;
	/** CREATE_BY_ */
	private String createBy;
	/** CREATE_TIME_ */
	private Date createTime;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * Operation type is free text here; nothing in this class restricts it to a set of values.
	 */
	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	/**
	 * Returns the held Date object itself, so a caller that mutates it also changes this record.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Keeps the caller's Date reference as is; passing null leaves the creation time unset.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
