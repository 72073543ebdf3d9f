/*
 * Runs inside one engine command: variables are written first, then one of two completion paths is
 * chosen from the destination and the current activity. Only the jump path touches the activity's
 * transition lists, and it restores them before returning or rethrowing.
 */
package com.lc.ibps.bpmn.nat.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.impl.cmd.NeedsActiveTaskCmd;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;

/**
 * <pre>
 * 描述：完成任务并流向指定节点的引擎命令。
 * Activiti 5 没有跳转接口：在同一个命令内把任务所在节点的出口连线临时换成一条指向目标节点的连线，
 * 完成任务（引擎沿这条连线离开节点），然后恢复原来的连线。目标为空或就是当前节点时按正常连线完成。
 * 变量的处理与 TaskService.complete(taskId, variables) 相同。
 * </pre>
 */
public class CompleteTaskToNodeCmd extends NeedsActiveTaskCmd<Void> {

	private static final long serialVersionUID = 1L;

	private final String destination;
	private final Map<String, Object> variables;

	public CompleteTaskToNodeCmd(String taskId, String destination, Map<String, Object> variables) {
		super(taskId);
		this.destination = destination;
		this.variables = variables;
	}

	@Override
	protected Void execute(CommandContext commandContext, TaskEntity task) {
		// A null map writes nothing; a task without an execution keeps the variables on itself.
		if (variables != null) {
			if (task.getExecutionId() != null) {
				task.setExecutionVariables(variables);
			} else {
				task.setVariables(variables);
			}
		}
		ExecutionEntity execution = task.getExecution();
		ActivityImpl current = execution == null ? null : execution.getActivity();
		// Normal completion is used when the destination is null or empty, the execution has no
		// activity, or the destination equals the current node id; no transition lists are touched
		// then.
		if (destination == null || destination.isEmpty() || current == null || destination.equals(current.getId())) {
			task.complete(variables, false);
			return null;
		}
		// Looked up in the instance's own process definition, so only nodes of that definition can
		// be reached.
		ActivityImpl target = execution.getProcessDefinition().findActivity(destination);
		if (target == null) {
			throw new ActivitiException("流程定义中没有节点【" + destination + "】，无法跳转！");
		}
		// The process definition is shared by every instance, so the swap is kept as short as
		// possible and undone in finally, whatever the completion does.
		synchronized (current) {
			// Copied before clear(), because clear() empties the very list the getter returns.
			List<PvmTransition> original = new ArrayList<PvmTransition>(current.getOutgoingTransitions());
			current.getOutgoingTransitions().clear();
			// createOutgoingTransition appends to current's outgoing list, which leaves the jump
			// as the only exit.
			TransitionImpl jump = current.createOutgoingTransition();
			jump.setDestination(target);
			try {
				task.complete(variables, false);
			} finally {
				// setDestination also put the jump on the target's incoming list, so it is taken
				// off there too.
				target.getIncomingTransitions().remove(jump);
				current.getOutgoingTransitions().clear();
				current.getOutgoingTransitions().addAll(original);
			}
		}
		return null;
	}

	@Override
	protected String getSuspendedTaskException() {
		// Message the parent class uses when the task's instance is suspended.
		return "流程实例已挂起，不能完成任务！";
	}
}
