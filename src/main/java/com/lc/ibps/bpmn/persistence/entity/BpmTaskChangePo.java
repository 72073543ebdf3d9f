/*
 * Holds one task change row: the task it concerns, its owner and executor, a change type and
 * status, a comment, and creation, completion and cancellation times. Its assignees travel in a
 * non-column list next to a delBeforeSave flag that starts true. toString renders the whole bean
 * as a JSON object through json-lib, with every Date written as text in a fixed pattern instead of
 * json-lib's default, which writes a Date as a nested object of its bean properties.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * <pre>
 * 描述：任务变更（代理/转办），表 bpm_task_change
 * </pre>
 */
public class BpmTaskChangePo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** TASK_ID_ */
	private String taskId;
	/** TASK_NAME_ */
	private String taskName;
	/** TASK_SUBJECT_ */
	private String taskSubject;
	/** NODE_ID_ */
	private String nodeId;
	/** PROC_INST_ID_ */
	private String procInstId;
	/** OWNER_ID_ */
	private String ownerId;
	/** EXECUTOR_ */
	private String executor;
	/** CHANGE_TYPE_ */
	private String changeType;
	/** STATUS_ */
	private String status;
	/** COMMENT_ */
	private String comment;
	/** CREATE_TIME_ */
	private Date createTime;
	/** COMPLETE_TIME_ */
	private Date completeTime;
	/** CANCEL_TIME_ */
	private Date cancelTime;
	/** 受理人列表（非表字段） */
	private List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList;
	/** 保存前是否先删除已有受理人（非表字段） */
	private boolean delBeforeSave = true;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskSubject() {
		return taskSubject;
	}

	public void setTaskSubject(String taskSubject) {
		this.taskSubject = taskSubject;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getExecutor() {
		return executor;
	}

	public void setExecutor(String executor) {
		this.executor = executor;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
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

	public Date getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(Date cancelTime) {
		this.cancelTime = cancelTime;
	}

	/**
	 * Returns null until a list is set, since the field has no initializer.
	 */
	public List<BpmTaskChangeAssignPo> getBpmTaskChangeAssignPoList() {
		return bpmTaskChangeAssignPoList;
	}

	public void setBpmTaskChangeAssignPoList(List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList) {
		this.bpmTaskChangeAssignPoList = bpmTaskChangeAssignPoList;
	}

	/**
	 * Starts true for every new instance and only changes through setDelBeforeSave.
	 */
	public boolean isDelBeforeSave() {
		return delBeforeSave;
	}

	public void setDelBeforeSave(boolean delBeforeSave) {
		this.delBeforeSave = delBeforeSave;
	}

	/**
	 * JSON形式（BpmTaskChangeService.findByTask返回列表的toString），日期为yyyy-MM-dd HH:mm:ss。
	 */
	@Override
	public String toString() {
		// A fresh JsonConfig per call keeps the Date processor local to this one conversion.
		JsonConfig config = new JsonConfig();
		// Registering for Date.class covers createTime, completeTime and cancelTime, and any Date
		// reached while serializing the nested assignee list.
		config.registerJsonValueProcessor(Date.class, new JsonValueProcessor() {
			public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
				// Bean properties and array or list elements get the same formatting because this
				// delegates to processArrayValue.
				return processArrayValue(value, jsonConfig);
			}

			public Object processArrayValue(Object value, JsonConfig jsonConfig) {
				// Null dates stay null in the JSON; a new SimpleDateFormat is built per value, so
				// no formatter instance is shared between threads.
				return value == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
			}
		});
		// fromObject reads the object through its getters, so the output also includes the
		// assignee list and delBeforeSave, not only table columns.
		return JSONObject.fromObject(this, config).toString();
	}
}
