package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;

/**
 * <pre>
 * 描述：任务办理服务。
 * </pre>
 */
public interface BpmTaskActionService {

	/**
	 * 办理任务。
	 *
	 * @return 是否办理成功
	 */
	boolean finishTask(TaskFinishCmd taskCmd);
}
