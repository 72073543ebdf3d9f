/*
 * Carries what a new-task notification needs: the task and its ids, the subject, node and
 * definition, the variables, the recipients, and the action, action name and opinion that produced
 * the task. The only way to fill it is the static factory, because the class has no setters.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.constant.ActionType;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：任务通知的数据：新任务、它的接收人（用户Map：id、name、type…）以及产生它的动作。
 * </pre>
 */
public class NotifyTaskModel {

	private String taskId;
	private String bpmnInstId;
	private String instId;
	private String subject;
	private String nodeId;
	private String nodeName;
	private String bpmnDefId;
	private Map<String, Object> vars;
	/**
	 * Each map describes one recipient; the entries are strings.
	 */
	private List<Map<String, String>> identityList;
	/**
	 * actionType is the handling type, while actionName is the button alias. Several names share
	 * one type, for example agree and oppose both fall under APPROVE.
	 */
	private ActionType actionType;
	private String actionName;
	private String opinion;

	/**
	 * Sets all twelve fields at once. Nothing is checked or copied, so vars and identityList are
	 * the caller's own objects and later changes to them show through the getters.
	 */
	public static NotifyTaskModel getNotifyModel(String taskId, String bpmnInstId, String instId, String subject,
			String nodeId, String nodeName, String bpmnDefId, Map<String, Object> vars,
			List<Map<String, String>> identityList, ActionType actionType, String actionName, String opinion) {
		NotifyTaskModel model = new NotifyTaskModel();
		model.taskId = taskId;
		model.bpmnInstId = bpmnInstId;
		model.instId = instId;
		model.subject = subject;
		model.nodeId = nodeId;
		model.nodeName = nodeName;
		model.bpmnDefId = bpmnDefId;
		model.vars = vars;
		model.identityList = identityList;
		model.actionType = actionType;
		model.actionName = actionName;
		model.opinion = opinion;
		return model;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public String getInstId() {
		return instId;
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

	public Map<String, Object> getVars() {
		return vars;
	}

	public List<Map<String, String>> getIdentityList() {
		return identityList;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public String getActionName() {
		return actionName;
	}

	public String getOpinion() {
		return opinion;
	}
}
