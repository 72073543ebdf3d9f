/*
 * Carries one running process instance: its subject, the definition it runs (id, BPMN id, key and
 * name), business key, data mode, status, timing, creator, creating organisation and parent
 * instance. Most fields stand for table columns, as their comments say; curNode and authorizeRight
 * are not columns and have to be filled per query. BpmInstHisPo extends this class, so every field
 * added here is also carried by archived instances.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;

import java.util.Date;

/**
 * <pre>
 * 描述：流程实例（运行中），表 bpm_inst
 * </pre>
 */
public class BpmInstPo extends AbstractPo<String> implements IBpmProcInst {
	private static final long serialVersionUID = 1L;

	/** SUBJECT_ */
	private String subject;
	/** PROC_DEF_ID_ */
	private String procDefId;
	/** BPMN_DEF_ID_ */
	private String bpmnDefId;
	/** PROC_DEF_KEY_ */
	private String procDefKey;
	/** PROC_DEF_NAME_ */
	private String procDefName;
	/** BIZ_KEY_ */
	private String bizKey;
	/** DATA_MODE_ */
	private String dataMode;
	/** STATUS_ */
	private String status;
	/** END_TIME_ */
	private Date endTime;
	/** DURATION_ */
	private Long duration;
	/** TYPE_ID_ */
	private String typeId;
	/** BPMN_INST_ID_ */
	private String bpmnInstId;
	/** CREATE_BY_ */
	private String createBy;
	/** CREATOR_ */
	private String creator;
	/** CREATE_TIME_ */
	private Date createTime;
	/** CREATE_ORG_ID_ */
	private String createOrgId;
	/** UPDATE_BY_ */
	private String updateBy;
	/** UPDATE_TIME_ */
	private Date updateTime;
	/** IS_FORMAL_ */
	private String isFormal;
	/** PARENT_INST_ID_ */
	private String parentInstId;
	/** IS_FORBIDDEN_ */
	private Integer isForbidden;
	/** 当前节点名称（由任务计算，非表字段） */
	private String curNode;
	/** 当前用户对该实例的授权（非表字段） */
	private AuthorizeRightVo authorizeRight;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public String getBizKey() {
		return bizKey;
	}

	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}

	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Nothing here ties it to status, so the two can disagree if the caller sets only one of them.
	 */
	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * Set by the caller and not derived from createTime and endTime here, so the three can
	 * disagree. It is boxed, so it is null when not recorded.
	 */
	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public void setBpmnInstId(String bpmnInstId) {
		this.bpmnInstId = bpmnInstId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	/**
	 * Kept apart from createBy, and nothing here keeps the two consistent.
	 */
	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(String createOrgId) {
		this.createOrgId = createOrgId;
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

	public String getIsFormal() {
		return isFormal;
	}

	public void setIsFormal(String isFormal) {
		this.isFormal = isFormal;
	}

	/**
	 * BpmApprovePo uses 0 for no parent, and nothing here decides what a top-level instance holds,
	 * so treat both null and 0 as no parent.
	 */
	public String getParentInstId() {
		return parentInstId;
	}

	public void setParentInstId(String parentInstId) {
		this.parentInstId = parentInstId;
	}

	/**
	 * Boxed Integer, so null is possible besides the stored numbers, and unboxing null throws
	 * NullPointerException.
	 */
	public Integer getIsForbidden() {
		return isForbidden;
	}

	public void setIsForbidden(Integer isForbidden) {
		this.isForbidden = isForbidden;
	}

	/**
	 * Not stored. It stays null until code that reads the tasks sets it, so a row read straight
	 * from the table returns null.
	 */
	public String getCurNode() {
		return curNode;
	}

	public void setCurNode(String curNode) {
		this.curNode = curNode;
	}

	/**
	 * Also not stored. It describes the user of the current request, so do not reuse it for
	 * another user.
	 */
	public AuthorizeRightVo getAuthorizeRight() {
		return authorizeRight;
	}

	public void setAuthorizeRight(AuthorizeRightVo authorizeRight) {
		this.authorizeRight = authorizeRight;
	}
}
