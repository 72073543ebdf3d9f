package com.lc.ibps.bpmn.api.service;

/**
 * <pre>
 * 描述：任务转办（交办）服务。
 * </pre>
 */
public interface BpmTaskChangeService {

	/**
	 * 任务在该状态下的转办记录（列表的文本形式，没有时为"[]"）。
	 */
	String findByTask(String taskId, String changeStatus);
}
