/*
 * Runs one task action as a fixed template that subclasses fill in. execute defaults the command's
 * action type, calls preActionHandler, then, only when isNeedCompleteTask is true, closes the
 * task's pending bpm_exec row and has the engine complete the task, and finally calls
 * afterActionHandler. Subclasses supply the three abstract steps and may override getExecStatus to
 * choose the status written to the closed row. The pre step runs before the row is closed and the
 * task is completed, so anything it changes on the command or the row is already in place for
 * those steps.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.plugin.task.ISignActionHandler;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.nat.task.CompleteTaskToNodeCmd;
import com.lc.ibps.bpmn.persistence.dao.BpmExecDao;
import com.lc.ibps.bpmn.persistence.dao.BpmExecQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.ManagementService;

/**
 * <pre>
 * 描述：任务动作处理器的基类。
 * 办理顺序：preActionHandler（准备，如确定跳转目标、会签投票、驳回）；需要完成任务时
 * （isNeedCompleteTask），把当前任务仍待执行的执行记录置为 getExecStatus() 状态（记下办理人、结束时间、是否干预），
 * 再通过引擎完成任务（命令有跳转目标时流向该节点）；最后 afterActionHandler（后续处理）。
 * 会签节点上的投票（同意、反对、弃权）也由这些处理器办理，故它们同时是会签动作处理器。
 * </pre>
 */
public abstract class AbstractTaskActionHandler implements ITaskActionHandler, ISignActionHandler {

	/**
	 * Runs CompleteTaskToNodeCmd inside the engine's command context.
	 */
	@Resource
	private ManagementService managementService;
	@Resource
	private BpmExecDao bpmExecDao;
	@Resource
	private BpmExecQueryDao bpmExecQueryDao;

	/**
	 * 是否通过引擎完成任务。
	 */
	public abstract boolean isNeedCompleteTask();

	/**
	 * 完成任务之前的处理。
	 */
	public abstract void preActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine def);

	/**
	 * 完成任务之后的处理。
	 */
	public abstract void afterActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine def, String curUser);

	/**
	 * 完成任务时当前执行记录的状态，默认为完成；驳回类处理器返回驳回状态。
	 */
	public Short getExecStatus() {
		return BpmExecPo.EXEC_STATUS_COMPLETE;
	}

	/**
	 * 办理动作，成功时返回 Boolean.TRUE；处理中的异常直接抛出。
	 * 命令没有动作类型时取处理器定义的动作类型。
	 */
	@Override
	public Object execute(TaskActionPluginSession session, ITaskActionHandlerDefine def) {
		TaskFinishCmd cmd = session.getTaskFinishCmd();
		// An action type already on the command wins. The definition's type fills only a null, and
		// only on an IbpsTaskFinishCmd with a definition.
		if (cmd instanceof IbpsTaskFinishCmd && def != null && ((IbpsTaskFinishCmd) cmd).getActionType() == null) {
			((IbpsTaskFinishCmd) cmd).setActionType(def.getActionType());
		}

		preActionHandler(session, def);

		if (isNeedCompleteTask()) {
			// The row is updated before the engine completes the task, and both steps are skipped
			// together when isNeedCompleteTask is false.
			updateExec(cmd);
			completeTask(session, cmd);
		}

		// afterActionHandler runs whether or not the task was completed. An exception in any
		// earlier step skips it and propagates to the caller.
		afterActionHandler(session, def, cmd.getCurUser());
		return Boolean.TRUE;
	}

	/**
	 * 当前任务（传递变量 "bpmTask_"）仍待执行的执行记录置为 getExecStatus()；
	 * 已由 preActionHandler 改过状态（如驳回）的记录不再改动。
	 */
	private void updateExec(TaskFinishCmd cmd) {
		Object task = cmd.getTransitVars("bpmTask_");
		// With no handled task in the transit variables, no row is touched.
		if (!(task instanceof IBpmTask)) {
			return;
		}
		// Because only rows still in EXEC_STATUS_INIT are found, calling this a second time finds
		// nothing to change.
		BpmExecPo exec = bpmExecQueryDao.getByTaskId(((IBpmTask) task).getId(), BpmExecPo.EXEC_STATUS_INIT);
		if (exec == null) {
			return;
		}
		exec.setExecStatus(getExecStatus());
		exec.setExerId(cmd.getCurUser());
		exec.setEndTime(new Date());
		// The interpose flag is stored as 1 or 0.
		exec.setInterpose(cmd.isInterpose() ? (short) 1 : (short) 0);
		bpmExecDao.update(exec);
	}

	/**
	 * 通过引擎完成任务，命令的流程变量写入任务所在执行；命令有跳转目标（destination）时流向该节点。
	 * 没有引擎任务（会话中的引擎任务为空）时不做处理。
	 */
	private void completeTask(TaskActionPluginSession session, TaskFinishCmd cmd) {
		BpmDelegateTask delegateTask = session.getBpmDelegateTask();
		if (delegateTask == null) {
			return;
		}
		String destination = null;
		Map<String, Object> variables = null;
		// Destination and variables are read only from an IbpsTaskFinishCmd. Any other command
		// passes both to the engine command as null.
		if (cmd instanceof IbpsTaskFinishCmd) {
			destination = ((IbpsTaskFinishCmd) cmd).getDestination();
			variables = ((IbpsTaskFinishCmd) cmd).getVariables();
		}
		managementService.executeCommand(new CompleteTaskToNodeCmd(delegateTask.getId(), destination, variables));
	}
}
