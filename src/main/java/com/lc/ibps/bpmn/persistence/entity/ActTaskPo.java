/*
 * Plain bean for one task record: execution, instance and definition ids, name and parent task,
 * owner, assignee and delegation, priority, creation and due times, category, suspension state,
 * tenant and form key. The String id type comes through AbstractPo<String>. Each private field has
 * exactly one getter and one setter that read or write it directly, with no validation, defaulting
 * or conversion.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;

/**
 * <pre>
 * 描述：Activiti 运行时任务（ACT_RU_TASK）
 * </pre>
 */
public class ActTaskPo extends AbstractPo<String> {
	/**
	 * Pinned serialization version; changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 版本 */
	private Integer rev;
	/** 执行ID */
	private String executionId;
	/** 流程实例ID */
	private String procInstId;
	/** 流程定义ID */
	private String procDefId;
	/** 任务名称 */
	private String name;
	/** 父任务ID */
	private String parentTaskId;
	/** 描述 */
	private String description;
	/** 节点ID */
	private String taskDefKey;
	/** 所有人 */
	private String owner;
	/** 执行人 */
	private String assignee;
	/** 委托状态 */
	private String delegation;
	/** 优先级 */
	private Integer priority;
	/** 创建时间 */
	private Date createTime;
	/** 到期时间 */
	private Date dueDate;
	/** 分类 */
	private String category;
	/** 挂起状态 */
	private Integer suspensionState;
	/** 租户ID */
	private String tenantId;
	/** 表单KEY */
	private String formKey;

	public Integer getRev() {
		// rev is nullable and nothing here increments it, so any version bump is left to the code
		// that saves the entity.
		return rev;
	}

	public void setRev(Integer rev) {
		this.rev = rev;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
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

	public String getTaskDefKey() {
		return taskDefKey;
	}

	public void setTaskDefKey(String taskDefKey) {
		this.taskDefKey = taskDefKey;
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

	public String getDelegation() {
		// Held as a free String with no check against allowed values.
		return delegation;
	}

	public void setDelegation(String delegation) {
		this.delegation = delegation;
	}

	public Integer getPriority() {
		// Nullable Integer; unboxing an unset priority throws NullPointerException.
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Date getCreateTime() {
		// Returns the stored Date itself rather than a copy; dueDate behaves the same way.
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getSuspensionState() {
		// Nullable Integer accepted as given, with no range check.
		return suspensionState;
	}

	public void setSuspensionState(Integer suspensionState) {
		this.suspensionState = suspensionState;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}
}
