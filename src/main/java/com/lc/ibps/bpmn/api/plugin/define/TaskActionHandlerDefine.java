/*
 * Mutable bean that carries one task action's metadata and the handler that performs it. Its
 * getters implement ITaskActionHandlerDefine; getHandler is extra.
 */
package com.lc.ibps.bpmn.api.plugin.define;

import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;

/**
 * <pre>
 * 描述：任务动作定义（在 Spring 配置中声明，放入 TaskActionHandlerConfig），带办理该动作的处理器。
 * 只作按钮、不由 finishTask 办理的动作（如 revoke）可以没有处理器。
 * </pre>
 */
public class TaskActionHandlerDefine implements ITaskActionHandlerDefine {

	private String name;
	private String description;
	private ActionType actionType;
	/**
	 * One of start, usertask, signtask, both or all, as described on the interface.
	 */
	private String supportType;
	private boolean supportScript;
	/**
	 * May stay null for button-only actions, so callers must check it before invoking the handler.
	 */
	private ITaskActionHandler handler;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	@Override
	public String getSupportType() {
		return supportType;
	}

	public void setSupportType(String supportType) {
		this.supportType = supportType;
	}

	@Override
	public boolean isSupportScript() {
		return supportScript;
	}

	public void setSupportScript(boolean supportScript) {
		this.supportScript = supportScript;
	}

	public ITaskActionHandler getHandler() {
		return handler;
	}

	public void setHandler(ITaskActionHandler handler) {
		this.handler = handler;
	}
}
