/*
 * Handles the assist action on a user task without doing any work: it reports that the task must
 * not be completed, and its before and after steps are empty.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

/**
 * 执行表单动作时的操作，流程动作是  assist 的处理。
 *
 */
public class TaskActionAssistHandler extends AbstractTaskActionHandler {

	/**
	 * Returning false keeps the task open after an assist action.
	 */
	@Override
	public boolean isNeedCompleteTask() {
		return false;
	}

	@Override
	public void preActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine def) {
		
	}

	@Override
	public void afterActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine def,String curUser) {
		
	}

	public ActionType getActionType() {
		return ActionType.ASSIST;
	}

}
