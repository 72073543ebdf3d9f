/*
 * Carries one delegation setting: who delegates, who takes over, which kind of delegation applies,
 * whether it is switched on, and the window between effectiveTime and expiryTime. Its child rows
 * travel with it in two lists, BpmAgentDefPo for the covered process keys and BpmAgentConditionPo
 * for condition-to-agent pairs, and each child points back through agentId. agentType and
 * isEnabled are plain strings meant to match the constants declared here, and this class does not
 * enforce that.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 描述：流程代理
 * </pre>
 */
public class BpmAgentPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 全权代理（所有流程） */
	public static final String AGENT_TYPE_ALL = "all";
	/** 部分代理（指定流程） */
	public static final String AGENT_TYPE_PART = "part";
	/** 条件代理（指定流程，按条件选代理人） */
	public static final String AGENT_TYPE_CONDITION = "condition";
	/** 启用 */
	public static final String ENABLED = "enabled";

	/** 标题 */
	private String title;
	/** 委托人ID */
	private String delegatorId;
	/** 代理人ID（全权/部分代理） */
	private String agenterId;
	/** 代理类型：all/part/condition */
	private String agentType;
	/** 是否启用 */
	private String isEnabled;
	/** 生效时间 */
	private Date effectiveTime;
	/** 失效时间 */
	private Date expiryTime;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;
	/** 更新人 */
	private String updateBy;
	/** 更新时间 */
	private Date updateTime;
	/** 保存前先删除子表数据 */
	private boolean delBeforeSave = true;
	/** 代理的流程定义 */
	private List<BpmAgentDefPo> bpmAgentDefPoList;
	/** 条件代理的条件 */
	private List<BpmAgentConditionPo> bpmAgentConditionPoList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDelegatorId() {
		return delegatorId;
	}

	public void setDelegatorId(String delegatorId) {
		this.delegatorId = delegatorId;
	}

	public String getAgenterId() {
		return agenterId;
	}

	public void setAgenterId(String agenterId) {
		this.agenterId = agenterId;
	}

	/**
	 * Expected to hold AGENT_TYPE_ALL, AGENT_TYPE_PART or AGENT_TYPE_CONDITION, but any string or
	 * null is accepted. agenterId is documented for the all and part kinds only, while the
	 * condition kind keeps its agents in bpmAgentConditionPoList.
	 */
	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	/**
	 * Compare with ENABLED.equals(getIsEnabled()) and not the other way round, so a null value
	 * reads as not enabled instead of throwing NullPointerException.
	 */
	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing the returned object also changes
	 * this entity; the same holds for expiryTime.
	 */
	public Date getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Date effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public Date getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(Date expiryTime) {
		this.expiryTime = expiryTime;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * True on every new instance, which per the field comment asks for the child rows to be
	 * deleted before saving; set it to false to keep them.
	 */
	public boolean isDelBeforeSave() {
		return delBeforeSave;
	}

	public void setDelBeforeSave(boolean delBeforeSave) {
		this.delBeforeSave = delBeforeSave;
	}

	/**
	 * Returns the stored list itself, or null if it was never set, so callers must handle null and
	 * know that edits land here; each element should carry this setting's id in agentId.
	 */
	public List<BpmAgentDefPo> getBpmAgentDefPoList() {
		return bpmAgentDefPoList;
	}

	public void setBpmAgentDefPoList(List<BpmAgentDefPo> bpmAgentDefPoList) {
		this.bpmAgentDefPoList = bpmAgentDefPoList;
	}

	public List<BpmAgentConditionPo> getBpmAgentConditionPoList() {
		return bpmAgentConditionPoList;
	}

	public void setBpmAgentConditionPoList(List<BpmAgentConditionPo> bpmAgentConditionPoList) {
		this.bpmAgentConditionPoList = bpmAgentConditionPoList;
	}
}
