/*
 * Records one execution of one node in a process instance: the definition, instance and BPMN
 * instance it belongs to, the node and task, who executed it, and its status. Each record points
 * back through parentId to the one before it, and ordered links between executions are kept
 * separately in BpmExecSeqPo. execStatus is expected to hold one of the EXEC_STATUS constants,
 * from 0 (waiting) to 4 (rejected back to the starter).
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;

/**
 * <pre>
 * 描述：流程执行记录（每个节点的一次执行）
 * </pre>
 */
public class BpmExecPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 待执行 */
	public static final Short EXEC_STATUS_INIT = (short) 0;
	/** 完成 */
	public static final Short EXEC_STATUS_COMPLETE = (short) 1;
	/** 取消 */
	public static final Short EXEC_STATUS_CANCEL = (short) 2;
	/** 驳回 */
	public static final Short EXEC_STATUS_REJECT = (short) 3;
	/** 驳回发起人 */
	public static final Short EXEC_STATUS_REJECT_STARTER = (short) 4;

	/** 流程定义ID */
	private String procDefId;
	/** 流程实例ID */
	private String procInstId;
	/** BPMN流程实例ID */
	private String bpmnInstId;
	/** 父流程实例ID */
	private String parentProcInstId;
	/** 上一执行记录ID，无为0 */
	private String parentId;
	/** 节点ID */
	private String nodeId;
	/** 节点名称 */
	private String nodeName;
	/** 节点类型 */
	private String nodeType;
	/** 任务ID */
	private String taskId;
	/** 令牌 */
	private String token;
	/** 指定的目标节点 */
	private String targetNode;
	/** 执行人ID */
	private String exerId;
	/** 候选执行人（JSON） */
	private String qualfieds;
	/** 执行状态 */
	private Short execStatus;
	/** 是否多实例任务 0/1 */
	private Short isMulitiTask = 0;
	/** 是否干预 0/1 */
	private short interpose = 0;
	/** 创建时间 */
	private Date createTime;
	/** 结束时间 */
	private Date endTime;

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

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public void setBpmnInstId(String bpmnInstId) {
		this.bpmnInstId = bpmnInstId;
	}

	public String getParentProcInstId() {
		return parentProcInstId;
	}

	public void setParentProcInstId(String parentProcInstId) {
		this.parentProcInstId = parentProcInstId;
	}

	/**
	 * 0 rather than null marks the first record, so a walk back through parentId stops at 0.
	 */
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(String targetNode) {
		this.targetNode = targetNode;
	}

	public String getExerId() {
		return exerId;
	}

	public void setExerId(String exerId) {
		this.exerId = exerId;
	}

	public String getQualfieds() {
		return qualfieds;
	}

	public void setQualfieds(String qualfieds) {
		this.qualfieds = qualfieds;
	}

	/**
	 * Boxed Short, so compare it with the EXEC_STATUS constants using equals. == compares
	 * references and only works by chance through the Short cache. Null means no status has been
	 * set.
	 */
	public Short getExecStatus() {
		return execStatus;
	}

	public void setExecStatus(Short execStatus) {
		this.execStatus = execStatus;
	}

	/**
	 * Starts at 0, and 1 marks a multi-instance task. Being a boxed Short, it can still be set to
	 * null, unlike interpose.
	 */
	public Short getIsMulitiTask() {
		return isMulitiTask;
	}

	public void setIsMulitiTask(Short isMulitiTask) {
		this.isMulitiTask = isMulitiTask;
	}

	/**
	 * Primitive short, so it starts at 0 and can never hold null.
	 */
	public short getInterpose() {
		return interpose;
	}

	public void setInterpose(short interpose) {
		this.interpose = interpose;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Stays null until set, because nothing here derives it from execStatus.
	 */
	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
