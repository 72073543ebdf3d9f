/*
 * Finishes a call to a sub-process. It stores the shared data collected by the start listener in
 * BpmnContextUtil on the calling execution, marks the calling node's approval record complete and,
 * for single-instance or sequential calls, adds a sub-process end gateway model to the action
 * command and advances the flow. The call is treated as multi-instance exactly when the
 * "nrOfInstances" variable is present. Parallel calls only store data and update status, with no
 * push.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.event.CallSubProcEndEvent;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.model.vo.ApprovalVo;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.impl.entity.SubProcessStartOrEndEventModel;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Service;

/**
 * 调用子流程结束事件监听
 *
 */
@Service
public class CallSubProcEndEventListener implements ApplicationListener<CallSubProcEndEvent>, Ordered {

	/**
	 * Used by updateNodeStatus to mark the calling node as complete.
	 */
	@Resource
	private BpmApprovalService bpmApprovalService;

	/**
	 * Advances the flow past the call activity in push.
	 */
	@Resource
	private BpmExec bpmExecDomain;

	/**
	 * Maps the engine instance id to the stored process instance, whose id keys the action
	 * command.
	 */
	@Resource
	private BpmInstRepository bpmInstRepository;

	@Override
	public int getOrder() {
		// Spring runs listeners of the same event with lower order values first; the gateway join
		// listeners use 3.
		return 5;
	}

	@Override
	public void onApplicationEvent(CallSubProcEndEvent event) {
		// The event source must be a BpmDelegateExecution, or the cast throws ClassCastException.
		BpmDelegateExecution execution = (BpmDelegateExecution) event.getSource();
		Integer instCount = (Integer) execution.getVariable("nrOfInstances");
		// Single instance: data is stored and status updated before push, so both are set when the
		// flow moves on.
		if (instCount == null) { // 单实例
			setVars(execution); // 设置流程数据
			updateNodeStatus(execution); // 更新节点状态
			push(execution); // 流程流转到下个节点
		} else {
			MultiInstanceType mulType = execution.multiInstanceType(); // 多实例类型(并行，循环)
			// In the sequential case push runs before setVars and updateNodeStatus, the reverse of
			// the single-instance order; a parallel call never pushes here.
			if (MultiInstanceType.SEQUENTIAL.equals(mulType)) { // 循环
				// 删除选人的节点Id
				String varName = "signUsers_" + execution.getNodeId();
				// Removes the per-node selected-users variable, e.g. signUsers_CallActivity1 for
				// node CallActivity1, before advancing.
				execution.removeVariable(varName);

				push(execution); // 流程流转到下个节点
			}

			setVars(execution); // 设置流程数据
			updateNodeStatus(execution); // 更新节点状态
		}
	}

	// 设置流程数据
	private void setVars(BpmDelegateExecution execution) {
		Map<String, Object> vars = BpmnContextUtil.getCommuVars();
		// Keyed by node id, e.g. callActivityVars_CallActivity1, so each calling node keeps its
		// own entry and a later call node does not overwrite it.
		String varName = "callActivityVars_" + execution.getNodeId();
		execution.setVariable(varName, vars);
	}

	// 更新节点状态
	private void updateNodeStatus(BpmDelegateExecution execution) {
		String instId = (String) execution.getVariable("instanceId_");
		String nodeId = execution.getNodeId();
		IBpmTask task = (IBpmTask) execution.getVariable("bpmTask_");
		// With no "bpmTask_" variable the record is updated with a null task id.
		String taskId = BeanUtils.isEmpty(task) ? null : task.getId();
		ApprovalVo vo = new ApprovalVo(instId, nodeId, NodeStatus.COMPLETE, taskId);
		bpmApprovalService.updateByVo(vo);
	}

	private void push(BpmDelegateExecution execution) {
		SubProcessStartOrEndEventModel eventModel = new SubProcessStartOrEndEventModel();
		eventModel.bpmDelegateExecution = execution;
		eventModel.setNodeId(execution.getNodeId());
		eventModel.setNodeName(execution.getNodeName());
		// The SUBENDGATEWAY note type makes the join listeners name the task after the end
		// gateway.
		eventModel.setNoteType(NodeType.SUBENDGATEWAY.getKey());

		String bpmnInstId = execution.getBpmnInstId();
		BpmInstPo instance = bpmInstRepository.getByInstId(bpmnInstId);
		// A stored instance must exist here, because its id is read without a check.
		String procInstId = instance.getId();

		ActionCmd cmd = BpmnContextUtil.getActionCmd(procInstId);
		// The gateway join listeners read "SubProcessStartOrEndEventModel" back from this command
		// to rename the gateway task.
		cmd.addTransitVars("CurrentEventType", "SubProcessStartOrEndEvent");
		cmd.addTransitVars("SubProcessStartOrEndEventModel", eventModel);

		bpmExecDomain.pushCallActivityEndGateWay(execution);
	}

}
