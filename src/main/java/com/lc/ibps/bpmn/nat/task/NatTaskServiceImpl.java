/*
 * Reads and writes go straight through TaskService, except getByTaskId, which runs its own command
 * so the task snapshot is built inside a command context.
 */
package com.lc.ibps.bpmn.nat.task;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.ManagementService;
import org.activiti.engine.TaskService;
import org.activiti.engine.impl.interceptor.Command;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：Activiti 5 任务服务的封装：任务视图、任务变量、处理人。
 * 完成任务并流向指定节点见 CompleteTaskToNodeCmd（任务动作处理器在引擎中执行它）。
 * 在引擎命令内（引擎事件监听中）调用时复用当前命令上下文，读到的是本命令内的最新状态。
 * </pre>
 */
@Service
public class NatTaskServiceImpl implements NatTaskService {

	@Resource
	private TaskService taskService;
	@Resource
	private ManagementService managementService;

	/** 返回任务视图；任务不存在时返回null。 */
	@Override
	public BpmDelegateTask getByTaskId(final String taskId) {
		return managementService.executeCommand(new Command<BpmDelegateTask>() {
			@Override
			public BpmDelegateTask execute(CommandContext commandContext) {
				// Built inside the command because ActDelegateTask reads the task's execution and
				// variables in its constructor; an unknown id yields null instead of an exception.
				TaskEntity task = commandContext.getTaskEntityManager().findTaskById(taskId);
				return task == null ? null : new ActDelegateTask(task);
			}
		});
	}

	/** 任务变量（任务本地变量优先，其次是所在执行及流程实例的变量）。 */
	@Override
	public Object getVariable(String taskId, String name) {
		return taskService.getVariable(taskId, name);
	}

	/** 任务可见的全部变量，返回可修改的副本。 */
	@Override
	public Map<String, Object> getVariables(String taskId) {
		// The copy lets callers modify the result without touching the map the engine returned.
		return new HashMap<String, Object>(taskService.getVariables(taskId));
	}

	@Override
	public void setAssignee(String taskId, String userId) {
		// Each call is its own engine command; nothing here checks that the user exists.
		taskService.setAssignee(taskId, userId);
	}
}
