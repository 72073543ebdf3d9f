/*
 * Builds approval-history records for process steps. Two builders cover a task, one from a
 * delegate task and one from a stored task row. A third builds an already-finished record for an
 * automatic node. The delegate-based builders share a parent-instance rule: take the variable
 * parentInstanceId_, else the super execution's instanceId_, else "0". A parent equal to the
 * instance itself is also stored as "0".
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.Date;

/**
 * <pre> 
 * 描述：流程审批历史Utility类
 * </pre>
 */
public class BpmApprovalUtil {

	/**
	 * 使用BpmDelegateTask构建BpmApprove用来方便保存。
	 */
	public static BpmApprovePo buildTaskBpmApproval(BpmDelegateTask delegateTask, String procInstId) {
		BpmApprovePo bpmApprove = new BpmApprovePo();

		bpmApprove.setProcDefId(delegateTask.getBpmnDefId());
		String superInstId = null;
		// Example: with parentInstanceId_ blank and the super execution's instanceId_ equal to
		// procInstId, the stored parent is "0".
		superInstId= (String) delegateTask.getVariable("parentInstanceId_");
		if(StringUtil.isBlank(superInstId)){
			superInstId = (String) delegateTask.getSupperVariable("instanceId_");
		}
		if (StringUtil.isBlank(superInstId)) {
			superInstId = "0";
		}

		// procInstId must be non-null here.
		if (procInstId.equals(superInstId))
			superInstId = "0";

		bpmApprove.setSupInstId(superInstId);
		bpmApprove.setProcInstId(procInstId);
		bpmApprove.setTaskId(delegateTask.getId());
		bpmApprove.setTaskKey(delegateTask.getTaskDefinitionKey());
		bpmApprove.setTaskName(delegateTask.getName());
		// The record starts pending. No id is set here, unlike the ActTaskPo overload.
		bpmApprove.setStatus(NodeStatus.PENDING.getKey());
		bpmApprove.setCreateTime(delegateTask.getCreateTime());

		return bpmApprove;
	}
	
	/**
	 * The caller supplies superInstId directly, with no "0" fallback. The record gets a freshly
	 * generated id.
	 */
	public static BpmApprovePo buildTaskBpmApproval(ActTaskPo actTask,String superInstId,String procInstId,String curUser) {
			String id = UniqueIdUtil.getId();
		BpmApprovePo bpmApprove = new BpmApprovePo();
		
		bpmApprove.setId(id);
		bpmApprove.setProcDefId(actTask.getProcDefId());
		
		bpmApprove.setSupInstId(superInstId);
		bpmApprove.setProcInstId(procInstId);
		bpmApprove.setTaskId(actTask.getId());
		bpmApprove.setTaskKey(actTask.getTaskDefKey());
		bpmApprove.setTaskName(actTask.getName());
		bpmApprove.setStatus(NodeStatus.PENDING.getKey());
		
		bpmApprove.setCreateTime(actTask.getCreateTime());
		// The qualified list holds only the current user's party string inside brackets.
		bpmApprove.setQualfieds("[" +PartyUtil.getPartyStr(curUser, PartyUtil.PARTY_USER)+ "]");
		
		return bpmApprove;
	}

	/**
	 * 使用BpmDelegateExecution构建自动节点的BpmApprove用来方便保存。
	 */
	public static BpmApprovePo buildAutoBpmApproval(BpmDelegateExecution delegateExecution,String procInstId,String taskKey,String taskName) {
		BpmApprovePo bpmApprove = new BpmApprovePo();

		bpmApprove.setProcDefId(delegateExecution.getBpmnDefId());
		String superInstId = null;
		superInstId= (String) delegateExecution.getVariable("parentInstanceId_");
		if(StringUtil.isBlank(superInstId)){
			superInstId = (String) delegateExecution.getSupperVariable("instanceId_");
		}
		if (StringUtil.isBlank(superInstId)) {
			superInstId = "0";
		}

		if (procInstId.equals(superInstId))
			superInstId = "0";

		bpmApprove.setSupInstId(superInstId);
		bpmApprove.setProcInstId(procInstId);
		// Automatic nodes have no user task, so the task id stays null.
		bpmApprove.setTaskId(null);
		bpmApprove.setTaskKey(taskKey);
		bpmApprove.setTaskName(taskName);
		bpmApprove.setCreateTime(new Date());
		// Creation and completion share one timestamp, which matches the zero duration set below.
		bpmApprove.setCompleteTime(bpmApprove.getCreateTime());
		
		// The auditor is taken from the curUser and curUserName execution variables rather than
		// from a task assignee.
		String curUser = (String)delegateExecution.getVariable("curUser");
		String curUserName = (String)delegateExecution.getVariable("curUserName");
		bpmApprove.setQualfieds("[" +PartyUtil.getPartyStr(curUser, PartyUtil.PARTY_USER)+ "]");
		bpmApprove.setAuditor(curUser);
		bpmApprove.setAuditorName(curUserName);
		
		bpmApprove.setDurMs(0l);

		return bpmApprove;
	}

}
