/*
 * Pairs the engine task with the finish command for one task action, so an ITaskActionHandler
 * receives both through one argument; the two references are final and returned as given.
 */
package com.lc.ibps.bpmn.api.plugin.session;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

/**
 * <pre>
 * 描述：任务动作插件会话：引擎任务（没有引擎任务时为null）与办理命令。
 * </pre>
 */
public class TaskActionPluginSession {

	private final BpmDelegateTask bpmDelegateTask;
	private final TaskFinishCmd taskFinishCmd;

	/**
	 * No argument is checked, so handlers must cope with a null delegate task.
	 */
	public TaskActionPluginSession(BpmDelegateTask bpmDelegateTask, TaskFinishCmd taskFinishCmd) {
		this.bpmDelegateTask = bpmDelegateTask;
		this.taskFinishCmd = taskFinishCmd;
	}

	public BpmDelegateTask getBpmDelegateTask() {
		return bpmDelegateTask;
	}

	public TaskFinishCmd getTaskFinishCmd() {
		return taskFinishCmd;
	}
}
