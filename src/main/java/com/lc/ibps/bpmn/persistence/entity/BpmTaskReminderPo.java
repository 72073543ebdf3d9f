/*
 * Holds one task reminder definition and presents it as an IReminderDef. It records where the
 * reminder applies (process definition and node), the related node, event and time type it is
 * reckoned from, a cron expression and a script, the timing numbers, an action on expiry, and two
 * message bodies, one HTML and one plain text, each with its own message type string. The class
 * only stores these values: it parses no cron expression and runs no script.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.node.IReminderDef;

/**
 * <pre>
 * 描述：任务催办定义，表 bpm_task_reminder
 * </pre>
 */
public class BpmTaskReminderPo extends AbstractPo<String> implements IReminderDef {
	private static final long serialVersionUID = 1L;

	/** NAME_ */
	private String name;
	/** PROC_DEF_ID_ */
	private String procDefId;
	/** NODE_ID_ */
	private String nodeId;
	/** REL_NODE_ID_ */
	private String relNodeId;
	/** REL_NODE_EVENT_ */
	private String relNodeEvent;
	/** REL_TIME_TYPE_ */
	private String relTimeType;
	/** CRON_EXPRESSION_ */
	private String cronExpression;
	/** CALL_SCRIPT_ */
	private String callScript;
	/** START_TIME_ */
	private Integer startTime;
	/** INTERVAL_ */
	private Integer interval;
	/** SEND_TIMES_ */
	private Short sendTimes;
	/** DUE_TIME_ */
	private Integer dueTime;
	/** DUE_ACTION_ */
	private String dueAction;
	/** MSG_TYPE_HTML_ */
	private String msgTypeHtml;
	/** HTML_ */
	private String html;
	/** MSG_TYPE_PT_ */
	private String msgTypePt;
	/** PLAIN_TEXT_ */
	private String plainText;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getRelNodeId() {
		return relNodeId;
	}

	public void setRelNodeId(String relNodeId) {
		this.relNodeId = relNodeId;
	}

	public String getRelNodeEvent() {
		return relNodeEvent;
	}

	public void setRelNodeEvent(String relNodeEvent) {
		this.relNodeEvent = relNodeEvent;
	}

	public String getRelTimeType() {
		return relTimeType;
	}

	public void setRelTimeType(String relTimeType) {
		this.relTimeType = relTimeType;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public String getCallScript() {
		return callScript;
	}

	public void setCallScript(String callScript) {
		this.callScript = callScript;
	}

	/**
	 * Start time, interval and due time are Integer, so unset columns read as null, and unboxing
	 * any of them into an int throws NullPointerException.
	 */
	public Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}

	/**
	 * No unit or lower bound is applied here; a zero or negative interval is kept as given.
	 */
	public Integer getInterval() {
		return interval;
	}

	public void setInterval(Integer interval) {
		this.interval = interval;
	}

	/**
	 * The send count is a Short, so values above 32767 can't be stored, and null means unset.
	 */
	public Short getSendTimes() {
		return sendTimes;
	}

	public void setSendTimes(Short sendTimes) {
		this.sendTimes = sendTimes;
	}

	public Integer getDueTime() {
		return dueTime;
	}

	public void setDueTime(Integer dueTime) {
		this.dueTime = dueTime;
	}

	public String getDueAction() {
		return dueAction;
	}

	public void setDueAction(String dueAction) {
		this.dueAction = dueAction;
	}

	/**
	 * The HTML body and its message type are separate fields with no link enforced between them;
	 * the same holds for the plain text pair.
	 */
	public String getMsgTypeHtml() {
		return msgTypeHtml;
	}

	public void setMsgTypeHtml(String msgTypeHtml) {
		this.msgTypeHtml = msgTypeHtml;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getMsgTypePt() {
		return msgTypePt;
	}

	public void setMsgTypePt(String msgTypePt) {
		this.msgTypePt = msgTypePt;
	}

	public String getPlainText() {
		return plainText;
	}

	public void setPlainText(String plainText) {
		this.plainText = plainText;
	}
}
