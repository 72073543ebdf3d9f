/*
 * Carries what one task completion needs on top of the shared action command. Setting the task ID
 * loads the task, stores it under BPM_TASK in the transit variables and takes the instance ID from
 * it. When no action type has been set, it is derived from the action name. cleanVariables lets
 * one command go on to the next task but also drops the BPM_TASK entry, so setTaskId has to follow
 * it.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.ArrayList;

/**
 * <pre>
 * 描述：任务办理命令。
 * 携带：任务（setTaskId 时把任务 BpmTaskPo 放入传递变量 "bpmTask_"，并取它的流程实例ID）、动作、意见、
 * 跳转目标、是否超级用户与干预标记（其余见 AbstractActionCmd）。
 * </pre>
 */
public class IbpsTaskFinishCmd extends AbstractActionCmd implements TaskFinishCmd {

	/** 当前任务的传递变量名 */
	public static final String BPM_TASK = "bpmTask_";

	private String taskId;
	private String taskIds;
	private String instId;
	private String actionName;
	private ActionType actionType;
	private String approvalOpinion;
	private String destination;
	private String destinationToken;
	/**
	 * Captured from ContextUtil when the command is built, not when it is used.
	 */
	private boolean superUser = ContextUtil.isSuper();
	private boolean isInterpose = false;

	public IbpsTaskFinishCmd() {
	}

	public IbpsTaskFinishCmd(String taskId, String actionName, String approvalOpinion) {
		this.actionName = actionName;
		this.approvalOpinion = approvalOpinion;
		// Called last, after the action and opinion are stored; it performs a repository read.
		setTaskId(taskId);
	}

	public String getTaskId() {
		return taskId;
	}

	/**
	 * 设置任务：读取任务放入传递变量 "bpmTask_"，流程实例ID取任务的实例ID；任务不存在时移除该传递变量。
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
		// An empty ID skips the repository call entirely.
		BpmTaskPo task = StringUtil.isEmpty(taskId) ? null : AppUtil.getBean(BpmTaskRepository.class).get(taskId);
		if (task == null) {
			// When no task is found, the old BPM_TASK entry is removed but instId keeps whatever
			// value it had.
			transitVars.remove(BPM_TASK);
			return;
		}
		transitVars.put(BPM_TASK, task);
		// This overwrites instId, so an instance ID set earlier through setInstId is replaced by
		// the task's.
		this.instId = task.getProcInstId();
	}

	/** 批量办理的任务ID，逗号分隔。 */
	public String getTaskIds() {
		return taskIds;
	}

	public void setTaskIds(String taskIds) {
		this.taskIds = taskIds;
	}

	@Override
	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	@Override
	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	/**
	 * 动作类型：设置过的（任务动作处理器按其定义设置）优先，否则按动作名称匹配 ActionType 的 key，匹配不到为null。
	 */
	public ActionType getActionType() {
		// The match is recomputed on each call and never stored: an action name equal to a type's
		// key returns that type while the field stays null, and a set type is returned as is even
		// when the name differs.
		if (actionType == null && actionName != null) {
			for (ActionType type : ActionType.values()) {
				if (actionName.equals(type.getKey())) {
					return type;
				}
			}
		}
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	public String getApprovalOpinion() {
		return approvalOpinion;
	}

	public void setApprovalOpinion(String approvalOpinion) {
		this.approvalOpinion = approvalOpinion;
	}

	/** 跳转的目标节点，为空时按流程定义流转。 */
	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDestinationToken() {
		return destinationToken;
	}

	public void setDestinationToken(String destinationToken) {
		this.destinationToken = destinationToken;
	}

	public boolean isSuperUser() {
		return superUser;
	}

	public void setSuperUser(boolean superUser) {
		this.superUser = superUser;
	}

	@Override
	public boolean isInterpose() {
		return isInterpose;
	}

	public void setIsInterpose(boolean isInterpose) {
		this.isInterpose = isInterpose;
	}

	/** 为节点追加指定的执行人。 */
	public void addBpmIdentity(String nodeId, BpmIdentity bpmIdentity) {
		if (bpmIdentity != null) {
			// Single-identity form of the inherited list method; a null identity is ignored, and
			// any other is appended to the node's list.
			bpmIdentities.computeIfAbsent(nodeId, k -> new ArrayList<BpmIdentity>()).add(bpmIdentity);
		}
	}

	/**
	 * 清除上一任务办理留下的数据（流程变量、传递变量、指定执行人、跳转目标、干预标记、业务数据），
	 * 以便同一命令接着办理下一个任务；动作、意见、办理人保留。
	 */
	public void cleanVariables() {
		variables.clear();
		transitVars.clear();
		// taskId and taskIds are not cleared, although the BPM_TASK entry that setTaskId stored is
		// gone after transitVars.clear().
		bpmIdentities.clear();
		destination = null;
		destinationToken = null;
		isInterpose = false;
		busData = null;
		dataMode = null;
	}
}
