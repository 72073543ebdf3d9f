/*
 * Pairs the finishing command with the AopType for a task-handling event. Both fields are final
 * and set only in the constructor.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.constant.AopType;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;

/**
 * <pre>
 * 描述：任务办理前后事件的数据：办理命令与切面类型（办理前或办理后）。
 * </pre>
 */
public class DoNextModel {

	private final IbpsTaskFinishCmd taskFinishCmd;
	private final AopType aopType;

	public DoNextModel(IbpsTaskFinishCmd taskFinishCmd, AopType aopType) {
		this.taskFinishCmd = taskFinishCmd;
		this.aopType = aopType;
	}

	public IbpsTaskFinishCmd getTaskFinishCmd() {
		return taskFinishCmd;
	}

	public AopType getAopType() {
		return aopType;
	}
}
