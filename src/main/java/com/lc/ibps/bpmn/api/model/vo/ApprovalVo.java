/*
 * Immutable parameter object for updating an approval record's status.
 */
package com.lc.ibps.bpmn.api.model.vo;

import com.lc.ibps.bpmn.api.constant.NodeStatus;

/**
 * <pre>
 * 描述：审批记录状态更新的参数：流程实例、节点、新状态与任务。
 * </pre>
 */
public class ApprovalVo {

	/**
	 * All fields are final and there are no setters, so a value is fixed at construction.
	 */
	private final String instId;
	private final String nodeId;
	private final NodeStatus nodeStatus;
	private final String taskId;

	/**
	 * No null checks; any argument may be null.
	 */
	public ApprovalVo(String instId, String nodeId, NodeStatus nodeStatus, String taskId) {
		this.instId = instId;
		this.nodeId = nodeId;
		this.nodeStatus = nodeStatus;
		this.taskId = taskId;
	}

	public String getInstId() {
		return instId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public NodeStatus getNodeStatus() {
		return nodeStatus;
	}

	public String getTaskId() {
		return taskId;
	}
}
