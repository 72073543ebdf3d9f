/*
 * Handles a custom user-task action: the task is not completed, nothing happens before the action,
 * and afterwards follow-up flow is triggered from the finish command.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.utils.BpmUtil;

/**
 * 执行表单动作时的操作，流程动作是  custom 的处理。
 *
 */
public class TaskActionCustomHandler extends AbstractTaskActionHandler {

	/**
	 * Returning false keeps the task open after a custom action.
	 */
	@Override
	public boolean isNeedCompleteTask() {
		return false;
	}

	public ActionType getActionType() {
		return ActionType.CUSTOM;
	}

	@Override
	public void preActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine def) {

	}

	/**
	 * Requires the session's finish command to be an IbpsTaskFinishCmd, because the cast fails on
	 * any other command type.
	 */
	@Override
	public void afterActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine def, String curUser) {
		IbpsTaskFinishCmd cmd = (IbpsTaskFinishCmd) pluginSession.getTaskFinishCmd();
		BpmUtil.trigerFlow(cmd);
	}

}
