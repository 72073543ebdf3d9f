/*
 * Records one approval step of a process instance: the task and node it belongs to, who was
 * allowed to approve, who did, with what opinion and status, and when it was created and
 * completed. durMs is stored as supplied; this class does not work it out from createTime and
 * completeTime, so the three values can disagree.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;

/**
 * <pre>
 * 描述：流程审批记录（bpm_approve，归档后在 bpm_approve_his）
 * </pre>
 */
public class BpmApprovePo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** BPMN流程定义ID */
	private String procDefId;
	/** 父流程实例ID，无父实例为0 */
	private String supInstId;
	/** 流程实例ID */
	private String procInstId;
	/** 任务ID */
	private String taskId;
	/** 节点ID */
	private String taskKey;
	/** 节点名称 */
	private String taskName;
	/** 有审批资格的人（JSON数组） */
	private String qualfieds;
	/** 审批人ID */
	private String auditor;
	/** 审批人名称 */
	private String auditorName;
	/** 审批意见 */
	private String opinion;
	/** 审批状态 */
	private String status;
	/** 创建时间 */
	private Date createTime;
	/** 完成时间 */
	private Date completeTime;
	/** 耗时（毫秒） */
	private Long durMs;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	/**
	 * A top-level instance stores 0 here rather than null, so a test for a parent has to rule out
	 * 0 as well as null.
	 */
	public String getSupInstId() {
		return supInstId;
	}

	public void setSupInstId(String supInstId) {
		this.supInstId = supInstId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskKey() {
		return taskKey;
	}

	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * Kept as unparsed JSON text, and nothing here checks its format.
	 */
	public String getQualfieds() {
		return qualfieds;
	}

	public void setQualfieds(String qualfieds) {
		this.qualfieds = qualfieds;
	}

	public String getAuditor() {
		return auditor;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public String getAuditorName() {
		return auditorName;
	}

	public void setAuditorName(String auditorName) {
		this.auditorName = auditorName;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Date completeTime) {
		this.completeTime = completeTime;
	}

	/**
	 * Boxed Long, so it is null when not recorded, and unboxing it into a long throws. Example: a
	 * step created at 10:00:00 and completed at 10:00:05 matches a value of 5000.
	 */
	public Long getDurMs() {
		return durMs;
	}

	public void setDurMs(Long durMs) {
		this.durMs = durMs;
	}
}
