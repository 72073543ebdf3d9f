/*
 * Carries one version of a process definition: its key, name, status, version number, the ids the
 * BPMN engine gave its definition and deployment, and its links to the main version and, for an
 * external subprocess, to the parent definition and node. The XML lives in a separate
 * BpmDefineXmlPo with the same id, and getBpmnXml reads through it. Besides stored columns it
 * holds per-user values (authorizeRight, favorites, hasGuide) and lists of auths, reminders and
 * trigger flows marked for export. getDefId and setDefId alias the inherited id, so there is one
 * identifier, not two.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 描述：流程定义
 * </pre>
 */
public class BpmDefinePo extends AbstractPo<String> implements IBpmDefine {
	private static final long serialVersionUID = 1L;

	/** 名称 */
	private String name;
	/** 流程定义KEY */
	private String defKey;
	/** 描述 */
	private String desc;
	/** 分类ID */
	private String typeId;
	/** 状态 */
	private String status;
	/** 测试状态 */
	private String testStatus;
	/** BPMN流程定义ID */
	private String bpmnDefId;
	/** BPMN发布ID */
	private String bpmnDeployId;
	/** 版本号 */
	private Integer version;
	/** 主版本流程定义ID */
	private String mainDefId;
	/** 是否主版本 Y/N */
	private String isMain;
	/** 变更理由 */
	private String reason;
	/** 外部子流程的父流程定义ID，无为0或空 */
	private String parentDefId;
	/** 外部子流程在父流程中的节点ID */
	private String parentNodeId;
	/** 外部子流程复制的源流程定义ID */
	private String srcDefId;
	/** 绑定的业务对象编码（逗号分隔） */
	private String boCode;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;
	/** 更新人 */
	private String updateBy;
	/** 更新时间 */
	private Date updateTime;
	/** 流程定义XML */
	private BpmDefineXmlPo bpmDefineXmlPo;
	/** 当前用户的授权 */
	private AuthorizeRightVo authorizeRight;
	/** 当前用户已收藏 */
	private boolean favorites = false;
	/** 有流程指引 */
	private boolean hasGuide = false;
	/** 授权（导出用） */
	private List<BpmAuthPo> auths;
	/** 催办（导出用） */
	private List<BpmTaskReminderPo> reminders;
	/** 触发流程（导出用） */
	private List<BpmTrigerFlowPo> trigerFlows;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTestStatus() {
		return testStatus;
	}

	public void setTestStatus(String testStatus) {
		this.testStatus = testStatus;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getBpmnDeployId() {
		return bpmnDeployId;
	}

	public void setBpmnDeployId(String bpmnDeployId) {
		this.bpmnDeployId = bpmnDeployId;
	}

	/**
	 * Boxed Integer, null until set; unboxing a null into an int throws.
	 */
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Id of the main version's definition. isMain states with Y or N whether this row is that
	 * version.
	 */
	public String getMainDefId() {
		return mainDefId;
	}

	public void setMainDefId(String mainDefId) {
		this.mainDefId = mainDefId;
	}

	/**
	 * Compare with "Y".equals(...) so a null value is treated as not main.
	 */
	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * For an external subprocess this is the parent definition id; otherwise it holds 0 or stays
	 * empty, so a null check alone cannot tell whether a parent exists.
	 */
	public String getParentDefId() {
		return parentDefId;
	}

	public void setParentDefId(String parentDefId) {
		this.parentDefId = parentDefId;
	}

	public String getParentNodeId() {
		return parentNodeId;
	}

	public void setParentNodeId(String parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public String getSrcDefId() {
		return srcDefId;
	}

	public void setSrcDefId(String srcDefId) {
		this.srcDefId = srcDefId;
	}

	/**
	 * Several codes may be joined with commas, for example a,b; split on the comma to get each
	 * one.
	 */
	public String getBoCode() {
		return boCode;
	}

	public void setBoCode(String boCode) {
		this.boCode = boCode;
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
	 * Null when the XML was not loaded with the definition; getBpmnXml then returns null instead
	 * of throwing.
	 */
	public BpmDefineXmlPo getBpmDefineXmlPo() {
		return bpmDefineXmlPo;
	}

	public void setBpmDefineXmlPo(BpmDefineXmlPo bpmDefineXmlPo) {
		this.bpmDefineXmlPo = bpmDefineXmlPo;
	}

	public AuthorizeRightVo getAuthorizeRight() {
		return authorizeRight;
	}

	public void setAuthorizeRight(AuthorizeRightVo authorizeRight) {
		this.authorizeRight = authorizeRight;
	}

	/**
	 * Starts false and describes the current user, not the definition, so it is meaningful only
	 * for the request that set it.
	 */
	public boolean isFavorites() {
		return favorites;
	}

	public void setFavorites(boolean favorites) {
		this.favorites = favorites;
	}

	public boolean isHasGuide() {
		return hasGuide;
	}

	public void setHasGuide(boolean hasGuide) {
		this.hasGuide = hasGuide;
	}

	public List<BpmAuthPo> getAuths() {
		return auths;
	}

	public void setAuths(List<BpmAuthPo> auths) {
		this.auths = auths;
	}

	public List<BpmTaskReminderPo> getReminders() {
		return reminders;
	}

	public void setReminders(List<BpmTaskReminderPo> reminders) {
		this.reminders = reminders;
	}

	public List<BpmTrigerFlowPo> getTrigerFlows() {
		return trigerFlows;
	}

	public void setTrigerFlows(List<BpmTrigerFlowPo> trigerFlows) {
		this.trigerFlows = trigerFlows;
	}

	/**
	 * 流程定义ID，与主键相同。
	 */
	public String getDefId() {
		// Both alias methods work on the inherited id, so setDefId("d1") makes getId() return d1,
		// and setId changes what getDefId returns.
		return getId();
	}

	public void setDefId(String defId) {
		setId(defId);
	}

	/**
	 * BPMN XML，取自流程定义XML，未加载XML时为null。
	 */
	@Override
	public String getBpmnXml() {
		// A holder that is present but has a null bpmnXml also yields null, so a null result does
		// not by itself prove the XML was never loaded.
		return bpmDefineXmlPo == null ? null : bpmDefineXmlPo.getBpmnXml();
	}
}
