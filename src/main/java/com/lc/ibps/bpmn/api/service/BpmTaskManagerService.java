package com.lc.ibps.bpmn.api.service;

/**
 * <pre>
 * 描述：任务管理服务。
 * </pre>
 */
public interface BpmTaskManagerService {

	/**
	 * 按任务终止流程。
	 *
	 * @param taskIds 任务ID，逗号分隔
	 * @param messageType 通知类型
	 * @param cause 终止原因
	 * @param curUser 当前用户
	 */
	void endProcessByTaskIds(String taskIds, String messageType, String cause, String curUser) throws Exception;
}
