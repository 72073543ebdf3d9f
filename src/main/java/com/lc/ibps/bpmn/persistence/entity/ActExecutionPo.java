/*
 * Plain bean for one execution record: instance, parent and super-execution ids, the current
 * activity, state flags kept as nullable Integers, tenant, name and lock time. The String id type
 * comes through AbstractPo<String>. Each private field has exactly one getter and one setter that
 * read or write it directly, with no validation, defaulting or conversion, so values come back
 * exactly as set.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;

/**
 * <pre>
 * 描述：Activiti 运行时执行实例（ACT_RU_EXECUTION）
 * </pre>
 */
public class ActExecutionPo extends AbstractPo<String> {
	/**
	 * Pinned serialization version; changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 版本 */
	private Integer rev;
	/** 流程实例ID */
	private String procInstId;
	/** 业务键 */
	private String businessKey;
	/** 父执行ID */
	private String parentId;
	/** 流程定义ID */
	private String procDefId;
	/** 上级执行ID（调用子流程） */
	private String superExec;
	/** 当前节点ID */
	private String actId;
	/** 是否活动 */
	private Integer isActive;
	/** 是否并发 */
	private Integer isConcurrent;
	/** 是否范围 */
	private Integer isScope;
	/** 是否事件范围 */
	private Integer isEventScope;
	/** 挂起状态 */
	private Integer suspensionState;
	/** 缓存状态 */
	private Integer cachedEntState;
	/** 租户ID */
	private String tenantId;
	/** 名称 */
	private String name;
	/** 锁定时间 */
	private Date lockTime;

	public Integer getRev() {
		return rev;
	}

	public void setRev(Integer rev) {
		// rev is nullable and nothing here increments it.
		this.rev = rev;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getSuperExec() {
		return superExec;
	}

	public void setSuperExec(String superExec) {
		this.superExec = superExec;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public Integer getIsActive() {
		// Flags are Integer, not boolean, so an unset flag reads as null, and unboxing it into an
		// int or a boolean test throws NullPointerException.
		return isActive;
	}

	public void setIsActive(Integer isActive) {
		this.isActive = isActive;
	}

	public Integer getIsConcurrent() {
		return isConcurrent;
	}

	public void setIsConcurrent(Integer isConcurrent) {
		this.isConcurrent = isConcurrent;
	}

	public Integer getIsScope() {
		return isScope;
	}

	public void setIsScope(Integer isScope) {
		this.isScope = isScope;
	}

	public Integer getIsEventScope() {
		return isEventScope;
	}

	public void setIsEventScope(Integer isEventScope) {
		this.isEventScope = isEventScope;
	}

	public Integer getSuspensionState() {
		return suspensionState;
	}

	public void setSuspensionState(Integer suspensionState) {
		// Stored as given with no range check; any Integer, including null, is accepted.
		this.suspensionState = suspensionState;
	}

	public Integer getCachedEntState() {
		return cachedEntState;
	}

	public void setCachedEntState(Integer cachedEntState) {
		this.cachedEntState = cachedEntState;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getLockTime() {
		// Returns the stored Date itself, not a copy, so changing it alters this entity.
		return lockTime;
	}

	public void setLockTime(Date lockTime) {
		// Keeps the caller's Date reference, so later changes to that object show through
		// getLockTime.
		this.lockTime = lockTime;
	}
}
