/*
 * Handles a join gateway whose join condition is met. It looks up the stored process instance and
 * records the event on that instance's action command, and it renames the command's current task
 * after the gateway. For a parallel multi-instance end, it uses the sub-process start or end
 * gateway model left by the call sub-process listeners instead. It then registers the task in the
 * context and advances the flow when the task has an id. If there is no stored instance, or no
 * "bpmTask_" on the command, it returns early.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import javax.annotation.Resource;

import org.activiti.engine.impl.entity.GatewayMetJoinEventModel;
import org.activiti.engine.impl.entity.SubProcessStartOrEndEventModel;
import org.activiti.engine.impl.event.GatewayMetJoinEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.transaction.annotation.Transactional;

/**
 * 自定义网关汇聚到达事件监听器
 *
 */
@Transactional
public class GatewayMetJoinEventListener implements ApplicationListener<GatewayMetJoinEvent>, Ordered {

	/**
	 * Resolves the engine instance id to the stored instance whose id keys the action command.
	 */
	@Resource
	private BpmInstQueryDao bpmProInstQueryDao;

	/**
	 * Loads the native task that is pushed once the renamed task is registered.
	 */
	@Resource
	private NatTaskService natTaskService;

	@Resource
	private BpmExec bpmExecDomain;

	@Override
	public int getOrder() {
		// Spring runs listeners of the same event with lower values first.
		return 3;
	}

	@Override
	public void onApplicationEvent(GatewayMetJoinEvent ev) {
		// The event source must be a GatewayMetJoinEventModel, or the cast throws
		// ClassCastException.
		GatewayMetJoinEventModel eventModel = (GatewayMetJoinEventModel) ev.getSource();
		// 流程实例Id
		String bpmnInstId = eventModel.activityExecution.getProcessInstanceId();

		String nodeId = eventModel.activity.getId();
		String nodeName = eventModel.activityExecution.getCurrentActivityName();

		BpmInstPo instance = bpmProInstQueryDao.getByInstId(bpmnInstId);
		if (BeanUtils.isEmpty(instance)) {
			// An engine instance with no stored record leaves the command untouched.
			return;
		}
		String procInstId = instance.getId();
		ActionCmd cmd = BpmnContextUtil.getActionCmd(procInstId);

		/**
		 * 兼容多实例子流程合并节点和子获取开始,结束网关的逻辑
		 */
		if (eventModel.flag != null && (eventModel.flag.equals("ParallelMultiInstanceEnd"))) {
			SubProcessStartOrEndEventModel model = (SubProcessStartOrEndEventModel) cmd.getTransitVars("SubProcessStartOrEndEventModel");
			if (BeanUtils.isNotEmpty(model)) {
				// For example, with note type key K, node id CallActivity1 and name 审批, the node
				// id becomes "K-CallActivity1" and the name becomes 审批开始网关 if K contains "Start",
				// else 审批结束网关.
				nodeId = model.getNoteType() + "-" + model.getNodeId();
				nodeName = model.getNodeName();
				nodeName = model.getNoteType().contains("Start") ? nodeName + "开始网关" : nodeName + "结束网关";
			}
		}

		// These are set before the bpmTask_ check, so they remain on the command even when no task
		// follows.
		cmd.addTransitVars("CurrentEventType", "GatewayMetJoinEvent");
		cmd.addTransitVars("GatewayMetNoteType", eventModel.noteType);
		cmd.addTransitVars("GatewayMetJoinEventModel", eventModel);

		BpmTaskPo bpmTask = (BpmTaskPo) cmd.getTransitVars("bpmTask_");
		if (BeanUtils.isEmpty(bpmTask)) {
			// With no current task, nothing is renamed or pushed.
			return;
		}

		// Overwrites the node id and name on the command's task object itself.
		bpmTask.setNodeId(nodeId);
		bpmTask.setName(nodeName);

		BpmnContextUtil.addTask(bpmTask);
		BpmDelegateTask task = null;
		// The task is registered either way, but the native task is loaded and pushed only when
		// isZeroEmpty is false for its task id.
		if (!StringValidator.isZeroEmpty(bpmTask.getTaskId())) {
			task = natTaskService.getByTaskId(bpmTask.getTaskId());
			// 流程流转
			bpmExecDomain.push(task);
		}
	}

}
