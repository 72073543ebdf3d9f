/*
 * Handles a trigger action that leaves the task uncompleted: nothing is prepared beforehand, and
 * afterActionHandler passes the session's task-finish command to BpmUtil.trigerFlow.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.utils.BpmUtil;

public class TaskActionTriggerHandler extends AbstractTaskActionHandler {
	@Override
	public boolean isNeedCompleteTask() {
		// Returns false, so this action does not complete the current task.
		return false;
	}
	
	public ActionType getActionType() {
		return ActionType.TRIGGER;
	}
	@Override
	public void preActionHandler(TaskActionPluginSession session,ITaskActionHandlerDefine def) {
	}

	@Override
	public void afterActionHandler(TaskActionPluginSession session,ITaskActionHandlerDefine def, String curUser) {
		IbpsTaskFinishCmd cmd= (IbpsTaskFinishCmd ) session.getTaskFinishCmd();
		BpmUtil.trigerFlow(cmd);
	}

}
