/*
 * Plain bean for one task history record: task and definition identifiers, the people involved,
 * timings, duration, delete reason and classification fields. The String id type comes through
 * AbstractPo<String>. Each private field has exactly one getter and one setter that read or write
 * it directly, with no validation, defaulting or conversion, so values come back exactly as set.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;

/**
 * <pre>
 * 描述：Activiti 历史任务（ACT_HI_TASKINST）
 * </pre>
 */
public class ActHiTaskInstPo extends AbstractPo<String> {
	/**
	 * Pinned serialization version; changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 流程定义ID */
	private String procDefId;
	/** 节点ID */
	private String taskDefKey;
	/** 流程实例ID */
	private String procInstId;
	/** 执行ID */
	private String executionId;
	/** 任务名称 */
	private String name;
	/** 父任务ID */
	private String parentTaskId;
	/** 描述 */
	private String description;
	/** 所有人 */
	private String owner;
	/** 执行人 */
	private String assignee;
	/** 开始时间 */
	private Date startTime;
	/** 认领时间 */
	private Date claimTime;
	/** 结束时间 */
	private Date endTime;
	/** 耗时（毫秒） */
	private Long duration;
	/** 删除原因 */
	private String deleteReason;
	/** 优先级 */
	private Integer priority;
	/** 到期时间 */
	private Date dueDate;
	/** 表单KEY */
	private String formKey;
	/** 分类 */
	private String category;
	/** 租户ID */
	private String tenantId;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getTaskDefKey() {
		return taskDefKey;
	}

	public void setTaskDefKey(String taskDefKey) {
		this.taskDefKey = taskDefKey;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentTaskId() {
		return parentTaskId;
	}

	public void setParentTaskId(String parentTaskId) {
		this.parentTaskId = parentTaskId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public Date getStartTime() {
		// Returns the stored Date reference itself; claimTime, endTime and dueDate behave the same
		// way.
		return startTime;
	}

	public void setStartTime(Date startTime) {
		// Keeps the caller's Date object, so later changes to it show through this getter.
		this.startTime = startTime;
	}

	public Date getClaimTime() {
		return claimTime;
	}

	public void setClaimTime(Date claimTime) {
		this.claimTime = claimTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Long getDuration() {
		// Long, not long, so it is null when unset; it is never computed from startTime and
		// endTime here, so keeping the three consistent is up to whoever sets them.
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public Integer getPriority() {
		// Nullable Integer; unboxing an unset priority throws NullPointerException.
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		// No default tenant is applied; null stays null.
		this.tenantId = tenantId;
	}
}
