/*
 * Prepares a called sub-process as it starts. It strips the four multi-instance counters from the
 * execution's variables and makes the rest the shared data in BpmnContextUtil, which the end
 * listener later stores on the calling node. It creates one CALL_SUB_PROC approval record per
 * call, linking the sub instance to its parent. For single-instance or sequential calls it adds a
 * sub-process start gateway model to the parent's action command. Unlike the end listener, it
 * never advances the flow itself.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.event.CallSubProcStartEvent;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.utils.BpmApprovalUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.impl.entity.SubProcessStartOrEndEventModel;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Service;

/**
 * 调用子流程开始事件监听
 *
 */
@Service
public class CallSubProcStartEventListener implements ApplicationListener<CallSubProcStartEvent>, Ordered {

	@Resource
	private BpmApprovalService bpmApprovalService;

	/**
	 * Maps the engine instance id to the stored instance whose id keys the action command.
	 */
	@Resource
	private BpmInstRepository bpmInstRepository;

	/**
	 * Wraps the built approval po in a domain object so it can be created.
	 */
	@Resource
	private BpmApproveRepository bpmApproveRepository;

	@Resource
	private BpmApprove bpmApproveDomain;

	@Override
	public void onApplicationEvent(CallSubProcStartEvent ev) {
		// The event source must be a BpmDelegateExecution, or the cast throws ClassCastException.
		BpmDelegateExecution execution = (BpmDelegateExecution) ev.getSource();

		// This map is trimmed and then passed to setCommuVars, so the shared data excludes
		// loopCounter and the three nrOf* counters.
		Map<String, Object> variables = execution.getVariables();

		// 删除流程变量中的变量
		removeVars(variables);

		// 清除公用的数据
		BpmnContextUtil.cleanCommuVars();

		// 设置公用的数据
		BpmnContextUtil.setCommuVars(variables);

		// Only counters were removed from the map, so "instanceId_" is still present.
		String instId = (String) variables.get("instanceId_"); // 子流程实例Id
		// 多实例只执行一次
		Integer loopCounter = (Integer) execution.getVariable("loopCounter");
		// A single call has no loopCounter and a multi-instance call's first instance has 0, so
		// one approval record is made per call, not per instance.
		if (loopCounter == null || loopCounter == 0) {
			String pinstId = (String) variables.get("parentInstanceId_"); // 父流程实例Id
			// The record carries the sub instance id, the calling node, and the parent instance id
			// as its superior instance.
			createApprove(execution, instId, pinstId); // 创建审批记录
		}

		// Read from the execution, not from the trimmed map, so the counter is still visible here.
		Integer instCount = (Integer) execution.getVariable("nrOfInstances");
		MultiInstanceType mulType = execution.multiInstanceType(); // 多实例类型(并行，循环)
		// For example, nrOfInstances=3 in parallel gives no start model, while the sequential case
		// adds one each time an instance starts; with no counter, the single call always gets one.
		if (instCount == null || (instCount != null && MultiInstanceType.SEQUENTIAL.equals(mulType))) { // 单实例或者循环情况下，设置子流程启动网关数据
			push(execution);
		}
	}

	// 新增子流程调用父流程数据
	private void createApprove(BpmDelegateExecution execution, String procInstId, String parentProcInstId) {
		// The status and opinion below replace whatever the auto-built approval carries, marking
		// this record as a sub-process call.
		BpmApprovePo bpmApprovePo = BpmApprovalUtil.buildAutoBpmApproval(execution, procInstId, execution.getNodeId(), execution.getNodeName());
		bpmApprovePo.setStatus(NodeStatus.CALL_SUB_PROC.getKey());
		bpmApprovePo.setOpinion(NodeStatus.CALL_SUB_PROC.getValue());
		bpmApprovePo.setSupInstId(parentProcInstId);

		// 创建审批记录
		BpmApprove bpmApproveDomain = bpmApproveRepository.newInstance(bpmApprovePo);
		// Stores the record that marks the node as calling a sub-process.
		bpmApproveDomain.create();
	}

	// 设置数据
	private void push(BpmDelegateExecution execution) {
		SubProcessStartOrEndEventModel eventModel = new SubProcessStartOrEndEventModel();
		eventModel.bpmDelegateExecution = execution;
		eventModel.setNodeId(execution.getNodeId());
		eventModel.setNodeName(execution.getNodeName());
		// SUBSTARTGATEWAY makes the join listeners append the start-gateway suffix to the task
		// name.
		eventModel.setNoteType(NodeType.SUBSTARTGATEWAY.getKey());

		String bpmnInstId = execution.getBpmnInstId();
		BpmInstPo instance = bpmInstRepository.getByInstId(bpmnInstId);
		// A stored instance must exist here, because its id is read without a check.
		String procInstId = instance.getId();

		ActionCmd cmd = BpmnContextUtil.getActionCmd(procInstId);
		// The command only carries the model here; this listener calls no push after setting it.
		cmd.addTransitVars("CurrentEventType", "SubProcessStartOrEndEvent");
		cmd.addTransitVars("SubProcessStartOrEndEventModel", eventModel);

	}

	// 删除流程变量中的变量
	private void removeVars(Map<String, Object> variables) {
		// Map.remove ignores absent keys, so a single-instance call with no counters is
		// unaffected.
		variables.remove("loopCounter");
		variables.remove("nrOfActiveInstances");
		variables.remove("nrOfCompletedInstances");
		variables.remove("nrOfInstances");
	}

	@Override
	public int getOrder() {
		// Spring runs listeners of the same event with lower values first.
		return 5;
	}

}
