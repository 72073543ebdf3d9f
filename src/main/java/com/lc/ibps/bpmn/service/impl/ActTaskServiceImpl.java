/*
 * Adds one extra task for a given user to a running multi-instance node. createTask first maps the
 * incoming id to an engine task id. It then runs a single engine command through
 * ManagementService, so the task lookup, the new execution and the task creation all share one
 * engine command context. Finally it reads the created task back through the query DAO.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.dao.ActTaskQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.service.ActTaskService;

import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.ManagementService;
import org.activiti.engine.impl.bpmn.behavior.MultiInstanceActivityBehavior;
import org.activiti.engine.impl.interceptor.Command;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.delegate.ActivityBehavior;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：引擎任务服务实现。
 * </pre>
 */
@Service
@Transactional
public class ActTaskServiceImpl implements ActTaskService {

	@Resource
	private ManagementService managementService;
	@Resource
	private ActTaskQueryDao actTaskQueryDao;
	/**
	 * Used only to translate a bpm_task id into the engine task id it refers to.
	 */
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;

	/**
	 * 在任务所在执行的父执行（多实例节点的执行）下新建一个并发子执行，节点与原任务相同，
	 * 本地变量 assignee 为该用户的身份；再按节点本身（多实例内部）的行为执行它，
	 * 引擎因此像创建其它会签任务一样创建任务并触发任务创建事件，最后把任务交给该用户。
	 * 多实例计数（nrOfInstances 等）与 loopCounter 由调用方维护。
	 * taskId 可以是引擎任务ID，也可以是 bpm_task 的ID。
	 */
	@Override
	public ActTaskPo createTask(String taskId, final String userId) {
		// The engine command works only with engine task ids, so a bpm_task id is translated here,
		// before the command runs.
		final String actTaskId = resolveActTaskId(taskId);
		// executeCommand runs the anonymous command inside the engine's command context, which
		// getTaskEntityManager requires. Only the new task id leaves the command.
		String newTaskId = managementService.executeCommand(new Command<String>() {
			@Override
			public String execute(CommandContext commandContext) {
				TaskEntity task = commandContext.getTaskEntityManager().findTaskById(actTaskId);
				if (task == null || task.getExecution() == null) {
					throw new BaseException("任务【" + actTaskId + "】不存在，无法补签！");
				}
				ExecutionEntity execution = task.getExecution();
				// The new instance is created as a sibling under this parent. A task whose
				// execution has no parent has no multi-instance execution above it.
				ExecutionEntity parent = execution.getParent();
				if (parent == null) {
					throw new BaseException("任务【" + actTaskId + "】不是多实例任务，无法补签！");
				}
				ActivityImpl activity = execution.getActivity();
				// The new child takes the same activity as the existing task, so it sits on the
				// same node as the other instances.
				ExecutionEntity newExecution = parent.createExecution();
				newExecution.setActivity(activity);
				// Active, concurrent and not a scope: these flags give the new child the same
				// shape as the other concurrent children of the parent.
				newExecution.setActive(true);
				newExecution.setConcurrent(true);
				newExecution.setScope(false);
				// Set as a local variable, so the assignee applies to this execution only and the
				// parent's value is left as it is.
				newExecution.setVariableLocal("assignee", DefaultBpmIdentity.getIdentityByUserId(userId));

				// Running the multi-instance wrapper would start a whole new round of instances.
				// Unwrapping to the inner behavior produces exactly one task on the new execution.
				ActivityBehavior behavior = activity.getActivityBehavior();
				if (behavior instanceof MultiInstanceActivityBehavior) {
					behavior = ((MultiInstanceActivityBehavior) behavior).getInnerActivityBehavior();
				}
				// Runtime exceptions pass through unchanged. Checked exceptions from execute are
				// wrapped in BaseException with their message.
				try {
					behavior.execute(newExecution);
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new BaseException("创建补签任务失败：" + e.getMessage());
				}
				List<TaskEntity> tasks = newExecution.getTasks();
				// An empty task list means the node's behavior created no user task, so there is
				// nothing to hand to the user.
				if (tasks.isEmpty()) {
					throw new BaseException("节点【" + activity.getId() + "】不是用户任务，无法补签！");
				}
				TaskEntity newTask = tasks.get(0);
				// The user becomes the assignee only when the behavior left the assignee empty. An
				// assignee already set during creation is kept.
				if (newTask.getAssignee() == null) {
					newTask.setAssignee(userId);
				}
				return newTask.getId();
			}
		});
		// By this point the command context has closed and flushed, so the new task can be read
		// through the DAO.
		return actTaskQueryDao.get(newTaskId);
	}

	/**
	 * Resolves the id in two steps. An existing engine task id is returned as it is; otherwise the
	 * id is looked up as a bpm_task and its engine task id is returned. If neither lookup finds
	 * anything, the input comes back unchanged and the command then fails with the "does not
	 * exist" error.
	 */
	private String resolveActTaskId(String taskId) {
		if (actTaskQueryDao.get(taskId) != null) {
			return taskId;
		}
		BpmTaskPo bpmTask = bpmTaskQueryDao.get(taskId);
		return bpmTask == null ? taskId : bpmTask.getTaskId();
	}
}
