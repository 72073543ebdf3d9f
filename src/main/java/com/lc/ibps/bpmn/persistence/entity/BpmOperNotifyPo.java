/*
 * Holds one process handling notification together with the receivers it goes to. The receiver
 * list and the delBeforeSave flag are not table columns; they only travel on the object next to
 * the column values. The column fields themselves are plain accessors with no checks, so any
 * value, including null, is kept as set.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 描述：流程处理通知，表 bpm_oper_notify
 * </pre>
 */
public class BpmOperNotifyPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** PROC_DEF_ID_ */
	private String procDefId;
	/** PROC_INST_ID_ */
	private String procInstId;
	/** NODE_ID_ */
	private String nodeId;
	/** SUBJECT_ */
	private String subject;
	/** NOTIFY_TYPE_ */
	private String notifyType;
	/** CONTENT_ */
	private String content;
	/** NOTIFIER_ */
	private String notifier;
	/** CREATE_TIME_ */
	private Date createTime;
	/** 接收人列表（非表字段） */
	private List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList;
	/** 保存前是否先删除已有接收人（非表字段） */
	private boolean delBeforeSave = true;

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(String notifyType) {
		this.notifyType = notifyType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNotifier() {
		return notifier;
	}

	public void setNotifier(String notifier) {
		this.notifier = notifier;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns null until a list is set, since the field has no initializer, so callers that
	 * iterate it need a null check first.
	 */
	public List<BpmOperNotifyRecerPo> getBpmOperNotifyRecerPoList() {
		return bpmOperNotifyRecerPoList;
	}

	/**
	 * Stores the given list reference as is, so later changes to that list show through the
	 * getter.
	 */
	public void setBpmOperNotifyRecerPoList(List<BpmOperNotifyRecerPo> bpmOperNotifyRecerPoList) {
		this.bpmOperNotifyRecerPoList = bpmOperNotifyRecerPoList;
	}

	/**
	 * Starts as true for every new instance; only setDelBeforeSave changes it.
	 */
	public boolean isDelBeforeSave() {
		return delBeforeSave;
	}

	public void setDelBeforeSave(boolean delBeforeSave) {
		this.delBeforeSave = delBeforeSave;
	}
}
