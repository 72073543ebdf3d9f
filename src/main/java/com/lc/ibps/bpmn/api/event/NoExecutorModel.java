/*
 * Carries the task, instance, subject, node and definition ids of a task that got no executor,
 * plus the identities assigned to it. The factory fills the fixed fields and the setter adds the
 * identity list afterwards.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.List;

/**
 * <pre>
 * 描述：任务没有执行人事件的数据：任务、节点和分配到的（解析不出人员的）身份。
 * </pre>
 */
public class NoExecutorModel {

	private String taskId;
	private String bpmnInstId;
	private String subject;
	private String nodeId;
	private String nodeName;
	private String bpmnDefId;
	/**
	 * Null until setIdentifyList is called; the setter stores the caller's list as is.
	 */
	private List<BpmIdentity> identifyList;

	/**
	 * Fills every field except the identity list. Nothing is checked, so null arguments are stored
	 * as null.
	 */
	public static NoExecutorModel getNoExecutorModel(String taskId, String bpmnInstId, String subject, String nodeId,
			String nodeName, String bpmnDefId) {
		NoExecutorModel model = new NoExecutorModel();
		model.taskId = taskId;
		model.bpmnInstId = bpmnInstId;
		model.subject = subject;
		model.nodeId = nodeId;
		model.nodeName = nodeName;
		model.bpmnDefId = bpmnDefId;
		return model;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public String getSubject() {
		return subject;
	}

	public String getNodeId() {
		return nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public List<BpmIdentity> getIdentifyList() {
		return identifyList;
	}

	public void setIdentifyList(List<BpmIdentity> identifyList) {
		this.identifyList = identifyList;
	}
}
