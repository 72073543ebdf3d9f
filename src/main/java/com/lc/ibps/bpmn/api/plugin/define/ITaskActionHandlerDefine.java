package com.lc.ibps.bpmn.api.plugin.define;

import com.lc.ibps.bpmn.api.constant.ActionType;

/**
 * <pre>
 * 描述：任务动作的定义。
 * </pre>
 */
public interface ITaskActionHandlerDefine {

	/**
	 * 动作名称（按钮别名），如 agree。
	 */
	String getName();

	/**
	 * 动作的显示名称，如 同意。
	 */
	String getDescription();

	/**
	 * 动作的处理类型。
	 */
	ActionType getActionType();

	/**
	 * 支持的节点：start（开始节点）、usertask（用户任务）、signtask（会签任务）、both（用户任务与会签任务）、all（全部）。
	 */
	String getSupportType();

	/**
	 * 是否支持前置、后置脚本。
	 */
	boolean isSupportScript();
}
