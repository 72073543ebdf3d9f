package com.lc.ibps.bpmn.api.cmd;

/**
 * <pre>
 * 描述：任务办理命令。
 * </pre>
 */
public interface TaskFinishCmd extends ActionCmd {

	/**
	 * 动作名称，即任务按钮的别名，如 agree、oppose、reject。
	 */
	String getActionName();

	/**
	 * 流程实例ID（bpm_inst 的ID，不是引擎实例ID）。
	 */
	String getInstId();

	/**
	 * 是否干预：办理人不是任务的候选人时为true。
	 */
	boolean isInterpose();
}
