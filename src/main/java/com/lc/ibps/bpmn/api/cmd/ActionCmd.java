package com.lc.ibps.bpmn.api.cmd;

/**
 * <pre>
 * 描述：流程动作命令（启动、办理等）的公共接口。
 * 命令在一次动作的处理过程中携带“传递变量”（transit vars），供监听器、处理器之间传值。
 * </pre>
 */
public interface ActionCmd {

	/**
	 * 当前执行动作的用户ID。
	 */
	String getCurUser();

	/**
	 * 设置传递变量，同名变量被覆盖。
	 */
	void addTransitVars(String key, Object value);

	/**
	 * 取传递变量，没有时返回null。
	 */
	Object getTransitVars(String key);
}
